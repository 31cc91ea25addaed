/*
 * Builds an AlertUserInfoActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder that releases those bindings.
 */
package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlertUserInfoActivity_ViewBinder implements ViewBinder<AlertUserInfoActivity> {
  @Override public Unbinder bind(Finder finder, AlertUserInfoActivity target, Object source) {
    return new AlertUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
