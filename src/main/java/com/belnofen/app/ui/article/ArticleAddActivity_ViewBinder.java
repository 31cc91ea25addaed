/*
 * Binds ArticleAddActivity's views and click handlers for ButterKnife by returning an
 * ArticleAddActivity_ViewBinding for the target.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleAddActivity_ViewBinder implements ViewBinder<ArticleAddActivity> {
  @Override public Unbinder bind(Finder finder, ArticleAddActivity target, Object source) {
    return new ArticleAddActivity_ViewBinding<>(target, finder, source);
  }
}
