/*
 * Binds the password-recovery screen's phone and code fields, the send-code text and the toolbar
 * to the activity. Clicks on the send-code text and on the recover button both go to a single
 * onClick(View), which receives the clicked view so it can tell them apart. unbind clears all four
 * fields and both listeners.
 */
package com.belnofen.app.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the send-code view so that unbind can remove its listener.
   */
  private View view2131165338;

  private View view2131165339;

  public FindPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // tvSend is both a field and a click source, so the view is found once and then cast; a wrong
    // view type throws with the quoted description.
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The recover button is only a click source and gets no field on the activity.
    view = finder.findRequiredView(source, R.id.btnFindPwd, "method 'onClick'");
    view2131165339 = view;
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
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;
    target.mToolbar = null;

    view2131165338.setOnClickListener(null);
    view2131165338 = null;
    view2131165339.setOnClickListener(null);
    view2131165339 = null;

    this.target = null;
  }
}
