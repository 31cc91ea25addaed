/*
 * Hands Butter Knife a TravelNotesListActivity_ViewBinding built from the target activity, finder
 * and source, returned as the Unbinder.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelNotesListActivity_ViewBinder implements ViewBinder<TravelNotesListActivity> {
  @Override
  public Unbinder bind(Finder finder, TravelNotesListActivity target, Object source) {
    return new TravelNotesListActivity_ViewBinding<>(target, finder, source);
  }
}
