/*
 * Binds RegisterActivity's layout: it fills the activity's input, toolbar, send-link and button
 * fields by id. Taps on the send link are wired to getCode and taps on the register button to
 * doSubmit. The two clickable views are also kept privately so that unbind can remove their
 * listeners, and unbind nulls every activity field the constructor set.
 */
package com.belnofen.app.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View tvSendView;

  private View btnRegisterView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = finder.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    target.mEtNickName = finder.findRequiredViewAsType(source, R.id.etNickName, "field 'mEtNickName'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast; castView
    // fails if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tvSend, "field 'mTvSend' and method 'getCode'");
    target.mTvSend = finder.castView(view, R.id.tvSend, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded because getCode switches on its id.
        target.getCode(p0);
      }
    });
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    target.mEtInviteCode = finder.findRequiredViewAsType(source, R.id.etInviteName, "field 'mEtInviteCode'", EditText.class);
    // The register button is likewise both field and click target; its click calls doSubmit with
    // no argument.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'mBtnRegister' and method 'doSubmit'");
    target.mBtnRegister = finder.castView(view, R.id.btnRegister, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
    // The order of lookups does not matter, but every id must exist in the layout or binding
    // fails.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtNickName = null;
    target.mTvSend = null;
    target.mEtPwd = null;
    target.mEtInviteCode = null;
    target.mBtnRegister = null;
    target.mToolbar = null;

    // Only these two views carry listeners here, so only they need detaching.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
