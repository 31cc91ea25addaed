/*
 * ButterKnife calls bind() to create a ZulinListActivity_ViewBinding for the target and source,
 * which it returns as the Unbinder.
 */
package com.belnofen.app.ui.zulin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZulinListActivity_ViewBinder implements ViewBinder<ZulinListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ZulinListActivity target, Object source) {
    return new ZulinListActivity_ViewBinding<>(target, finder, source);
  }
}
