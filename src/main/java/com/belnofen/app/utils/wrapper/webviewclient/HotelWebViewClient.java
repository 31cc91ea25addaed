package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;

/**
 * Hotel and room pages: "/order:" books.
 */
public abstract class HotelWebViewClient extends OrderWebViewClient {

    public HotelWebViewClient(Activity context) {
        super(context);
    }
}
