/*
 * Butter Knife entry point that builds a RentOrderFragment_ViewBinding to attach the fragment's
 * annotated views from the given source.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RentOrderFragment_ViewBinder implements ViewBinder<RentOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, RentOrderFragment target, Object source) {
    return new RentOrderFragment_ViewBinding<>(target, finder, source);
  }
}
