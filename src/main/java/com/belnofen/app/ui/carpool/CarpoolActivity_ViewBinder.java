/*
 * Factory ButterKnife uses for CarpoolActivity: each bind call creates a
 * CarpoolActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belnofen.app.ui.carpool;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarpoolActivity_ViewBinder implements ViewBinder<CarpoolActivity> {
  @Override public Unbinder bind(Finder finder, CarpoolActivity target, Object source) {
    return new CarpoolActivity_ViewBinding<>(target, finder, source);
  }
}
