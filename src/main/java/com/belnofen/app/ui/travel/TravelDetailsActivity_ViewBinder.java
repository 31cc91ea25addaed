package com.belnofen.app.ui.travel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder. It creates the binding that fills mProgressWebView and mToolbar.
 */
public final class TravelDetailsActivity_ViewBinder implements ViewBinder<TravelDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TravelDetailsActivity target, Object source) {
    return new TravelDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
