/*
 * Binds the settings screen's toolbar and message switch to the activity. Clicks on the
 * clear-cache row and the shield-message row go to the activity's onClick(View), which gets the
 * clicked row so it can tell the two apart. unbind clears the fields and both listeners.
 */
package com.belnofen.app.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class SystemSettingActivity_ViewBinding<T extends SystemSettingActivity> implements Unbinder {
  protected T target;

  private View view2131165401;

  private View view2131165399;

  public SystemSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The switch is bound without a listener; only the layout_shield_msg row is wired for clicks
    // here, so a tap on the switch does not reach onClick through this binding.
    target.mSwitchMsg = finder.findRequiredViewAsType(source, R.id.switchMsg, "field 'mSwitchMsg'", Switch.class);
    view = finder.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    view2131165401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_shield_msg, "method 'onClick'");
    view2131165399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSwitchMsg = null;

    // Detaching both listeners drops the references they hold to the activity.
    view2131165401.setOnClickListener(null);
    view2131165401 = null;
    view2131165399.setOnClickListener(null);
    view2131165399 = null;

    this.target = null;
  }
}
