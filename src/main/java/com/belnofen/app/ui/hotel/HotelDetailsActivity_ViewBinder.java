/*
 * Gives ButterKnife the binder for HotelDetailsActivity: bind wraps the target, finder and source
 * in a HotelDetailsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belnofen.app.ui.hotel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotelDetailsActivity_ViewBinder
  implements ViewBinder<HotelDetailsActivity>
{
  @Override
  public Unbinder bind(Finder finder, HotelDetailsActivity target, Object source) {
    return new HotelDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
