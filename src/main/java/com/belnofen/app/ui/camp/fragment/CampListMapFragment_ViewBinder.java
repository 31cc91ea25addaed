/*
 * Creates the binding that fills a CampListMapFragment's bound views and click handler from
 * source, and returns it as its Unbinder.
 */
package com.belnofen.app.ui.camp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampListMapFragment_ViewBinder implements ViewBinder<CampListMapFragment> {
  @Override
  public Unbinder bind(Finder finder, CampListMapFragment target, Object source) {
    return new CampListMapFragment_ViewBinding<>(target, finder, source);
  }
}
