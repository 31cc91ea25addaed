package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of FindPwdActivity's annotated views and click handlers to
 * FindPwdActivity_ViewBinding; the returned Unbinder undoes it.
 */
public final class FindPwdActivity_ViewBinder implements ViewBinder<FindPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindPwdActivity target, Object source) {
    return new FindPwdActivity_ViewBinding<>(target, finder, source);
  }
}
