/*
 * Implements Butter Knife's ViewBinder for ActivityOrderFragment: bind returns a new
 * ActivityOrderFragment_ViewBinding for the target, finder and source.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityOrderFragment_ViewBinder implements ViewBinder<ActivityOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, ActivityOrderFragment target, Object source) {
    return new ActivityOrderFragment_ViewBinding<>(target, finder, source);
  }
}
