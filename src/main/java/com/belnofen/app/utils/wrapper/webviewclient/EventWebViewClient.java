/*
 * Opens an event's comment list for comment links, passing the trailing id; all other links go to
 * order handling and then to the base routing.
 */
package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

import com.belnofen.app.ui.activity.ActivityCommentListActivity;

/**
 * Event pages: "/order:" joins the event; the link ".../activity/comment/{id}" opens its comments.
 */
public abstract class EventWebViewClient extends OrderWebViewClient {

    public EventWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This check comes first, so a comment link never reaches order or navigator parsing.
        if (url.contains("/activity/comment/")) {
            ActivityCommentListActivity.launchForResult(mContext, lastId(url));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
