/*
 * Creates the ButterKnife binding that connects a HotelOrderFragment's annotated view fields,
 * found through the given finder and source.
 */
package com.belnofen.app.ui.order.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotelOrderFragment_ViewBinder implements ViewBinder<HotelOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, HotelOrderFragment target, Object source) {
    return new HotelOrderFragment_ViewBinding<>(target, finder, source);
  }
}
