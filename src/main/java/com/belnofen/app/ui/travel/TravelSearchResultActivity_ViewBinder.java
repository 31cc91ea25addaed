/*
 * ButterKnife binder that builds a TravelSearchResultActivity_ViewBinding for the target, finder
 * and source and returns it as the Unbinder.
 */
package com.belnofen.app.ui.travel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelSearchResultActivity_ViewBinder implements ViewBinder<TravelSearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, TravelSearchResultActivity target, Object source) {
    return new TravelSearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
