/*
 * Builds a new CommentAddActivity_ViewBinding from the target, finder and source for ButterKnife,
 * returning it as the Unbinder.
 */
package com.belnofen.app.ui.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAddActivity_ViewBinder implements ViewBinder<CommentAddActivity> {
  @Override public Unbinder bind(Finder finder, CommentAddActivity target, Object source) {
    return new CommentAddActivity_ViewBinding<>(target, finder, source);
  }
}
