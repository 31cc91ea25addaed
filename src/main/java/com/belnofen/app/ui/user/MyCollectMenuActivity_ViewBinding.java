/*
 * Binds the collection menu screen. The toolbar and ten count labels become activity fields, and
 * ten row layouts each get a debounced listener that passes the clicked view to the activity's
 * single onClick(View). Because all rows share that method, the activity must branch on the view's
 * id. unbind nulls the labels and the toolbar, then detaches every row listener and drops its
 * reference, after which the binding cannot be used again.
 */
package com.belnofen.app.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class MyCollectMenuActivity_ViewBinding<T extends MyCollectMenuActivity> implements Unbinder {
  protected T target;

  /**
   * Each view field below keeps one clickable row only so that unbind can remove its listener; the
   * fields are declared in the same order in which the rows are bound.
   */
  private View view2131165363;

  private View view2131165365;

  private View view2131165379;

  private View view2131165377;

  private View view2131165367;

  private View view2131165369;

  private View view2131165371;

  private View view2131165375;

  private View view2131165373;

  private View view2131165381;

  public MyCollectMenuActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Count labels are bound as plain TextViews with no listener; only the row layouts below react
    // to taps.
    target.tvCampNum = finder.findRequiredViewAsType(source, R.id.tvCampNum, "field 'tvCampNum'", TextView.class);
    target.tvActivityNum = finder.findRequiredViewAsType(source, R.id.tvActivityNum, "field 'tvActivityNum'", TextView.class);
    target.tvTravelsNum = finder.findRequiredViewAsType(source, R.id.tvTravelsNum, "field 'tvTravelsNum'", TextView.class);
    target.tvRefitNum = finder.findRequiredViewAsType(source, R.id.tvRefitNum, "field 'tvRefitNum'", TextView.class);
    target.tvTravelNoteNum = finder.findRequiredViewAsType(source, R.id.tvTravelNoteNum, "field 'tvTravelNoteNum'", TextView.class);
    target.tvRoomNum = finder.findRequiredViewAsType(source, R.id.tvRoomNum, "field 'tvRoomNum'", TextView.class);
    target.tvHotelNum = finder.findRequiredViewAsType(source, R.id.tvHotelNum, "field 'tvHotelNum'", TextView.class);
    target.tvRentNum = finder.findRequiredViewAsType(source, R.id.tvRentNum, "field 'tvRentNum'", TextView.class);
    target.tvCarpoolNum = finder.findRequiredViewAsType(source, R.id.tvCarpoolNum, "field 'tvCarpoolNum'", TextView.class);
    // Rows are found by their layout ids, and onClick receives the row layout itself as p0.
    view = finder.findRequiredView(source, R.id.layout_camp_collect, "method 'onClick'");
    view2131165363 = view;
    // The debouncing listener ignores a click that comes right after another, before the main
    // thread has re-enabled clicks, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the activity row; every row below repeats it with its own layout id and
    // view field.
    view = finder.findRequiredView(source, R.id.layout_activity_collect, "method 'onClick'");
    view2131165365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_refit_collect, "method 'onClick'");
    view2131165379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_travelnote_collect, "method 'onClick'");
    view2131165377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_rent_collect, "method 'onClick'");
    view2131165367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_travels_collect, "method 'onClick'");
    view2131165369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hotel_collect, "method 'onClick'");
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_carpool_collect, "method 'onClick'");
    view2131165375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hotel_room_collect, "method 'onClick'");
    view2131165373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_travel_guide_collect, "method 'onClick'");
    view2131165381 = view;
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
    // Unbinding twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The labels and the toolbar are nulled first, and the listeners are removed after.
    target.mToolbar = null;
    target.tvCampNum = null;
    target.tvActivityNum = null;
    target.tvTravelsNum = null;
    target.tvRefitNum = null;
    target.tvTravelNoteNum = null;
    target.tvRoomNum = null;
    target.tvHotelNum = null;
    target.tvRentNum = null;
    target.tvCarpoolNum = null;

    // Every row view was assigned by the constructor, so each call here has a view to act on;
    // removing the listener drops the activity reference it captured.
    view2131165363.setOnClickListener(null);
    view2131165363 = null;
    view2131165365.setOnClickListener(null);
    view2131165365 = null;
    view2131165379.setOnClickListener(null);
    view2131165379 = null;
    view2131165377.setOnClickListener(null);
    view2131165377 = null;
    view2131165367.setOnClickListener(null);
    view2131165367 = null;
    view2131165369.setOnClickListener(null);
    view2131165369 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;
    view2131165375.setOnClickListener(null);
    view2131165375 = null;
    view2131165373.setOnClickListener(null);
    view2131165373 = null;
    view2131165381.setOnClickListener(null);
    view2131165381 = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
