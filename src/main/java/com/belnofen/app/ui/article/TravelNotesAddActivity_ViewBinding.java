/*
 * Fills a TravelNotesAddActivity's toolbar, list and its title and content input fields from views
 * found by id in the source. unbind sets all four fields back to null and drops the target.
 */
package com.belnofen.app.ui.article;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class TravelNotesAddActivity_ViewBinding<T extends TravelNotesAddActivity> implements Unbinder {
  protected T target;

  public TravelNotesAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Both inputs must exist in the layout as EditText, or the lookup throws and names the quoted
    // field.
    target.mTitleInput = finder.findRequiredViewAsType(source, R.id.title_input, "field 'mTitleInput'", EditText.class);
    target.mContentInput = finder.findRequiredViewAsType(source, R.id.content_input, "field 'mContentInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTitleInput = null;
    target.mContentInput = null;

    this.target = null;
  }
}
