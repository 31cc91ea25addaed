/*
 * Butter Knife binder that hands each bind request for SpecialCarActivity to a new
 * SpecialCarActivity_ViewBinding.
 */
package com.belnofen.app.ui.zulin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialCarActivity_ViewBinder implements ViewBinder<SpecialCarActivity> {
  @Override
  public Unbinder bind(Finder finder, SpecialCarActivity target, Object source) {
    return new SpecialCarActivity_ViewBinding<>(target, finder, source);
  }
}
