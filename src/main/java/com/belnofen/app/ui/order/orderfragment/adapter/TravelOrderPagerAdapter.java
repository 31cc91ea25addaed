/*
 * Provides TravelOrderFragment pages for a ViewPager, one per KeyValue entry: the value is passed
 * to newInstance to build the page and the key is used as the tab title. The list is held by
 * reference, so its current size is the page count and an empty list gives none.
 */
package com.belnofen.app.ui.order.orderfragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnofen.app.bean.KeyValue;
import com.belnofen.app.ui.order.orderfragment.TravelOrderFragment;

import java.util.List;

public class TravelOrderPagerAdapter extends FragmentPagerAdapter {
    List<KeyValue> mKeyValueList;
    public TravelOrderPagerAdapter(FragmentManager fm,List<KeyValue>mKeyValueList) {
        super(fm);
        this.mKeyValueList =mKeyValueList;
    }

    @Override
    public Fragment getItem(int position) {
        return  TravelOrderFragment.newInstance(mKeyValueList.get(position).getValue());
    }

    @Override
    public int getCount() {
        return mKeyValueList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone, so notifyDataSetChanged removes and re-instantiates all
        // of them.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        KeyValue kv = mKeyValueList.get(position);
        String strTitle = kv.getKey();
        return strTitle;
    }
}
