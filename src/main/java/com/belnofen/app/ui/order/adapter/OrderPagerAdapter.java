/*
 * Supplies the four status tabs of the order screen. Every tab is backed by a fragment of the
 * class chosen by the order type given in the constructor. The tab position is passed to that
 * fragment's newInstance, so each page can tell which status filter it stands for.
 */
package com.belnofen.app.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.orderfragment.ActivityOrderFragment;
import com.belnofen.app.ui.order.orderfragment.CampOrderFragment;
import com.belnofen.app.ui.order.orderfragment.CarPoolOrderFragment;
import com.belnofen.app.ui.order.orderfragment.HotelOrderFragment;
import com.belnofen.app.ui.order.orderfragment.RentOrderFragment;
import com.belnofen.app.ui.order.orderfragment.TravelOrderFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles in page order: all, unfinished, completed and voided. The array length also sets
     * the page count.
     */
    private String[] mPageTitle = {"全部", "未完成", "已完成", "作废"};

    private int mOrderType = 0;

    public OrderPagerAdapter(FragmentManager fm, int orderType) {
        super(fm);
        mOrderType = orderType;
    }

    /**
     * FragmentPagerAdapter calls this only when a page's fragment is not already held by the
     * FragmentManager. For example, with ORDER_CAMP, position 2 yields
     * CampOrderFragment.newInstance(2), which is the completed tab.
     */
    @Override
    public Fragment getItem(int position) {
        BaseOrderFragment fragment = null;
        switch (mOrderType) {
            case BaseOrderFragment.ORDER_RENT:
                fragment = RentOrderFragment.newInstance(position);
                break;
            case BaseOrderFragment.ORDER_CAMP:
                fragment = CampOrderFragment.newInstance(position);
                break;

            case BaseOrderFragment.ORDER_EVENT:
                fragment = ActivityOrderFragment.newInstance(position);
                break;

            case BaseOrderFragment.ORDER_TRAVEL:
                fragment = TravelOrderFragment.newInstance(position);
                break;

            case BaseOrderFragment.ORDER_CARPOOL:
                fragment = CarPoolOrderFragment.newInstance(position);
                break;

            case BaseOrderFragment.ORDER_HOTEL:
                fragment = HotelOrderFragment.newInstance(position);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Positions therefore range from 0 to 3, which matches the indices used in getItem and
        // getPageTitle.
        return mPageTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitle[position];
    }
}
