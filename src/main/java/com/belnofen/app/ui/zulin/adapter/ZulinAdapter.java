/*
 * Fills item_rent_car rows for the car rental list from RentCar items. convert writes title,
 * transmission and seat text, trimmed price, rental badge, route, tags and image for each row
 * BaseQuickAdapter binds.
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
 * Description: 汽车租赁 adapter
 */

public class ZulinAdapter extends BaseQuickAdapter<RentCar, BaseViewHolder> {


    public ZulinAdapter(List<RentCar> data) {
        super(R.layout.item_rent_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCar item) {
        Resources res = helper.getConvertView().getContext().getResources();
        helper.setText(R.id.tvTitle, item.getTitle());
        // The gearbox type must be a valid index into the transmission array, or this line throws.
        helper.setText(R.id.tvMode, res.getStringArray(R.array.array_transmission)[item.getGearboxtype()] + " | 核载"
            + item.getSetcount() + "人  适合" + item.getBestcount() + "人    " + item.getOiltypestr());
        // A price text of "300.00" loses its ".00" and shows as "￥300"; other decimals stay as
        // they are.
        helper.setText(R.id.tvPrice, "￥" + String.valueOf(item.getPrice()).replace(".00",""));
        // Text and background are set in both branches so a recycled badge never shows a mix of
        // states.
        if (item.isIsrent()) {
            helper.setText(R.id.tvIsRent, "待租");
            helper.setBackgroundColor(R.id.tvIsRent, res.getColor(R.color.main_title));
        } else {
            helper.setText(R.id.tvIsRent, "已租");
            helper.setBackgroundColor(R.id.tvIsRent, res.getColor(R.color.gray_999));
        }
        helper.setText(R.id.tvArea,item.getAreaname() + "→" + item.getEndareaname());
        helper.setText(R.id.tvTags, item.getTags());
        // Visibility is set in both directions, because a row hidden for an untagged car may be
        // reused for a tagged one.
        if (TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.tvTags, false);
        } else {
            helper.setVisible(R.id.tvTags, true);
        }
        ImageView ivCarImg  = helper.getView(R.id.ivCarImg);
        // A missing thumbnail resets the image to the default drawable so the recycled view shows
        // no stale picture.
        if (!TextUtils.isEmpty(item.getThumbnail())){
            ImageLoaderHelper.displayImage(item.getThumbnail(),ivCarImg);
        }else {
            ivCarImg.setImageResource(R.drawable.ic_default);
        }
    }


}
