/*
 * Shows a short or long toast with the given text, built from the caller's context.
 */
package com.belnofen.app.utils.wrapper;

import android.content.Context;
import android.widget.Toast;

public class Msg {

    public static void showTextShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
