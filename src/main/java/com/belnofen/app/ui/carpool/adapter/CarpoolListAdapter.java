/*
 * Fills each item_carpool row from a CarpoolInfo: thumbnail, title, a styled starting price per
 * person, the start-to-end area route, the number of seats still open, and a status flag coloured
 * by its code. The base adapter calls convert once for each row it binds.
 */
package com.belnofen.app.ui.carpool.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.CarpoolInfo;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

import java.util.List;

public class CarpoolListAdapter extends BaseQuickAdapter<CarpoolInfo, BaseViewHolder> {

    public CarpoolListAdapter(List<CarpoolInfo> data) {
        super(R.layout.item_carpool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolInfo item) {
        ImageView imageView = helper.getView(R.id.ivImage);
        ImageLoaderHelper.displayImage(item.getThumbnail(), imageView);

        helper.setText(R.id.tvTitle, item.getTitle());

        // For example, price 35 gives "￥35/人起", where indexOf("/") is 3.
        String price = "￥" + item.getPrice() + "/人起";
        SpannableString spannableString = new SpannableString(price);
        // The size span covers indices 1 to 3, so only the digits "35" are enlarged and the
        // currency sign keeps its normal size.
        spannableString.setSpan(new AbsoluteSizeSpan(50), 1, price.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span starts at 0, so the currency sign and the number are coloured while the
        // "/人起" suffix keeps the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f2572d")), 0, price.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvPrice, spannableString);

        helper.setText(R.id.tvArea, item.getAreaname() + "→" + item.getEndareaname());
        helper.setText(R.id.tvCount, "还可拼" + item.getCanjoincount() + "人");
        helper.setText(R.id.tvFlag, item.getCarstatusstr());

        // Flag background colour follows the car status
        switch (item.getCarstatus()) {
            case 0:
                helper.setBackgroundColor(R.id.tvFlag, Color.parseColor("#70b9f1"));
                break;
            case 1:
                helper.setBackgroundColor(R.id.tvFlag, Color.parseColor("#5cba7c"));
                break;
            case 2:
                helper.setBackgroundColor(R.id.tvFlag, Color.parseColor("#ed4f5b"));
                break;
            case 3:
                helper.setBackgroundColor(R.id.tvFlag, Color.parseColor("#cccccc"));
                break;
        }
    }
}
