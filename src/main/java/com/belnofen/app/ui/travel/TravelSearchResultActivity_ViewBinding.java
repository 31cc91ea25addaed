/*
 * Gives the travel search result screen its list and toolbar from the layout, and clears them on
 * unbind.
 */
package com.belnofen.app.ui.travel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class TravelSearchResultActivity_ViewBinding<T extends TravelSearchResultActivity> implements Unbinder {
  protected T target;

  public TravelSearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws, naming mRecyclerView, if the recyclerView id is missing from source.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target on its way out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
