/*
 * Butter Knife binder for CampOrderFragment. bind builds a CampOrderFragment_ViewBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampOrderFragment_ViewBinder implements ViewBinder<CampOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, CampOrderFragment target, Object source) {
    return new CampOrderFragment_ViewBinding(target, finder, source);
  }
}
