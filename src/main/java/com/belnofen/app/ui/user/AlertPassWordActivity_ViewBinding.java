/*
 * Binds the password-change screen's toolbar and three password fields to its activity, and wires
 * the submit button to the activity's submit method. The constructor fills the fields and unbind
 * reverses it, so the views are reachable only between the two calls.
 */
package com.belnofen.app.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class AlertPassWordActivity_ViewBinding<T extends AlertPassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so that unbind can detach its listener.
   */
  private View view2131165305;

  public AlertPassWordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field named in the message, when the id is
    // absent from the layout or the view has another type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etOldPwd = finder.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etSurePwd = finder.findRequiredViewAsType(source, R.id.etSurePwd, "field 'etSurePwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    view2131165305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etSurePwd = null;

    // The anonymous listener keeps the activity reachable through the captured target, so removing
    // it lets the activity be released.
    view2131165305.setOnClickListener(null);
    view2131165305 = null;

    this.target = null;
  }
}
