package com.belnofen.app.ui.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HotListActivity_ViewBinder implements ViewBinder<HotListActivity> {
  @Override public Unbinder bind(Finder finder, HotListActivity target, Object source) {
    return new HotListActivity_ViewBinding<>(target, finder, source);
  }
}
