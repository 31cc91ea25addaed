/*
 * Binds LoginActivity's layout: it looks up the two input fields and the toolbar by id and stores
 * them in the activity's fields. It also attaches click listeners to the login, forgot-password
 * and register views, and each one calls the matching activity method. Those three views are kept
 * here so that unbind can detach their listeners and clear every reference the constructor set.
 */
package com.belnofen.app.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  private View tvForgetPwdView;

  private View btnRegisterView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup is a required one, so a layout that lacks any of these ids fails at bind time
    // instead of leaving a null field.
    target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'mPhoneEt'", EditText.class);
    target.mPwdEt = finder.findRequiredViewAsType(source, R.id.etPwd, "field 'mPwdEt'", EditText.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'doLogin'");
    btnLoginView = view;
    // Butter Knife's debouncing listener drops a tap that arrives before the previous handled tap
    // has had a frame to settle, so a quick double tap does not send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'forgetPwd'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'toRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded because toRegister declares a View parameter.
        target.toRegister(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEt = null;
    target.mPwdEt = null;
    target.mToolbar = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
