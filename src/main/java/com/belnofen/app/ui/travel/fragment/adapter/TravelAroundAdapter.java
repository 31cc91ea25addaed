/*
 * Binds each TravelBean to a travel list row: title, thumbnail, an optional flag, a price line
 * whose amount is drawn larger, and up to three title tags taken from a comma-separated string.
 * Every view is set on both branches of each check because rows are recycled and would otherwise
 * keep the previous entry's text or visibility.
 */
package com.belnofen.app.ui.travel.fragment.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.TravelBean;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

import java.util.List;

public class TravelAroundAdapter extends BaseQuickAdapter<TravelBean, BaseViewHolder> {

    public TravelAroundAdapter(List<TravelBean> data) {
        super(R.layout.item_travel_around, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());

        ImageView imageView = (ImageView) helper.getView(R.id.ivImage);
        ImageLoaderHelper.displayImage(item.getThumbnail(), imageView);

        // The text is set even when empty; only the visibility depends on whether tags are
        // present.
        helper.setText(R.id.tvFlag, item.getTags());
        if (!TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.tvFlag, true);
        } else {
            helper.setVisible(R.id.tvFlag, false);
        }

        TextView tvPrice = (TextView) helper.getView(R.id.tvPrice);
        // Price line: currency sign, price, slash, price type, then the price tag in parentheses
        // when one is present.
        String text = "\uffe5" + item.getPrice() + "/" + item.getPricetypestr() + (TextUtils.isEmpty(item.getPricetag()) ? "" : "(" + item.getPricetag() + ")");
        SpannableString spannableString = new SpannableString(text);
        // Enlarges only the amount to 50 px, from index 1 (just past the currency sign) up to the
        // first slash. Example: the sign followed by 128/night(tax) gives a span from 1 to 4,
        // covering 128.
        spannableString.setSpan(new AbsoluteSizeSpan(50), 1, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);

        LinearLayout layoutTitleTags = (LinearLayout) helper.getView(R.id.layout_titletags);
        if (!TextUtils.isEmpty(item.getTitletags())) {
            layoutTitleTags.setVisibility(View.VISIBLE);
            // split drops trailing empty parts, so a,b, gives two entries. An empty middle part,
            // as in a,,c, hides only the second tag.
            String[] templets = item.getTitletags().split(",");
            if (templets.length >= 1 && !TextUtils.isEmpty(templets[0])) {
                helper.setText(R.id.tvTag1, templets[0]);
                helper.setVisible(R.id.tvTag1, true);
            } else {
                helper.setVisible(R.id.tvTag1, false);
            }

            if (templets.length >= 2 && !TextUtils.isEmpty(templets[1])) {
                helper.setText(R.id.tvTag2, templets[1]);
                helper.setVisible(R.id.tvTag2, true);
            } else {
                helper.setVisible(R.id.tvTag2, false);
            }

            if (templets.length >= 3 && !TextUtils.isEmpty(templets[2])) {
                helper.setText(R.id.tvTag3, templets[2]);
                helper.setVisible(R.id.tvTag3, true);
            } else {
                helper.setVisible(R.id.tvTag3, false);
            }
        } else {
            // INVISIBLE keeps the space the tag row occupies while hiding its contents.
            layoutTitleTags.setVisibility(View.INVISIBLE);
        }
    }
}
