/*
 * Butter Knife binding for ArticleAddActivity: the constructor fills the toolbar, recycler view
 * and two edit-text fields from source and hooks the modify-address button to the activity's
 * onClick. The button reference is kept so unbind can remove its listener after nulling the
 * fields; any missing or mistyped view makes the constructor throw.
 */
package com.belnofen.app.ui.article;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class ArticleAddActivity_ViewBinding<T extends ArticleAddActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the address button between bind and unbind; unbind needs it to detach the click
   * listener.
   */
  private View view2131165316;

  public ArticleAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditContent = finder.findRequiredViewAsType(source, R.id.etContent, "field 'mEditContent'", EditText.class);
    target.mEditAddress = finder.findRequiredViewAsType(source, R.id.etAddress, "field 'mEditAddress'", EditText.class);
    view = finder.findRequiredView(source, R.id.btnModifyAddress, "method 'onClick'");
    view2131165316 = view;
    // The debouncing wrapper drops rapid repeat taps, so onClick runs once per burst of clicks.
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
    // Fails on a second unbind, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEditContent = null;
    target.mEditAddress = null;

    // Detaching the listener drops the anonymous class's hold on target, so the activity can be
    // freed once unbound.
    view2131165316.setOnClickListener(null);
    view2131165316 = null;

    this.target = null;
  }
}
