/*
 * Binds CampListActivity's views from the given source and wires clicks on its city label and
 * search button, then undoes all of it on unbind. A required lookup that fails reports the quoted
 * field or method name. The two clickable views are kept so unbind can remove their listeners.
 * target is cleared last, so a second unbind throws IllegalStateException.
 */
package com.belnofen.app.ui.camp;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class CampListActivity_ViewBinding<T extends CampListActivity> implements Unbinder {
  protected T target;

  private View tvCityView;

  private View ibSearchView;

  public CampListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.frame_camp, "field 'mFrameLayout'", FrameLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    tvCityView = view;
    // Butter Knife's debouncing listener ignores a click that comes too soon after another, so a
    // burst of taps opens the city picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.mEditTextCampSearch = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'mEditTextCampSearch'", EditText.class);
    // The search button only needs its click wired, not a field; onclick receives the clicked view
    // and switches on its id.
    view = finder.findRequiredView(source, R.id.ibSearch, "method 'onclick'");
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mFrameLayout = null;
    target.mToolbar = null;
    target.mTextViewCity = null;
    target.mEditTextCampSearch = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;

    ibSearchView.setOnClickListener(null);
    ibSearchView = null;

    this.target = null;
  }
}
