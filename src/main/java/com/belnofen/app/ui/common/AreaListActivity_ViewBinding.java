/*
 * Binds an AreaListActivity's list, the quick side bar with its tips view, and the toolbar from
 * views found by id in the source. unbind drops all four and the target.
 */
package com.belnofen.app.ui.common;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

public class AreaListActivity_ViewBinding<T extends AreaListActivity> implements Unbinder {
  protected T target;

  public AreaListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The side bar and its tips view come from the quick-sidebar library types. A missing view or
    // one of another type throws and names the quoted field.
    target.mQuickSideBarView = finder.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'mQuickSideBarView'", QuickSideBarView.class);
    target.mQuickSideBarTipsView = finder.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'mQuickSideBarTipsView'", QuickSideBarTipsView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once only: target is null afterwards and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mQuickSideBarView = null;
    target.mQuickSideBarTipsView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
