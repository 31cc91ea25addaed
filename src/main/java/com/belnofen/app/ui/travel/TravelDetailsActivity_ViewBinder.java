/*
 * ButterKnife binder that creates a TravelDetailsActivity_ViewBinding for the target, finder and
 * source and returns it as the Unbinder.
 */
package com.belnofen.app.ui.travel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelDetailsActivity_ViewBinder implements ViewBinder<TravelDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TravelDetailsActivity target, Object source) {
    return new TravelDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
