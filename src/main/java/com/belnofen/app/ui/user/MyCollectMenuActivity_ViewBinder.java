/*
 * Butter Knife binder for MyCollectMenuActivity: bind wraps target, finder and source in a new
 * MyCollectMenuActivity_ViewBinding.
 */
package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectMenuActivity_ViewBinder implements ViewBinder<MyCollectMenuActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCollectMenuActivity target, Object source) {
    return new MyCollectMenuActivity_ViewBinding<>(target, finder, source);
  }
}
