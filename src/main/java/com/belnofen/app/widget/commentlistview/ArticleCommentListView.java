/*
 * Renders a list of article comments as rows inside this LinearLayout. setDatas stores the list
 * and calls notifyDataSetChanged, which removes every child and inflates one row per comment
 * through getView. Each row reads "sender 回复 receiver: content", where the names are clickable
 * spans built by setClickableSpan. A per-row CircleMovementMethod decides whether a tap belongs to
 * a span or to the row, and taps and long presses that reach the row go to the optional item
 * listeners with the comment's index.
 */
package com.belnofen.app.widget.commentlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.app.OneApplication;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleCommentInfo;
import com.belnofen.app.utils.spannable.CircleMovementMethod;
import com.belnofen.app.utils.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentListView extends LinearLayout {
    /**
     * Color of the name spans. Both colors are set only in initAttrs, so with the one-argument
     * constructor they stay 0.
     */
    private int itemColor;
    private int itemSelectorColor;
    /**
     * Holds the very list passed to setDatas, so later edits to it show only after
     * notifyDataSetChanged.
     */
    private List<ArticleCommentInfo> mDatas;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;

    private LayoutInflater layoutInflater;


    //set listview item's data
    public void setDatas(List<ArticleCommentInfo> datas) {
        // A null list becomes an empty one, which clears every row.
        this.mDatas = datas == null ? new ArrayList<ArticleCommentInfo>() : datas;
        notifyDataSetChanged();
    }

    public List<ArticleCommentInfo> getDatas() {
        return mDatas;
    }

    public ArticleCommentListView(Context context) {
        super(context);
    }

    public ArticleCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public ArticleCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Attributes the XML leaves out fall back to the two color resources, and recycle in
        // finally releases the array even if a lookup throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_itemColor
                    , getResources().getColor(R.color.find_title_color));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_itemSelectorColor,
                    getResources().getColor(R.color.title_icon_bg_pre));
        } finally {
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Rebuilds from scratch on each call by dropping all old rows, so a null or empty list
        // leaves the view empty.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view != null) {
                addView(view, i, layoutParams);
            } else {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
        }

    }

    private View getView(int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent, so the root's layout attributes are not applied; addView
        // supplies the row's params instead.
        View convertView = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = convertView.findViewById(R.id.commentTv);

        // Each row gets its own instance, and that row's click and long-click handlers below ask
        // it through isPassToTv.
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        ArticleCommentInfo bean = mDatas.get(position);

        //current comment sender's name
        final String name = bean.getCname();
        //name of the user being replied to, left empty when there is none
        String replyName = "";
        // A null or empty reply name skips the reply part; e.g. names "x" and "y" with content
        // "hi" give "x 回复 y: hi", while no reply name gives "x: hi".
        if(bean.getPname() != null)
            replyName = bean.getPname();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString subjectSpanText;
        //build the part of commentator and replier's name and set color and click event
        subjectSpanText = setClickableSpan(name, String.valueOf(bean.getAuthorid()));
        builder.append(subjectSpanText);
        if (!TextUtils.isEmpty(replyName)) {
            builder.append(" 回复 ");
            subjectSpanText = setClickableSpan(replyName, String.valueOf(bean.getPuid()));
            builder.append(subjectSpanText);
        }

        builder.append(": ");
        builder.append(bean.getCcontent());
        commentTv.setText(builder);

        //handles clicks on the name spans
        commentTv.setMovementMethod(circleMovementMethod);
        //clicks outside the name spans are passed on to the item listeners
        commentTv.setOnClickListener(v -> {
            if (circleMovementMethod.isPassToTv()) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        commentTv.setOnLongClickListener(v -> {
            boolean returnValue = false;
            if (circleMovementMethod.isPassToTv()) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // A long press that reaches the row is reported as consumed even when no listener
                // is set, so no click follows it.
                returnValue = true;
            }
            return returnValue;
        });
        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String textStr, String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        // The span covers the whole name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at its
        // edges out of it; tapping it shows a toast with the name and id.
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                Toast.makeText(OneApplication.getContext(),
                        textStr + " &id = " + id,
                        Toast.LENGTH_SHORT).show();
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    /**
     * position is the comment's index in the list given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

}
