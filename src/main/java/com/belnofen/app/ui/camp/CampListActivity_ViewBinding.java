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

/**
 * Generated ButterKnife binding: looks up the required views, stores them on the target and wires
 * the two click handlers.
 */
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
    // tvCity is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    tvCityView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.mEditTextCampSearch = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'mEditTextCampSearch'", EditText.class);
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
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mFrameLayout = null;
    target.mToolbar = null;
    target.mTextViewCity = null;
    target.mEditTextCampSearch = null;

    // Listeners are cleared and references dropped so the views no longer point back at the
    // activity.
    tvCityView.setOnClickListener(null);
    tvCityView = null;

    ibSearchView.setOnClickListener(null);
    ibSearchView = null;

    this.target = null;
  }
}
