/*
 * Binds AdvertInfo items to the item_travelline row layout: each row shows two texts from the item
 * and loads the item's picture into the row's image view.
 */
package com.belnofen.app.ui.main.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

import java.util.List;

public class TravelLineAdapter extends BaseQuickAdapter<AdvertInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, AdvertInfo item) {
        // The subtitle fills tvTitle, while the title fills tvType.
        helper.setText(R.id.tvTitle, item.getSubtitle());
        helper.setText(R.id.tvType, item.getTitle());
        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageLoaderHelper.displayImage(item.getPicture(), ivImage);
    }

    public TravelLineAdapter(List<AdvertInfo> data) {
        super(R.layout.item_travelline, data);
    }
}
