package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of MyCollectActivity's annotated views to MyCollectActivity_ViewBinding; the
 * returned Unbinder undoes it.
 */
public final class MyCollectActivity_ViewBinder implements ViewBinder<MyCollectActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCollectActivity target, Object source) {
    return new MyCollectActivity_ViewBinding<>(target, finder, source);
  }
}
