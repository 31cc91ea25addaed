/*
 * ButterKnife calls bind() to create a ZulinDetailsActivity_ViewBinding for the target and source,
 * which it returns as the Unbinder.
 */
package com.belnofen.app.ui.zulin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZulinDetailsActivity_ViewBinder implements ViewBinder<ZulinDetailsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ZulinDetailsActivity target, Object source) {
    return new ZulinDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
