/*
 * Opens and closes the soft keyboard for a view; a static flag keeps the result of the last show
 * request, each hide clears it, and isShowSoftInput ORs it with the input method manager's
 * isActive.
 */
package com.belnofen.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputTools {

    private static boolean sShown;

    public static void showSoftInput(View view) {
        // The input method serves only the focused view, so focus must be requested before the
        // show request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        sShown = imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        sShown = false;
    }

    /** 输入法是否处于打开状态（正在服务某个输入框，或刚由 showSoftInput 打开） */
    public static boolean isShowSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive() || sShown;
    }
}
