/*
 * createView builds the one ImageView that a banner page holds, and UpdateUI later fills that same
 * view, so createView must run first on each holder; an empty picture address shows the default
 * image.
 */
package com.belnofen.app.utils.networkimageholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

/**
 * 广告轮播的一页：铺满的网络图片
 */
public class AdvertNetworkImageHolderView implements Holder<AdvertInfo> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvertInfo data) {
        ImageLoaderHelper.displayImage(data.getPicture(), imageView);
    }
}
