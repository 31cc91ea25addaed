/*
 * Butter Knife binding for ArticlePublishActivity: the constructor fills the collapsing toolbar,
 * title edit text, cover image, add button, recycler view, date text and toolbar from source, and
 * sends clicks on the add button and the edit-cover button to the activity's onClick. Both
 * clickable views are kept so unbind can remove their listeners after clearing the seven fields.
 * Any required view that is absent or of another type makes the constructor throw.
 */
package com.belnofen.app.ui.article;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class ArticlePublishActivity_ViewBinding<T extends ArticlePublishActivity> implements Unbinder {
  protected T target;

  /**
   * Hold the add button and the edit-cover button between bind and unbind so their listeners can
   * be removed.
   */
  private View view2131165322;

  private View view2131165319;

  public ArticlePublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mEditArticleTitle = finder.findRequiredViewAsType(source, R.id.etArticleTitle, "field 'mEditArticleTitle'", EditText.class);
    target.mImageCover = finder.findRequiredViewAsType(source, R.id.backdrop, "field 'mImageCover'", ImageView.class);
    // A single lookup backs both the mBtnAddArticle field and the click handler; castView then
    // checks that the view is a Button and throws if not.
    view = finder.findRequiredView(source, R.id.btnAddArticle, "field 'mBtnAddArticle' and method 'onClick'");
    target.mBtnAddArticle = finder.castView(view, R.id.btnAddArticle, "field 'mBtnAddArticle'", Button.class);
    view2131165322 = view;
    // The debouncing wrapper drops rapid repeat taps, so one burst of clicks reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextDate = finder.findRequiredViewAsType(source, R.id.tvDate, "field 'mTextDate'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.btnEditCoverImg, "method 'onClick'");
    view2131165319 = view;
    // Shares onClick with the add button, so the activity tells the two apart by the view it
    // receives.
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
    // Fails on a second unbind, because the first set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollapsingToolbarLayout = null;
    target.mEditArticleTitle = null;
    target.mImageCover = null;
    target.mBtnAddArticle = null;
    target.mRecyclerView = null;
    target.mTextDate = null;
    target.mToolbar = null;

    // Detaching both listeners drops their anonymous classes' hold on target, so the activity can
    // be freed after unbind.
    view2131165322.setOnClickListener(null);
    view2131165322 = null;
    view2131165319.setOnClickListener(null);
    view2131165319 = null;

    this.target = null;
  }
}
