/*
 * Binds EventDetailsActivity's annotated views by returning a new EventDetailsActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.belnofen.app.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventDetailsActivity_ViewBinder implements ViewBinder<EventDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, EventDetailsActivity target, Object source) {
    return new EventDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
