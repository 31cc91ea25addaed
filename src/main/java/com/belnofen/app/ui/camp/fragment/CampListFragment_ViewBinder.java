/*
 * Creates the binding that fills a CampListFragment's bound views from source and returns it as
 * the Unbinder that releases them.
 */
package com.belnofen.app.ui.camp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampListFragment_ViewBinder implements ViewBinder<CampListFragment> {
  @Override
  public Unbinder bind(Finder finder, CampListFragment target, Object source) {
    return new CampListFragment_ViewBinding<>(target, finder, source);
  }
}
