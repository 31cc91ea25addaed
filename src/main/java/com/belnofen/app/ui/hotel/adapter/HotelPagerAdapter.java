/*
 * FragmentPagerAdapter creates a page with getItem, but a page the FragmentManager already holds
 * skips getItem. instantiateItem covers both paths and records the live fragment for each position
 * in mFragments, so update can reach the page actually shown.
 */
package com.belnofen.app.ui.hotel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belnofen.app.ui.hotel.fragment.HotelFragment;

/**
 * The hotel tabs: 0 移动酒店 (RV hotels), 1 营地酒店 (camp hotels).
 */
public class HotelPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<HotelFragment> mFragments = new SparseArray<>();

    public HotelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the move type; any other position gets the camp type.
        return HotelFragment.newInstance(position == 0 ? HotelFragment.HOTEL_TYPE_MOVE : HotelFragment.HOTEL_TYPE_CAMP);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HotelFragment fragment = (HotelFragment) super.instantiateItem(container, position);
        // A later instantiate for the same position replaces the entry; nothing here ever removes
        // one.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Reloads the list of the page at position from its first page.
     */
    public void update(int position) {
        HotelFragment fragment = mFragments.get(position);
        // Pages never instantiated, or whose view is gone, are skipped, so refreshing never
        // touches a missing view.
        if (fragment != null && fragment.getView() != null) {
            fragment.onRefresh();
        }
    }
}
