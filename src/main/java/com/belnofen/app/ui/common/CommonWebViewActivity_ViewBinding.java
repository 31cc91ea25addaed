/*
 * Binds a CommonWebViewActivity's toolbar and web view by id from the source, and nulls both on
 * unbind.
 */
package com.belnofen.app.ui.common;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.belnofen.app.widget.ProgressWebView;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> implements Unbinder {
  protected T target;

  public CommonWebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This web view uses the id mWebView and must be a ProgressWebView, or the lookup throws
    // naming the field.
    target.mProgressWebView = finder.findRequiredViewAsType(source, R.id.mWebView, "field 'mProgressWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mProgressWebView = null;

    this.target = null;
  }
}
