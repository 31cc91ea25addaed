/*
 * Looks up each bound view of a CampListMapFragment by id, assigns it to the target's fields and
 * wires the details button's click to onDetailsClick; unbind clears those fields and the listener
 * again. Every view is required, so binding fails if the layout lacks one.
 */
package com.belnofen.app.ui.camp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.belnofen.app.R;

public class CampListMapFragment_ViewBinding<T extends CampListMapFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the details button so that unbind can remove its click listener.
   */
  private View view2131755350;

  public CampListMapFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    target.mTvDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'mTvDistance'", TextView.class);
    view = finder.findRequiredView(source, R.id.btnCampDetail, "field 'mBtnCampDetail' and method 'onDetailsClick'");
    target.mBtnCampDetail = finder.castView(view, R.id.btnCampDetail, "field 'mBtnCampDetail'", Button.class);
    view2131755350 = view;
    // The debouncing listener drops a repeated click that arrives before its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailsClick(finder.<Button>castParam(p0, "doClick", 0, "onDetailsClick", 0));
      }
    });
    target.ivCampImage = finder.findRequiredViewAsType(source, R.id.ivCampImage, "field 'ivCampImage'", ImageView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mTvLocation = null;
    target.mTvDistance = null;
    target.mBtnCampDetail = null;
    target.ivCampImage = null;
    target.tvPrice = null;

    view2131755350.setOnClickListener(null);
    view2131755350 = null;

    this.target = null;
  }
}
