/*
 * Binds a fragment's refresh container and list, found under the given source, into its fields and
 * clears them in unbind; no listeners are attached.
 */
package com.belnofen.app.ui.user.publish.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class MyPublishFragment_ViewBinding<T extends MyPublishFragment> implements Unbinder {
  protected T target;

  public MyPublishFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both ids must exist under the source with the right types, or the constructor throws.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
