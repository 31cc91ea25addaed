/*
 * Hands Butter Knife a CampCommentActivity_ViewBinding that performs the given activity's view
 * bindings.
 */
package com.belnofen.app.ui.camp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampCommentActivity_ViewBinder implements ViewBinder<CampCommentActivity> {
  @Override public Unbinder bind(Finder finder, CampCommentActivity target, Object source) {
    return new CampCommentActivity_ViewBinding<>(target, finder, source);
  }
}
