/*
 * Gives ButterKnife its entry point for UserFragment: bind creates a UserFragment_ViewBinding,
 * whose unbind later releases the views and listeners.
 */
package com.belnofen.app.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFragment_ViewBinder implements ViewBinder<UserFragment> {
  @Override
  public Unbinder bind(Finder finder, UserFragment target, Object source) {
    return new UserFragment_ViewBinding<>(target, finder, source);
  }
}
