/*
 * Fills a HotDetailActivity's toolbar and content web view from views found by id in the source,
 * and clears both on unbind.
 */
package com.belnofen.app.ui.hot;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.belnofen.app.widget.ProgressWebView;

public class HotDetailActivity_ViewBinding<T extends HotDetailActivity> implements Unbinder {
  protected T target;

  public HotDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The content view uses the id content_view and must be a ProgressWebView, or binding throws.
    target.mContentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is single-use; a repeat finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContentView = null;

    this.target = null;
  }
}
