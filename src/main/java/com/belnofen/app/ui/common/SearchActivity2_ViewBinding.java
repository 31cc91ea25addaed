/*
 * Binds a SearchActivity2's result list, search column layout and search box. It also routes taps
 * on tvSearch to the activity's onClick. unbind nulls the fields and detaches that click listener.
 */
package com.belnofen.app.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class SearchActivity2_ViewBinding<T extends SearchActivity2> implements Unbinder {
  protected T target;

  /**
   * Keeps the tvSearch view so unbind can remove the listener set on it.
   */
  private View view2131165390;

  /**
   * target is final so the anonymous listener below can call onClick on it.
   */
  public SearchActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_search_column, "field 'mLinearLayout'", LinearLayout.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'mEditText'", EditText.class);
    // Only the click target is looked up without a type, since it just needs setOnClickListener.
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    view2131165390 = view;
    // The debouncing listener collapses rapid repeat taps, so onClick normally runs once per
    // burst.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLinearLayout = null;
    target.mEditText = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    view2131165390.setOnClickListener(null);
    view2131165390 = null;

    this.target = null;
  }
}
