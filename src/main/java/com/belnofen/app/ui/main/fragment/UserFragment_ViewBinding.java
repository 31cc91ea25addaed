/*
 * Connects UserFragment to its layout through ButterKnife. The constructor finds each required
 * view in source, puts thirteen of them into the fragment's fields, and gives eleven a debouncing
 * listener that calls clicks; these eleven match the ids in its @OnClick list. unbind reverses
 * both steps: it nulls those fields, detaches every listener and drops target, so it can succeed
 * only once.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These fields keep each view that got a listener, so that unbind can detach it. Five of them
   * are also fragment fields, while the six for tvMyOrder, tvMyCollect, tvMyPublish, tvMyProfile,
   * layout_system_setting and btnCopy are held only here.
   */
  private View btnLoginView;
  private View view2131755407;
  private View view2131755403;
  private View view2131755405;
  private View view2131755406;
  private View view2131755399;
  private View view2131755400;
  private View view2131755401;
  private View view2131755402;
  private View view2131755404;
  private View view2131755398;

  public UserFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the text passed in names the field
    // and method in that error. castView then checks that the view is a Button.
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'clicks'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // first one, so a quick double tap does not run clicks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so every listener keeps the fragment
        // reachable until unbind removes it.
        target.clicks(p0);
      }
    });
    // Views with no click handler are fetched and type-checked in one call and need no local
    // field.
    target.mHeadImage = finder.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'mHeadImage'", ImageView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tvNickName = finder.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The four LinearLayout rows are both fields and click targets, so each is looked up once,
    // cast, stored in the fragment and given a listener.
    view = finder.findRequiredView(source, R.id.layout_check_new, "field 'layout_check_new' and method 'clicks'");
    target.layout_check_new = finder.castView(view, R.id.layout_check_new, "field 'layout_check_new'", LinearLayout.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_pwd, "field 'layout_update_pwd' and method 'clicks'");
    target.layout_update_pwd = finder.castView(view, R.id.layout_update_pwd, "field 'layout_update_pwd'", LinearLayout.class);
    view2131755403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about_one, "field 'layout_about_one' and method 'clicks'");
    target.layout_about_one = finder.castView(view, R.id.layout_about_one, "field 'layout_about_one'", LinearLayout.class);
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_contact_us, "field 'layout_contact_us' and method 'clicks'");
    target.layout_contact_us = finder.castView(view, R.id.layout_contact_us, "field 'layout_contact_us'", LinearLayout.class);
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvSpreadCode = finder.findRequiredViewAsType(source, R.id.tvSpreadCode, "field 'tvSpreadCode'", TextView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLinearLayout'", LinearLayout.class);
    // From here on the views carry only the clicks handler, so they are found but never cast or
    // stored in the fragment.
    view = finder.findRequiredView(source, R.id.tvMyOrder, "method 'clicks'");
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyCollect, "method 'clicks'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyPublish, "method 'clicks'");
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyProfile, "method 'clicks'");
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_system_setting, "method 'clicks'");
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCopy, "method 'clicks'");
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after target was cleared, fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields releases its view references, so fragment code must not use
    // them again until the fragment is bound anew.
    target.btnLogin = null;
    target.mHeadImage = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.tvNickName = null;
    target.tvUserName = null;
    target.layout_check_new = null;
    target.layout_update_pwd = null;
    target.layout_about_one = null;
    target.layout_contact_us = null;
    target.tvVersion = null;
    target.tvSpreadCode = null;
    target.mLinearLayout = null;

    // Each listener holds target, so removing the listeners stops the views from keeping the
    // fragment alive; each stored view is then dropped too.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;

    // target is cleared last, and it is exactly what the check at the top tests on the next call.
    this.target = null;
  }
}
