/*
 * Binds HotelActivity's views. The constructor finds each required view by id in the source,
 * stores it in the activity's field and routes clicks on the city layout to onClick. unbind nulls
 * those fields and the listener. The target is held until unbind, which may run only once.
 */
package com.belnofen.app.ui.hotel;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belnofen.app.R;

public class HotelActivity_ViewBinding<T extends HotelActivity> implements Unbinder {
  protected T target;

  private View layoutCityView;

  public HotelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another type; the quoted text names the field
    // in that error.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientbanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.tvTravelCityName = finder.findRequiredViewAsType(source, R.id.tvTravelCityName, "field 'tvTravelCityName'", TextView.class);
    View view = finder.findRequiredView(source, R.id.layout_city, "method 'onClick'");
    layoutCityView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mConvenientBanner = null;
    target.tvTravelCityName = null;

    // Clearing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    layoutCityView.setOnClickListener(null);
    layoutCityView = null;

    this.target = null;
  }
}
