/*
 * Logs errors under one fixed tag and writes a null message as null.
 */
package com.belnofen.app.utils.wrapper;

import android.util.Log;

public class AppLog {

    private static final String TAG = "ONE";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
