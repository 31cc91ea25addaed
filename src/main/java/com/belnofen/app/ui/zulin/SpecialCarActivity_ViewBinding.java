/*
 * Connects a SpecialCarActivity's layout to its fields and click handlers through ButterKnife's
 * Finder. The constructor looks up each required view by id in source, casts it, and stores it in
 * the target's field. For the five clickable views it also keeps the view and attaches a
 * DebouncingOnClickListener that calls a target method. unbind() undoes this: it clears the target
 * fields, detaches each listener and drops every reference. It may run only once, because a second
 * call throws IllegalStateException.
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

public class SpecialCarActivity_ViewBinding<T extends SpecialCarActivity> implements Unbinder {
  /**
   * Holds the activity until unbind() sets it to null, and that null marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * These five view references exist only so unbind() can remove the click listeners it attached.
   */
  private View takeTimeView;

  private View returnTimeView;

  private View cityView;

  private View cancelView;

  private View sureView;

  public SpecialCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.tvTakeTime, "field 'tvTakeTime' and method 'takeTime'");
    target.tvTakeTime = finder.castView(view, R.id.tvTakeTime, "field 'tvTakeTime'", TextView.class);
    takeTimeView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap runs takeTime() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tvReturnTime, "field 'tvReturnTime' and method 'returnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tvReturnTime, "field 'tvReturnTime'", TextView.class);
    returnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnTime();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and it is used here for
    // views that get no click handler and so need no saved reference.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.expandableList = finder.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.drawer_layout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    // The cancel and confirm buttons have no field on the target, so they skip castView and only
    // keep the view for unbinding.
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure, "method 'onSureClick'");
    sureView = view;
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
    // Guards against a second unbind, where target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTakeTime = null;
    target.tvReturnTime = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTextViewCity = null;
    target.expandableList = null;
    target.mToolbar = null;
    target.drawer_layout = null;

    // Detaching the listener matters because each anonymous listener captures target and would
    // keep the activity reachable from the view.
    takeTimeView.setOnClickListener(null);
    takeTimeView = null;
    returnTimeView.setOnClickListener(null);
    returnTimeView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
