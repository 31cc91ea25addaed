package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Base client of the app's pages. A page calls the app by loading "<host>/<call>:<URL-encoded
 * JSON>"; navigator and refund are handled here, every other link goes to onLoadOtherUrl and loads.
 */
public abstract class OneWebViewClient extends WebViewClient {

    protected Activity mContext;

    public OneWebViewClient(Activity context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String json = callData(url, "navigator");
        if (json != null) {
            navigator(json);
            return true;
        }
        json = callData(url, "refund");
        if (json != null) {
            refund(json);
            return true;
        }
        onLoadOtherUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * The decoded data of the call in url, or null when url does not carry that call.
     */
    protected static String callData(String url, String call) {
        int index = url.indexOf("/" + call + ":");
        if (index < 0) {
            return null;
        }
        try {
            return URLDecoder.decode(url.substring(index + call.length() + 2), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The number after the last "/" of url, e.g. 12 for ".../campsite/comment/12".
     */
    protected static int lastId(String url) {
        String tail = url.substring(url.lastIndexOf("/") + 1).split("[?#]")[0];
        try {
            return Integer.parseInt(tail);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public abstract void refund(String json);

    public abstract void navigator(String json);

    public abstract void onLoadOtherUrl(String url);
}
