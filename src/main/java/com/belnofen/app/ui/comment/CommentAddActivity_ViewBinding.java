/*
 * Binds a CommentAddActivity's comment text box, list and toolbar by id from the source. unbind
 * nulls the three fields and the target.
 */
package com.belnofen.app.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnofen.app.R;

public class CommentAddActivity_ViewBinding<T extends CommentAddActivity> implements Unbinder {
  protected T target;

  public CommentAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The comment box uses the id etCommentContent and must be an EditText, or binding throws with
    // the field name.
    target.mEditText = finder.findRequiredViewAsType(source, R.id.etCommentContent, "field 'mEditText'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
