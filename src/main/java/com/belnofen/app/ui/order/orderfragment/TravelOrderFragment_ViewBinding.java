/*
 * Looks up the travel order page's list and pull-to-refresh layout and assigns them to the
 * fragment. Unbind reverses this, once.
 */
package com.belnofen.app.ui.order.orderfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class TravelOrderFragment_ViewBinding<T extends TravelOrderFragment> implements Unbinder {
  protected T target;

  public TravelOrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text is used only in the exception raised when this id cannot be found or holds
    // the wrong class.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
