/*
 * Binds CampsiteDetailsActivity's annotated views by passing the target, finder and source to a
 * new CampsiteDetailsActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.belnofen.app.ui.camp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampsiteDetailsActivity_ViewBinder implements ViewBinder<CampsiteDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CampsiteDetailsActivity target, Object source) {
    return new CampsiteDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
