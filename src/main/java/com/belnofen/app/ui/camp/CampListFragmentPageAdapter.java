/*
 * Supplies the two pages of the camp pager. FragmentPagerAdapter calls getItem only when a page's
 * fragment is not already held by the FragmentManager.
 */
package com.belnofen.app.ui.camp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnofen.app.ui.camp.fragment.CampListFragment;
import com.belnofen.app.ui.camp.fragment.CampListMapFragment;

/**
 * The two camp tabs: 0 the list, 1 the map.
 */
public class CampListFragmentPageAdapter extends FragmentPagerAdapter {

    public CampListFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the map. Since getCount is 2, only 1 arrives there.
        return position == 0 ? CampListFragment.getInstance() : CampListMapFragment.getInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
