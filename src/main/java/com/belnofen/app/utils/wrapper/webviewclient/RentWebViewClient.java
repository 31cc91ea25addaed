package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Rental car pages: "/order:" books.
 */
public abstract class RentWebViewClient extends OneWebViewClient {

    public RentWebViewClient(Activity context) {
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
    public void refund(String json) {

    }

    protected abstract void addOrder(String json);
}
