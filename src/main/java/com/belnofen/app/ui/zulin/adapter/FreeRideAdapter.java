/*
 * Binds each RentCar in a list to an item_rent_car row showing title, transmission and seat
 * summary, price, route, rental status badge, optional tags and a thumbnail. BaseQuickAdapter
 * calls convert for each row it binds. Every view is written on each call, so a recycled row keeps
 * nothing from a previous item.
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
 * Description: 顺风车 adapter
 */
public class FreeRideAdapter extends BaseQuickAdapter<RentCar, BaseViewHolder> {

    public FreeRideAdapter(List<RentCar> data) {
        super(R.layout.item_rent_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCar item) {
        Resources resources = helper.getConvertView().getResources();
        helper.setText(R.id.tvTitle, item.getTitle());
        // getGearboxtype is used as an index into the transmission string array. It must lie
        // between 0 and the array length minus one, or binding the row throws.
        helper.setText(R.id.tvMode, resources.getStringArray(R.array.array_transmission)[item.getGearboxtype()] + " | 核载"
                + item.getSetcount() + "人  适合" + item.getBestcount() + "人    " + item.getOiltypestr());
        // Every ".00" in the price text is removed, so "120.00" shows as "￥120", while "120.50" is
        // left intact.
        helper.setText(R.id.tvPrice, "￥" + String.valueOf(item.getPrice())
                .replace(".00",""));
        helper.setText(R.id.tvArea,item.getAreaname() + "→" + item.getEndareaname());
        // Both branches set text and color, because a reused row may still carry the other state.
        if (item.isIsrent()) {
            helper.setText(R.id.tvIsRent, "待租");
            helper.setBackgroundColor(R.id.tvIsRent, resources.getColor(R.color.main_title));
        } else {
            helper.setText(R.id.tvIsRent, "已租");
            helper.setBackgroundColor(R.id.tvIsRent, resources.getColor(R.color.gray_999));
        }
        helper.setText(R.id.tvTags, item.getTags());
        // Tags are hidden when null or empty and shown otherwise, because the row may have been
        // hidden for an earlier item.
        if (TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.tvTags, false);
        } else {
            helper.setVisible(R.id.tvTags, true);
        }

        ImageView ivCarImg  = helper.getView(R.id.ivCarImg);
        // Without a thumbnail the default drawable is set explicitly, so a recycled image view
        // does not keep an earlier car's picture.
        if (!TextUtils.isEmpty(item.getThumbnail())){
            ImageLoaderHelper.displayImage(item.getThumbnail(),ivCarImg);
        }else {
            ivCarImg.setImageResource(R.drawable.ic_default);
        }
    }
}
