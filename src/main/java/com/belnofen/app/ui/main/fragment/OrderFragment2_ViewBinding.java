/*
 * Binds the order tab page. The constructor stores the toolbar in the fragment and gives six
 * layout rows a debounced click listener each, all calling the fragment's onClick with the tapped
 * view. The rows are also kept here so unbind can detach their listeners after it clears the
 * toolbar field.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class OrderFragment2_ViewBinding<T extends OrderFragment2> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields keeps one clickable row, in binding order, only so unbind can remove
   * its listener.
   */
  private View view2131165455;

  private View view2131165456;

  private View view2131165457;

  private View view2131165458;

  private View view2131165459;

  private View view2131165460;

  /**
   * target is final because the listeners capture it. Each findRequiredView throws if its row id
   * is missing from source.
   */
  public OrderFragment2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // When the main screen shows this page again, it looks up this toolbar id in the page's view
    // to restore the action bar.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.layout_rent, "method 'onClick'");
    view2131165455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all six rows, so onClick must branch on the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_carpool, "method 'onClick'");
    view2131165456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_travel, "method 'onClick'");
    view2131165457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_event, "method 'onClick'");
    view2131165458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_camp, "method 'onClick'");
    view2131165459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hotel, "method 'onClick'");
    view2131165460 = view;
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
    // Throws on a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    // Listeners are removed before the references are dropped, because each listener still reaches
    // the fragment through target.
    view2131165455.setOnClickListener(null);
    view2131165455 = null;
    view2131165456.setOnClickListener(null);
    view2131165456 = null;
    view2131165457.setOnClickListener(null);
    view2131165457 = null;
    view2131165458.setOnClickListener(null);
    view2131165458 = null;
    view2131165459.setOnClickListener(null);
    view2131165459 = null;
    view2131165460.setOnClickListener(null);
    view2131165460 = null;

    this.target = null;
  }
}
