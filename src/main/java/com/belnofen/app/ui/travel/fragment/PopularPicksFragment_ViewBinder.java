/*
 * Builds a PopularPicksFragment_ViewBinding for the given target and source and returns it as the
 * Unbinder that releases those bindings.
 */
package com.belnofen.app.ui.travel.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopularPicksFragment_ViewBinder implements ViewBinder<PopularPicksFragment> {
  @Override public Unbinder bind(Finder finder, PopularPicksFragment target, Object source) {
    return new PopularPicksFragment_ViewBinding<>(target, finder, source);
  }
}
