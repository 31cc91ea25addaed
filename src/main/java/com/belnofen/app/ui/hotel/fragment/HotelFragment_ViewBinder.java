/*
 * Lets Butter Knife bind HotelFragment's annotated views by creating a HotelFragment_ViewBinding
 * for the given target, finder and source.
 */
package com.belnofen.app.ui.hotel.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HotelFragment_ViewBinder implements ViewBinder<HotelFragment> {
  @Override public Unbinder bind(Finder finder, HotelFragment target, Object source) {
    return new HotelFragment_ViewBinding<>(target, finder, source);
  }
}
