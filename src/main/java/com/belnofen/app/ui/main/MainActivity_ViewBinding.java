/*
 * Fills the main screen's bottom tab group field from the layout and empties it on unbind, which
 * can run only once per binding.
 */
package com.belnofen.app.ui.main;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an exception naming mBottomBar if the layout lacks that id or holds another view
    // class there.
    target.mBottomBar = finder.findRequiredViewAsType(source, R.id.rgBottomBar, "field 'mBottomBar'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBar = null;

    this.target = null;
  }
}
