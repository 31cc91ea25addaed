/*
 * Hands Butter Knife a CampListActivity_ViewBinding that binds the given CampListActivity's views
 * and click handlers.
 */
package com.belnofen.app.ui.camp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampListActivity_ViewBinder implements ViewBinder<CampListActivity> {
  @Override public Unbinder bind(Finder finder, CampListActivity target, Object source) {
    return new CampListActivity_ViewBinding<>(target, finder, source);
  }
}
