/*
 * Hands the finder, the target fragment and the source to a new OrderFragment2_ViewBinding,
 * returned as the Unbinder for later release.
 */
package com.belnofen.app.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment2_ViewBinder implements ViewBinder<OrderFragment2> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment2 target, Object source) {
    return new OrderFragment2_ViewBinding<>(target, finder, source);
  }
}
