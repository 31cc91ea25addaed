/*
 * Binds the travel details screen's progress web view and toolbar from its layout into the
 * activity, and clears both on unbind, which can run only once.
 */
package com.belnofen.app.ui.travel;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.belnofen.app.widget.ProgressWebView;

public class TravelDetailsActivity_ViewBinding<T extends TravelDetailsActivity> implements Unbinder {
  protected T target;

  public TravelDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The web view is found under wvZulin and cast to ProgressWebView; a view of another class
    // there makes binding throw.
    target.mProgressWebView = finder.findRequiredViewAsType(source, R.id.wvZulin, "field 'mProgressWebView'", ProgressWebView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressWebView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
