/*
 * Handles touches on a TextView that holds ClickableSpans. A press on a span highlights it with a
 * temporary background span and clicks it if the release lands on the same span; a press elsewhere
 * tints the view and sets isPassToTv so the view's own click can take over. State set on the down
 * event is cleared or restored on up or cancel.
 */
package com.belnofen.app.utils.spannable;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 评论文字的点击：按在可点击文字上时由该段处理并高亮，否则交给 TextView 自己的点击（isPassToTv）
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int clickableSpanBgColor;
    private final int textViewBgColor;
    private ClickableSpan mClickSpan;
    private BackgroundColorSpan mBgSpan;
    private Drawable mOldBackground;
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mClickSpan = findSpan(widget, buffer, event);
            if (mClickSpan != null) {
                isPassToTv = false;
                mBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickSpan), buffer.getSpanEnd(mClickSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                mOldBackground = widget.getBackground();
                widget.setBackgroundColor(textViewBgColor);
            }
            // Consuming the down event keeps the rest of the gesture coming to this method.
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clicks only on release, never on cancel, and only when the finger lifts over the
            // span that was first pressed.
            if (mClickSpan != null && action == MotionEvent.ACTION_UP && mClickSpan == findSpan(widget, buffer, event)) {
                mClickSpan.onClick(widget);
            }
            if (mBgSpan != null) {
                buffer.removeSpan(mBgSpan);
                mBgSpan = null;
            } else {
                widget.setBackground(mOldBackground);
            }
            mClickSpan = null;
            Selection.removeSelection(buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates become layout coordinates by subtracting the padding and adding the
        // scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal clamps to the line end, so without this check a tap in the blank
        // space to the right of a short line would hit its last span.
        if (x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
