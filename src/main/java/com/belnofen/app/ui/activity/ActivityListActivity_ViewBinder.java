/*
 * Butter Knife view binder for ActivityListActivity: bind passes the target, finder and source to
 * ActivityListActivity_ViewBinding and returns that as the Unbinder.
 */
package com.belnofen.app.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityListActivity_ViewBinder implements ViewBinder<ActivityListActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivityListActivity target, Object source) {
    return new ActivityListActivity_ViewBinding<>(target, finder, source);
  }
}
