/*
 * Butter Knife binder: for a MyPublishFragment it returns a new MyPublishFragment_ViewBinding
 * built from the finder and source, which acts as the Unbinder.
 */
package com.belnofen.app.ui.user.publish.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPublishFragment_ViewBinder implements ViewBinder<MyPublishFragment> {
  @Override
  public Unbinder bind(Finder finder, MyPublishFragment target, Object source) {
    return new MyPublishFragment_ViewBinding<>(target, finder, source);
  }
}
