package com.belnofen.app.ui.travel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belnofen.app.ui.travel.fragment.PopularPicksFragment;

/**
 * The travel tabs of one travel type: 0 人气精选 (all), 1 超值推荐 (recommended only).
 */
public class TravelAroundPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final int mTravelTypeId;
    private final SparseArray<PopularPicksFragment> mFragments = new SparseArray<>();

    public TravelAroundPagerAdapter(FragmentManager fm, String[] titles, int travelTypeId) {
        super(fm);
        mTitles = titles;
        mTravelTypeId = travelTypeId;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the IsRecommend flag: 0 for all products, 1 for recommended ones.
        return PopularPicksFragment.newInstance(position, mTravelTypeId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PopularPicksFragment fragment = (PopularPicksFragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * Reloads the list of the page at position from its first page.
     */
    public void update(int position) {
        PopularPicksFragment fragment = mFragments.get(position);
        if (fragment != null && fragment.getView() != null) {
            fragment.onRefresh();
        }
    }
}
