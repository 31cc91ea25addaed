/*
 * Binds each RentCar to an item_special_rent row with the same fields as the rental list, plus a
 * separate driver price. BaseQuickAdapter calls convert for each bound row. It sets every view,
 * including both branches of each condition, so recycled rows show only the current item.
 */
package com.belnofen.app.ui.zulin.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.RentCar;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

import java.util.List;

/**
 * Description: 专车接送
 */
public class SpecialAdapter extends BaseQuickAdapter<RentCar, BaseViewHolder> {

    public SpecialAdapter(List<RentCar> data) {
        super(R.layout.item_special_rent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCar item) {
        // Resources are taken from the row's context and supply the transmission labels and the
        // status badge colors.
        Resources resources = helper.getConvertView().getContext().getResources();
        helper.setText(R.id.tvTitle, item.getTitle());
        // The gearbox type indexes the transmission string array directly, so a value outside the
        // array's range throws while the row is bound.
        helper.setText(R.id.tvMode, resources.getStringArray(R.array.array_transmission)[item.getGearboxtype()] + " | 核载"
            + item.getSetcount() + "人  适合" + item.getBestcount() + "人    " + item.getOiltypestr());
        helper.setText(R.id.tvPrice, "￥" + String.valueOf(item.getPrice())
            .replace(".00",""));
        // The driver price gets the same trimming as the car price, so "80.00" becomes "￥80".
        helper.setText(R.id.tvDriverPrice, "￥" + String.valueOf(item.getDriverprice())
                .replace(".00",""));
        helper.setText(R.id.tvArea,item.getAreaname() + "→" + item.getEndareaname());
        helper.setText(R.id.tvTags, item.getTags());
        // Empty or null tags hide the tag view; non-empty tags make it visible again on a reused
        // row.
        if (TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.tvTags, false);
        } else {
            helper.setVisible(R.id.tvTags, true);
        }
        // True shows the first label on the main title color; false shows the second label on
        // gray.
        if (item.isIsrent()) {
            helper.setText(R.id.tvIsRent, "待租");
            helper.setBackgroundColor(R.id.tvIsRent, resources.getColor(R.color.main_title));
        } else {
            helper.setText(R.id.tvIsRent, "已租");
            helper.setBackgroundColor(R.id.tvIsRent, resources.getColor(R.color.gray_999));
        }
        ImageView ivCarImg  = helper.getView(R.id.ivCarImg);
        // An empty thumbnail falls back to the default drawable instead of leaving the previous
        // image in place.
        if (!TextUtils.isEmpty(item.getThumbnail())){
            ImageLoaderHelper.displayImage(item.getThumbnail(),ivCarImg);
        }else {
            ivCarImg.setImageResource(R.drawable.ic_default);
        }
    }
}
