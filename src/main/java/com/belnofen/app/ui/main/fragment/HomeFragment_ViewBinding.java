/*
 * Connects the home page to its layout. The constructor finds a banner, a marquee, a nav row, two
 * groups of three image, title and subtitle sets, and a toolbar, and writes each into a field of
 * the fragment. It then puts a click listener on nine more views, and each listener passes the
 * tapped view to the fragment's single onClick method. Those nine views are also kept in this
 * binding's own fields, because unbind must take the listeners off them after it empties the
 * fragment's fields.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.oushangfeng.marqueelayout.MarqueeLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment being bound. Unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the first view that gets a click listener so unbind can detach it. The eight fields
   * after it do the same for the other clickable views, in binding order.
   */
  private View view2131165427;

  private View view2131165428;

  private View view2131165429;

  private View view2131165390;

  private View view2131165434;

  private View view2131165430;

  private View view2131165431;

  private View view2131165432;

  private View view2131165433;

  /**
   * target is final because each anonymous listener below captures it. source is what the finder
   * searches for every id. A missing id or a wrong class stops binding with an exception naming
   * the quoted field or method.
   */
  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view in turn. Its value is copied to a field right after each
    // lookup, because the next lookup overwrites it.
    View view;
    target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientbanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mMarqueeLayout = finder.findRequiredViewAsType(source, R.id.marquee_layout, "field 'mMarqueeLayout'", MarqueeLayout.class);
    target.mLayoutNav = finder.findRequiredViewAsType(source, R.id.layout_nav, "field 'mLayoutNav'", LinearLayout.class);
    // First group: the Area image, title and subtitle for the slots First, Second and Third, nine
    // fields in all, each cast to its declared widget class.
    target.ivAreaImageFirst = finder.findRequiredViewAsType(source, R.id.ivAreaImageFirst, "field 'ivAreaImageFirst'", ImageView.class);
    target.tvAreaTitleFirst = finder.findRequiredViewAsType(source, R.id.tvAreaTitleFirst, "field 'tvAreaTitleFirst'", TextView.class);
    target.tvAreaSubTitleFirst = finder.findRequiredViewAsType(source, R.id.tvAreaSubTitleFirst, "field 'tvAreaSubTitleFirst'", TextView.class);
    target.ivAreaImageSecond = finder.findRequiredViewAsType(source, R.id.ivAreaImageSecond, "field 'ivAreaImageSecond'", ImageView.class);
    target.tvAreaTitleSecond = finder.findRequiredViewAsType(source, R.id.tvAreaTitleSecond, "field 'tvAreaTitleSecond'", TextView.class);
    target.tvAreaSubTitleSecond = finder.findRequiredViewAsType(source, R.id.tvAreaSubTitleSecond, "field 'tvAreaSubTitleSecond'", TextView.class);
    target.ivAreaImageThird = finder.findRequiredViewAsType(source, R.id.ivAreaImageThird, "field 'ivAreaImageThird'", ImageView.class);
    target.tvAreaTitleThird = finder.findRequiredViewAsType(source, R.id.tvAreaTitleThird, "field 'tvAreaTitleThird'", TextView.class);
    target.tvAreaSubTitleThird = finder.findRequiredViewAsType(source, R.id.tvAreaSubTitleThird, "field 'tvAreaSubTitleThird'", TextView.class);
    // Second group: the same nine-field layout for the Zt views.
    target.ivZtImageFirst = finder.findRequiredViewAsType(source, R.id.ivZtImageFirst, "field 'ivZtImageFirst'", ImageView.class);
    target.tvZtTitleFirst = finder.findRequiredViewAsType(source, R.id.tvZtTitleFirst, "field 'tvZtTitleFirst'", TextView.class);
    target.tvZtSubTitleFirst = finder.findRequiredViewAsType(source, R.id.tvZtSubTitleFirst, "field 'tvZtSubTitleFirst'", TextView.class);
    target.ivZtImageSecond = finder.findRequiredViewAsType(source, R.id.ivZtImageSecond, "field 'ivZtImageSecond'", ImageView.class);
    target.tvZtTitleSecond = finder.findRequiredViewAsType(source, R.id.tvZtTitleSecond, "field 'tvZtTitleSecond'", TextView.class);
    target.tvZtSubTitleSecond = finder.findRequiredViewAsType(source, R.id.tvZtSubTitleSecond, "field 'tvZtSubTitleSecond'", TextView.class);
    target.ivZtImageThird = finder.findRequiredViewAsType(source, R.id.ivZtImageThird, "field 'ivZtImageThird'", ImageView.class);
    target.tvZtTitleThird = finder.findRequiredViewAsType(source, R.id.tvZtTitleThird, "field 'tvZtTitleThird'", TextView.class);
    target.tvZtSubTitleThird = finder.findRequiredViewAsType(source, R.id.tvZtSubTitleThird, "field 'tvZtSubTitleThird'", TextView.class);
    // When the main screen shows this page again, it looks up this same toolbar id in the page's
    // view and makes that toolbar the action bar.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Clickable views are bound with findRequiredView, so only their presence is checked, not
    // their class.
    view = finder.findRequiredView(source, R.id.ivSelfDriving, "method 'onClick'");
    view2131165427 = view;
    // The debouncing listener lets one click through and ignores others that arrive in the same
    // frame, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views end in the same onClick, so the fragment must tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSpecialCar, "method 'onClick'");
    view2131165428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBargain, "method 'onClick'");
    view2131165429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSearch and tvEnglishEntrance are text views, but as click targets they are kept only as
    // plain View.
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    view2131165390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEnglishEntrance, "method 'onClick'");
    view2131165434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivOnVacation, "method 'onClick'");
    view2131165430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCarPool, "method 'onClick'");
    view2131165431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCamp, "method 'onClick'");
    view2131165432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivThemeHotel, "method 'onClick'");
    view2131165433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It empties every view field of the fragment so the fragment stops
   * holding the old layout, then detaches the nine listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // This throws only if unbind is called a second time, because the end of this method nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConvenientBanner = null;
    target.mMarqueeLayout = null;
    target.mLayoutNav = null;
    target.ivAreaImageFirst = null;
    target.tvAreaTitleFirst = null;
    target.tvAreaSubTitleFirst = null;
    target.ivAreaImageSecond = null;
    target.tvAreaTitleSecond = null;
    target.tvAreaSubTitleSecond = null;
    target.ivAreaImageThird = null;
    target.tvAreaTitleThird = null;
    target.tvAreaSubTitleThird = null;
    target.ivZtImageFirst = null;
    target.tvZtTitleFirst = null;
    target.tvZtSubTitleFirst = null;
    target.ivZtImageSecond = null;
    target.tvZtTitleSecond = null;
    target.tvZtSubTitleSecond = null;
    target.ivZtImageThird = null;
    target.tvZtTitleThird = null;
    target.tvZtSubTitleThird = null;
    target.mToolbar = null;

    // Each listener reaches the fragment through target, so it is removed from its view before the
    // view reference is dropped.
    view2131165427.setOnClickListener(null);
    view2131165427 = null;
    view2131165428.setOnClickListener(null);
    view2131165428 = null;
    view2131165429.setOnClickListener(null);
    view2131165429 = null;
    view2131165390.setOnClickListener(null);
    view2131165390 = null;
    view2131165434.setOnClickListener(null);
    view2131165434 = null;
    view2131165430.setOnClickListener(null);
    view2131165430 = null;
    view2131165431.setOnClickListener(null);
    view2131165431 = null;
    view2131165432.setOnClickListener(null);
    view2131165432 = null;
    view2131165433.setOnClickListener(null);
    view2131165433 = null;

    this.target = null;
  }
}
