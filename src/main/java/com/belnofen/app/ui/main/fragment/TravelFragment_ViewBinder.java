/*
 * Creates a TravelFragment_ViewBinding for the given fragment and source, returned as the Unbinder
 * that later clears those bindings.
 */
package com.belnofen.app.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelFragment_ViewBinder implements ViewBinder<TravelFragment> {
  @Override
  public Unbinder bind(Finder finder, TravelFragment target, Object source) {
    return new TravelFragment_ViewBinding<>(target, finder, source);
  }
}
