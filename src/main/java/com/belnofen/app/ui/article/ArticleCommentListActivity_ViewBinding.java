/*
 * Butter Knife binding for ArticleCommentListActivity: the constructor fills the toolbar,
 * swipe-refresh layout, recycler view, comment edit text and face layout from source, and routes
 * clicks on the comment box, the send button and the face button to the same onClick. The three
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields. Any required view that is missing or has the wrong type makes the constructor
 * throw.
 */
package com.belnofen.app.ui.article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;
import com.belnofen.app.widget.emoji.FaceRelativeLayout;

public class ArticleCommentListActivity_ViewBinding<T extends ArticleCommentListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the comment box, the send button and the face button so unbind can detach each listener.
   */
  private View view2131165334;

  private View view2131165333;

  private View view2131165332;

  public ArticleCommentListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the comment field and its click handler; castView then checks that
    // the view is an EditText and throws if not.
    view = finder.findRequiredView(source, R.id.etComment, "field 'mEditTextComment' and method 'onClick'");
    target.mEditTextComment = finder.castView(view, R.id.etComment, "field 'mEditTextComment'", EditText.class);
    view2131165334 = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFaceRelativeLayout = finder.findRequiredViewAsType(source, R.id.faceRelativeLayout, "field 'mFaceRelativeLayout'", FaceRelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    view2131165333 = view;
    // All three listeners call the same onClick, so the activity must tell the clicked view apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_face, "method 'onClick'");
    view2131165332 = view;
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
    // Fails on a second unbind because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEditTextComment = null;
    target.mFaceRelativeLayout = null;

    // Removing each listener breaks its anonymous class's hold on target; the fields are then
    // nulled so the views can be freed too.
    view2131165334.setOnClickListener(null);
    view2131165334 = null;
    view2131165333.setOnClickListener(null);
    view2131165333 = null;
    view2131165332.setOnClickListener(null);
    view2131165332 = null;

    this.target = null;
  }
}
