/*
 * Connects TravelFragment's annotated fields and its search click to views found in the source,
 * and undoes that in unbind. The constructor assigns every field and attaches the search listener.
 * unbind nulls the fields, detaches the listener and clears target, so it can succeed only once
 * per binding.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belnofen.app.R;

public class TravelFragment_ViewBinding<T extends TravelFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View tvSearchView;

  public TravelFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout lacking any of these views fails at bind time.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.travelRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.layout_advert = finder.findRequiredViewAsType(source, R.id.layout_advert, "field 'layout_advert'", LinearLayout.class);
    target.layout_nav = finder.findRequiredViewAsType(source, R.id.layout_nav, "field 'layout_nav'", LinearLayout.class);
    target.ivImage1 = finder.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = finder.findRequiredViewAsType(source, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = finder.findRequiredViewAsType(source, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientbanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    tvSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap opens search only once.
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
    // A null target means unbind already ran; a second call throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.layout_advert = null;
    target.layout_nav = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.mConvenientBanner = null;
    target.mToolbar = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
