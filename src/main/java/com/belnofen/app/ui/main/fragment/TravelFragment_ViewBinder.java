package com.belnofen.app.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife uses this factory to create a TravelFragment_ViewBinding for the fragment.
 */
public final class TravelFragment_ViewBinder implements ViewBinder<TravelFragment> {
  @Override
  public Unbinder bind(Finder finder, TravelFragment target, Object source) {
    return new TravelFragment_ViewBinding<>(target, finder, source);
  }
}
