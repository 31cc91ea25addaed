/*
 * Rebuilds itself from a list of comment records, inflating one item_comment row per record. Each
 * row's text is a spannable: the commenter's name, then optionally " 回复 " and the replied-to name,
 * then ": " and the body. Names are coloured with itemColor, which is read from the PraiseListView
 * styleable in XML and falls back to find_title_color.
 */
package com.belnofen.app.widget.commentlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.app.R;
import com.belnofen.app.bean.ActivityCommentInfo;

import java.util.List;

/**
 * 活动评论下的回复列表，每行为 "A 回复 B: 内容" 或 "A: 内容"，名字用 PraiseListView 的第一个颜色
 */
public class ActivityCommentListView extends LinearLayout {
    /**
     * Only the attribute-set constructor assigns this.
     */
    private int itemColor;

    public ActivityCommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ActivityCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The TypedArray is recycled in finally, so it is released even if reading the colour
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_itemColor, getResources().getColor(R.color.find_title_color));
        } finally {
            typedArray.recycle();
        }
    }

    public void setDatas(List<ActivityCommentInfo> datas) {
        // Old rows are cleared first, so each call replaces the rows rather than appending, and a
        // null list leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ActivityCommentInfo bean : datas) {
            // Inflated without a parent, so the MATCH_PARENT/WRAP_CONTENT params passed to addView
            // are the ones that apply.
            View view = inflater.inflate(R.layout.item_comment, null, false);
            TextView commentTv = view.findViewById(R.id.commentTv);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(nameSpan(bean.getCname()));
            // A null or empty pname gives "A: text" instead of "A 回复 B: text"; for example, cname
            // A, pname B and ccontent "hi" produce "A 回复 B: hi" with A and B coloured.
            if (!TextUtils.isEmpty(bean.getPname())) {
                builder.append(" 回复 ");
                builder.append(nameSpan(bean.getPname()));
            }
            builder.append(": ");
            builder.append(bean.getCcontent() == null ? "" : bean.getCcontent());
            commentTv.setText(builder);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private SpannableString nameSpan(String name) {
        // Null becomes an empty span, so the ": " separator still appears.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text appended right after
        // the name.
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new ForegroundColorSpan(itemColor), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
