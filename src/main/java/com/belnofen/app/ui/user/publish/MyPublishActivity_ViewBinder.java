/*
 * Butter Knife binder: for a MyPublishActivity it returns a new MyPublishActivity_ViewBinding
 * built from the finder and source, which acts as the Unbinder.
 */
package com.belnofen.app.ui.user.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPublishActivity_ViewBinder implements ViewBinder<MyPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPublishActivity target, Object source) {
    return new MyPublishActivity_ViewBinding<>(target, finder, source);
  }
}
