package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates CampOrderFragment_ViewBinding for the target; the Unbinder it returns releases the bound
 * views.
 */
public final class CampOrderFragment_ViewBinder implements ViewBinder<CampOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, CampOrderFragment target, Object source) {
    return new CampOrderFragment_ViewBinding(target, finder, source);
  }
}
