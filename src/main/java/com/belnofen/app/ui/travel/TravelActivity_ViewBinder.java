/*
 * Creates a TravelActivity_ViewBinding for the target, which fills its view fields from source and
 * is returned as the Unbinder that clears them.
 */
package com.belnofen.app.ui.travel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelActivity_ViewBinder implements ViewBinder<TravelActivity> {
  @Override public Unbinder bind(Finder finder, TravelActivity target, Object source) {
    return new TravelActivity_ViewBinding<>(target, finder, source);
  }
}
