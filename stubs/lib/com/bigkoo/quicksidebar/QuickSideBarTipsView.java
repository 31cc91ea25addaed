// Replacement for the QuickSideBar library: a round bubble showing the touched side-bar letter.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private String mText = "";
    private float mY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 30 * getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text, int position, float y) {
        mText = text;
        mY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null || mText.isEmpty()) {
            return;
        }
        float cx = getWidth() - mRadius;
        float cy = Math.max(mRadius, Math.min(mY, getHeight() - mRadius));
        mPaint.setColor(Color.argb(0xAA, 0x33, 0x33, 0x33));
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mRadius / Math.max(mText.length(), 1));
        canvas.drawText(mText, cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
