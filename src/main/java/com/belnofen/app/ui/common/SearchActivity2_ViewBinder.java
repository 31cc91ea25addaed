/*
 * Butter Knife binder that passes the activity, finder and source to SearchActivity2_ViewBinding
 * and returns that binding as the Unbinder.
 */
package com.belnofen.app.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity2_ViewBinder implements ViewBinder<SearchActivity2> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity2 target, Object source) {
    return new SearchActivity2_ViewBinding<>(target, finder, source);
  }
}
