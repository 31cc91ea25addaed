package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base client of the pages that book: "/order:" hands its data to addOrder; refunds are not made
 * from these pages.
 */
public abstract class OrderWebViewClient extends OneWebViewClient {

    public OrderWebViewClient(Activity context) {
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
