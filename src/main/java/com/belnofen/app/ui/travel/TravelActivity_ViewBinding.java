/*
 * Fills the eight @BindView fields of TravelActivity by looking up each id in source and casting
 * the view to the field's type, then clears them on unbind. The constructor must run before the
 * activity touches those views, and unbind can succeed only once.
 */
package com.belnofen.app.ui.travel;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belnofen.app.R;

public class TravelActivity_ViewBinding<T extends TravelActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if its view is absent or of another type, so a
   * layout lacking any of these ids stops the binding.
   */
  public TravelActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientbanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTravelType = finder.findRequiredViewAsType(source, R.id.tvTravelType, "field 'mTravelType'", TextView.class);
    target.mTravelCityName = finder.findRequiredViewAsType(source, R.id.tvTravelCityName, "field 'mTravelCityName'", TextView.class);
    target.layout_advert = finder.findRequiredViewAsType(source, R.id.layout_advert, "field 'layout_advert'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mConvenientBanner = null;
    target.mRecyclerView = null;
    target.mTravelType = null;
    target.mTravelCityName = null;
    target.layout_advert = null;

    // Dropping the reference releases the activity and marks these bindings as cleared.
    this.target = null;
  }
}
