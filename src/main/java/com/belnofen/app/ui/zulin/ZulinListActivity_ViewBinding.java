/*
 * Copies views out of the activity's layout into ZulinListActivity's fields and wires click
 * handlers on five views to its methods, then reverses all of it in unbind. The constructor looks
 * up each view by id through the Finder. It stores the typed field and, for each clickable view, a
 * private reference used later to detach the listener. unbind can run once after construction; a
 * second call throws IllegalStateException because target has already been cleared.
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

public class ZulinListActivity_ViewBinding<T extends ZulinListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the take-time view so unbind can remove its click listener; the four view fields below
   * play the same role for their own views.
   */
  private View view2131755194;

  private View view2131755195;

  private View view2131755180;

  private View view2131755198;

  private View view2131755199;

  public ZulinListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.zulinRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails when the id is absent, so every id bound here must exist in the
    // layout. The description string is the text the Finder reports in that failure.
    view = finder.findRequiredView(source, R.id.tvTakeTime, "field 'tvTakeTime' and method 'takeTime'");
    target.tvTakeTime = (TextView)finder.castView(view, R.id.tvTakeTime, "field 'tvTakeTime'", TextView.class);
    view2131755194 = view;
    // The debouncing listener hands each accepted click to doClick, which forwards it to the
    // activity's takeTime handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tvReturnTime, "field 'tvReturnTime' and method 'returnTime'");
    target.tvReturnTime = (TextView)finder.castView(view, R.id.tvReturnTime, "field 'tvReturnTime'", TextView.class);
    view2131755195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = (TextView)finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    view2131755180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.expandableList = finder.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    target.drawer_layout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The cancel and sure buttons have no field on the activity, so only their click handlers are
    // bound and the views are kept just in the private fields.
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    view2131755198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure, "method 'onSureClick'");
    view2131755199 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvTakeTime = null;
    target.tvReturnTime = null;
    target.mTextViewCity = null;
    target.expandableList = null;
    target.drawer_layout = null;
    target.mToolbar = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // anonymous listeners that point at the activity.
    view2131755194.setOnClickListener(null);
    view2131755194 = null;
    view2131755195.setOnClickListener(null);
    view2131755195 = null;
    view2131755180.setOnClickListener(null);
    view2131755180 = null;
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;

    this.target = null;
  }
}
