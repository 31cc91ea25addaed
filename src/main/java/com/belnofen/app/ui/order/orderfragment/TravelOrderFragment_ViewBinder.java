/*
 * Binds the views of a TravelOrderFragment by returning a new TravelOrderFragment_ViewBinding
 * built from the target, finder and source.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelOrderFragment_ViewBinder implements ViewBinder<TravelOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, TravelOrderFragment target, Object source) {
    return new TravelOrderFragment_ViewBinding<>(target, finder, source);
  }
}
