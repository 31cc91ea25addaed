/*
 * Binds ArticleCommentListActivity's views and click handlers for ButterKnife by returning an
 * ArticleCommentListActivity_ViewBinding for the target.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleCommentListActivity_ViewBinder implements ViewBinder<ArticleCommentListActivity> {
  @Override public Unbinder bind(Finder finder, ArticleCommentListActivity target, Object source) {
    return new ArticleCommentListActivity_ViewBinding<>(target, finder, source);
  }
}
