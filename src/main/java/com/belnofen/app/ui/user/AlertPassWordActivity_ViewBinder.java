/*
 * Builds an AlertPassWordActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder that releases those bindings.
 */
package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlertPassWordActivity_ViewBinder implements ViewBinder<AlertPassWordActivity> {
  @Override public Unbinder bind(Finder finder, AlertPassWordActivity target, Object source) {
    return new AlertPassWordActivity_ViewBinding<>(target, finder, source);
  }
}
