/*
 * Looks up views in a FreeRideActivity layout, stores them in the activity's fields, and attaches
 * click handlers to five of them. unbind later clears all of this. The constructor finds each
 * required view by id in source through the Finder, and casts it where the field has a specific
 * type. It keeps each clickable view in a private field so that unbind can remove its listener.
 * unbind can run only once per instance, because it ends by clearing target, which the null check
 * relies on.
 */
package com.belnofen.app.ui.zulin;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

/**
 * The bound T extends FreeRideActivity, so the same binding code also serves subclasses of that
 * activity.
 */
public class FreeRideActivity_ViewBinding<T extends FreeRideActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the four View fields below are kept only so unbind can detach their click
   * listeners.
   */
  private View tvTakeTimeView;

  private View tvReturnTimeView;

  private View tvCityView;

  private View btnCancelView;

  private View btnSureView;

  public FreeRideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.expandableList = finder.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    target.drawer_layout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    // One lookup serves both the field and the click handler, which is why the description string
    // names both uses.
    view = finder.findRequiredView(source, R.id.tvTakeTime, "field 'tvTakeTime' and method 'takeTime'");
    target.tvTakeTime = finder.castView(view, R.id.tvTakeTime, "field 'tvTakeTime'", TextView.class);
    tvTakeTimeView = view;
    // Each click on this view goes through the debouncing listener's doClick, which forwards it to
    // the activity's handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tvReturnTime, "field 'tvReturnTime' and method 'returnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tvReturnTime, "field 'tvReturnTime'", TextView.class);
    tvReturnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnTime();
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    // btnCancel and btnSure have handlers but no field on the target, so only the raw View is
    // kept.
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure, "method 'onSureClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.expandableList = null;
    target.drawer_layout = null;
    target.tvTakeTime = null;
    target.tvReturnTime = null;
    target.mToolbar = null;
    target.mTextViewCity = null;

    // The anonymous listeners capture target, so they are detached from the views before the
    // references are dropped.
    tvTakeTimeView.setOnClickListener(null);
    tvTakeTimeView = null;
    tvReturnTimeView.setOnClickListener(null);
    tvReturnTimeView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;

    // This is cleared last so that a repeated unbind call fails at the check above.
    this.target = null;
  }
}
