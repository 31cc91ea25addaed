/*
 * Supplies the binder for HotelActivity by creating a HotelActivity_ViewBinding over the given
 * finder and source.
 */
package com.belnofen.app.ui.hotel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotelActivity_ViewBinder implements ViewBinder<HotelActivity> {
  @Override public Unbinder bind(Finder finder, HotelActivity target, Object source) {
    return new HotelActivity_ViewBinding<>(target, finder, source);
  }
}
