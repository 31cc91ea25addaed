/*
 * Binds CarpoolActivity's views and click handlers at construction and clears them again on
 * unbind. The constructor looks up each required view by id in the source, assigns it to the
 * activity field and attaches debouncing click listeners. These forward tvCity clicks to
 * chooseCity and ibSearch clicks to onClick. The two clickable views are kept in fields so that
 * unbind can detach their listeners before nulling every bound field and the target.
 */
package com.belnofen.app.ui.carpool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class CarpoolActivity_ViewBinding<T extends CarpoolActivity> implements Unbinder {
  protected T target;

  private View tvCityView;

  private View ibSearchView;

  public CarpoolActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing view makes the lookup fail with an error that names the field given in the
    // description string.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTextViewCity' and method 'chooseCity'");
    target.mTextViewCity = finder.castView(view, R.id.tvCity, "field 'mTextViewCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.mEditSearch = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'mEditSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.ibSearch, "method 'onClick'");
    ibSearchView = view;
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
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTextViewCity = null;
    target.mEditSearch = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;

    this.target = null;
  }
}
