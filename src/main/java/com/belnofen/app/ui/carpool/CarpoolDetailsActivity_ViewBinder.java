/*
 * Binds CarpoolDetailsActivity's views by returning a new CarpoolDetailsActivity_ViewBinding for
 * the target, finder and source.
 */
package com.belnofen.app.ui.carpool;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarpoolDetailsActivity_ViewBinder implements ViewBinder<CarpoolDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CarpoolDetailsActivity target, Object source) {
    return new CarpoolDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
