/*
 * Builds a new AreaListActivity_ViewBinding from the target, finder and source for ButterKnife,
 * returning it as the Unbinder.
 */
package com.belnofen.app.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AreaListActivity_ViewBinder implements ViewBinder<AreaListActivity> {
  @Override public Unbinder bind(Finder finder, AreaListActivity target, Object source) {
    return new AreaListActivity_ViewBinding<>(target, finder, source);
  }
}
