package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Carpool pages: "/order:" books.
 */
public abstract class CarpoolWebViewClient extends OneWebViewClient {

    public CarpoolWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String json = callData(url, "order");
        if (json != null) {
            addOrder(json);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void navigator(String json) {

    }

    @Override
    public void refund(String json) {

    }

    public abstract void addOrder(String json);
}
