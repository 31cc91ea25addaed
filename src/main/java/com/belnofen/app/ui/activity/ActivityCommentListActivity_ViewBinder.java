/*
 * Butter Knife view binder for ActivityCommentListActivity: bind passes the target, finder and
 * source to ActivityCommentListActivity_ViewBinding and returns that as the Unbinder.
 */
package com.belnofen.app.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCommentListActivity_ViewBinder implements ViewBinder<ActivityCommentListActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivityCommentListActivity target, Object source) {
    return new ActivityCommentListActivity_ViewBinding<>(target, finder, source);
  }
}
