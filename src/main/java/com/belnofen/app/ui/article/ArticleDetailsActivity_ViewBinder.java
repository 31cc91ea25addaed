/*
 * Gives Butter Knife the binding for ArticleDetailsActivity by creating an
 * ArticleDetailsActivity_ViewBinding from the target, finder and source it receives.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailsActivity_ViewBinder implements ViewBinder<ArticleDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailsActivity target, Object source) {
    return new ArticleDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
