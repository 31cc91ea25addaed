/*
 * Butter Knife view binder: bind passes the fragment, finder and source to
 * CarPoolOrderFragment_ViewBinding and returns it as the Unbinder that releases the bound views.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarPoolOrderFragment_ViewBinder implements ViewBinder<com.belnofen.app.ui.order.orderfragment.CarPoolOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, com.belnofen.app.ui.order.orderfragment.CarPoolOrderFragment target, Object source) {
    return new com.belnofen.app.ui.order.orderfragment.CarPoolOrderFragment_ViewBinding<>(target, finder, source);
  }
}
