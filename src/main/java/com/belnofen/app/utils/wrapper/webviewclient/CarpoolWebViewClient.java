/*
 * Routes carpool pages through order handling; navigator calls are consumed with no action.
 */
package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;

/**
 * Carpool pages: "/order:" books.
 */
public abstract class CarpoolWebViewClient extends OrderWebViewClient {

    public CarpoolWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public void navigator(String json) {

    }
}
