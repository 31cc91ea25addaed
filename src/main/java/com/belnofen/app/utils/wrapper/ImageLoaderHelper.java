/*
 * Loads network images into ImageViews through Glide with fallback images: load covers plain
 * images and avatars, and loadWithCircle also crops to a circle. An empty address skips Glide and
 * sets the fallback resource through displayImage(int), which first clears any Glide request on
 * the view.
 */
package com.belnofen.app.utils.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belnofen.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 网络图片加载（Glide）。地址为空时显示默认图
 */
public class ImageLoaderHelper {

    public static void displayImage(String url, ImageView imageView) {
        load(url, imageView, R.drawable.ic_default);
    }

    public static void displayImage(int resId, ImageView imageView) {
        // Clearing first stops an earlier load that is still running from replacing this resource
        // when it finishes.
        Glide.clear(imageView);
        imageView.setImageResource(resId);
    }

    /** 头像，默认图为默认头像 */
    public static void displayAvatar(String url, ImageView imageView) {
        load(url, imageView, R.mipmap.ic_default_head);
    }

    /** 圆形头像 */
    public static void loadWithCircle(Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            displayImage(R.mipmap.ic_default_head, imageView);
            return;
        }
        // The request is bound to the application context rather than the page, and asBitmap makes
        // the target receive a Bitmap to wrap.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().centerCrop()
                .placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular makes the drawable clip the bitmap to a circle with a radius
                        // of half its shorter side.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    private static void load(String url, ImageView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            displayImage(placeholder, imageView);
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }
}
