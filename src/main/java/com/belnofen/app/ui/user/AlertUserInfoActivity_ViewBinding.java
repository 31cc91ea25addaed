/*
 * Connects AlertUserInfoActivity's fields and click handlers to views found in the given source,
 * and undoes that in unbind. Each required lookup fails with an exception naming the field or
 * method if the view is absent or of another type. The four clickable views are kept in fields so
 * that unbind can remove their listeners, and unbind may run only once.
 */
package com.belnofen.app.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class AlertUserInfoActivity_ViewBinding<T extends AlertUserInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Clickable views kept so that unbind can detach their listeners.
   */
  private View view2131755163;

  private View view2131755164;

  private View view2131755159;

  private View view2131755166;

  public AlertUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etNickName = finder.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.etMail = finder.findRequiredViewAsType(source, R.id.etMail, "field 'etMail'", EditText.class);
    // A single lookup serves both the field and the click handler, so the error message names
    // both.
    view = finder.findRequiredView(source, R.id.etBirthday, "field 'etBirthday' and method 'showDateDialog'");
    target.etBirthday = finder.castView(view, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    view2131755163 = view;
    // Debouncing listeners filter rapid repeat clicks before calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.etSex, "field 'etSex' and method 'chooseSex'");
    target.etSex = finder.castView(view, R.id.etSex, "field 'etSex'", EditText.class);
    view2131755164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex();
      }
    });
    target.etSignature = finder.findRequiredViewAsType(source, R.id.etSignature, "field 'etSignature'", EditText.class);
    target.etRealName = finder.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    view = finder.findRequiredView(source, R.id.ibHeadImg, "field 'ibHeadImg' and method 'goMenu'");
    target.ibHeadImg = finder.castView(view, R.id.ibHeadImg, "field 'ibHeadImg'", ImageView.class);
    view2131755159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMenu();
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The update button is bound only to doUpdate and gets no field on the activity.
    view = finder.findRequiredView(source, R.id.btnUpdate, "method 'doUpdate'");
    view2131755166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNickName = null;
    target.etMail = null;
    target.etBirthday = null;
    target.etSex = null;
    target.etSignature = null;
    target.etRealName = null;
    target.ibHeadImg = null;
    target.mToolbar = null;

    // Removing the listeners drops the references to the activity that each listener holds through
    // target.
    view2131755163.setOnClickListener(null);
    view2131755163 = null;
    view2131755164.setOnClickListener(null);
    view2131755164 = null;
    view2131755159.setOnClickListener(null);
    view2131755159 = null;
    view2131755166.setOnClickListener(null);
    view2131755166 = null;

    this.target = null;
  }
}
