package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

import com.belnofen.app.ui.camp.CampCommentActivity;

/**
 * Camp pages: "/order:" books the camp; the link ".../campsite/comment/{id}" opens its comments.
 */
public abstract class CampWebViewClient extends OrderWebViewClient {

    /**
     * Comment type of camps (the server's order type table).
     */
    private static final int COMMENT_TYPE_CAMP = 2;

    public CampWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("/campsite/comment/")) {
            CampCommentActivity.launchForResult(mContext, COMMENT_TYPE_CAMP, lastId(url));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
