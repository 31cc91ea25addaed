/*
 * Butter Knife binder that passes the activity, finder and source to HotDetailActivity_ViewBinding
 * and returns that binding as the Unbinder.
 */
package com.belnofen.app.ui.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotDetailActivity_ViewBinder implements ViewBinder<HotDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HotDetailActivity target, Object source) {
    return new HotDetailActivity_ViewBinding<>(target, finder, source);
  }
}
