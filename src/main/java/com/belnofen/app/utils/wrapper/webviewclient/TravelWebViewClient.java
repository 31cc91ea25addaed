/*
 * Intercepts WebView navigations whose URL contains an order marker, URL-decodes what is left of
 * the URL and hands it to the subclass through addOrder, while every other URL goes to the parent
 * client's handling.
 */
package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class TravelWebViewClient extends OneWebViewClient {

    public TravelWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean success = true;
        if(url.contains("https://m.rv-travel.example/order:")) {
            url = url.replace("https://m.rv-travel.example/order:", "");

            String result = "";
            try {
                result = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            addOrder(result);
        }
        else {
            success = super.shouldOverrideUrlLoading(view, url);
        }
        return success;
    }

    @Override
    public void navigator(String json) {

    }

    @Override
    public void refund(String json) {

    }

    public abstract void addOrder(String json);

}
