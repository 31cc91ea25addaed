/*
 * Butter Knife binder: for a SystemSettingActivity it returns a new
 * SystemSettingActivity_ViewBinding built from the finder and source, which acts as the Unbinder.
 */
package com.belnofen.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity_ViewBinder implements ViewBinder<SystemSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity target, Object source) {
    return new SystemSettingActivity_ViewBinding<>(target, finder, source);
  }
}
