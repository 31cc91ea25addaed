/*
 * Once inflated, finds the first EditText among its descendants and adds a hidden row of emoticon
 * buttons, one per FaceConversionUtil code. The row sits under the direct child that holds that
 * EditText, or at the bottom when no child does. Tapping a button inserts the code at the cursor,
 * already rendered as an image span. setFaceViewVisible and getFaceViewVisible both use the row
 * that onFinishInflate creates, so they need inflation to have finished.
 */
package com.belnofen.app.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 评论输入栏：其中的输入框下方带一行表情，点表情把表情代码插入输入框
 */
public class FaceRelativeLayout extends RelativeLayout {

    /**
     * Null until onFinishInflate runs.
     */
    private LinearLayout mFaceView;
    /**
     * First EditText in depth-first child order; when none exists it stays null and button taps do
     * nothing.
     */
    private EditText mEditText;

    public FaceRelativeLayout(Context context) {
        super(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEditText = findEditText(this);
        mFaceView = new LinearLayout(getContext());
        mFaceView.setId(View.generateViewId());
        int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        mFaceView.setPadding(0, padding, 0, padding);
        for (int i = 0; i < FaceConversionUtil.CODES.length; i++) {
            final String code = FaceConversionUtil.CODES[i];
            ImageView face = new ImageView(getContext());
            face.setImageResource(FaceConversionUtil.IMAGES[i]);
            face.setContentDescription(code);
            // Each listener captures its own code through the final local.
            face.setOnClickListener(v -> insertFace(code));
            // Width 0 with weight 1 gives every button an equal share of the row's width.
            mFaceView.addView(face, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mFaceView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View bar = inputBar();
        if (bar != null) {
            // BELOW needs the anchor to have an id, so an anchor without one is given a generated
            // id first.
            if (bar.getId() == NO_ID) {
                bar.setId(View.generateViewId());
            }
            params.addRule(BELOW, bar.getId());
        } else {
            // With no EditText, or none reachable under this layout, the row is pinned to the
            // bottom edge.
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        addView(mFaceView, params);
    }

    public void setFaceViewVisible(boolean visible) {
        mFaceView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getFaceViewVisible() {
        return mFaceView.getVisibility() == VISIBLE;
    }

    private void insertFace(String code) {
        if (mEditText == null) {
            return;
        }
        // getSelectionStart returns -1 when the field has no selection; clamping to 0 inserts at
        // the start instead of passing an invalid index.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        // A SpannableString is inserted, so the field shows the picture while its text still holds
        // the code characters.
        mEditText.getText().insert(start, FaceConversionUtil.getInstace().getExpressionString(getContext(), code));
    }

    /** 包含输入框的直接子控件 */
    private View inputBar() {
        // Walks up from the EditText until the parent is this layout. For example, an EditText
        // inside a LinearLayout child returns that LinearLayout. It returns null if the chain
        // reaches a non-View parent first.
        View view = mEditText;
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == this) {
                return view;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * Depth-first in child order: an EditText nested in an earlier child is found before a direct
     * EditText in a later one.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
