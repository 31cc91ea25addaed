/*
 * Gives ButterKnife the binding for TravelNotesAddActivity by building
 * TravelNotesAddActivity_ViewBinding from the target, finder and source it receives.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelNotesAddActivity_ViewBinder implements ViewBinder<TravelNotesAddActivity> {
  @Override
  public Unbinder bind(Finder finder, TravelNotesAddActivity target, Object source) {
    return new TravelNotesAddActivity_ViewBinding<>(target, finder, source);
  }
}
