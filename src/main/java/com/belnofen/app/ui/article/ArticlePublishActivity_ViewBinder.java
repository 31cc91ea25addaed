/*
 * Gives Butter Knife the binding for ArticlePublishActivity by creating an
 * ArticlePublishActivity_ViewBinding from the target, finder and source it receives.
 */
package com.belnofen.app.ui.article;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticlePublishActivity_ViewBinder implements ViewBinder<ArticlePublishActivity> {
  @Override
  public Unbinder bind(Finder finder, ArticlePublishActivity target, Object source) {
    return new ArticlePublishActivity_ViewBinding<>(target, finder, source);
  }
}
