/*
 * Butter Knife binder for FindPwdActivity: bind wraps target, finder and source in a new
 * FindPwdActivity_ViewBinding.
 */
package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPwdActivity_ViewBinder implements ViewBinder<FindPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindPwdActivity target, Object source) {
    return new FindPwdActivity_ViewBinding<>(target, finder, source);
  }
}
