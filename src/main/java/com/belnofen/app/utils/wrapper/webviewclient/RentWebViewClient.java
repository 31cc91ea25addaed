/*
 * Rental pages use the order routing unchanged; subclasses supply addOrder, navigator and
 * onLoadOtherUrl.
 */
package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;

/**
 * Rental car pages: "/order:" books.
 */
public abstract class RentWebViewClient extends OrderWebViewClient {

    public RentWebViewClient(Activity context) {
        super(context);
    }
}
