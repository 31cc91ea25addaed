/*
 * Stores loose app values as strings or booleans under keys the caller chooses, in a preferences
 * file kept apart from the account data; the single instance holds no state and looks up the file
 * through the context on each call.
 */
package com.belnofen.app.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据：area_list、location_info、mapcitybean、getuiID、key_search_history、IS_RECEIVE_MSG
 */
public class AppPreferences {

    private static final String NAME = "app_preferences";
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 没有保存时返回 "" */
    public String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return sp(context).getBoolean(key, false);
    }

    public void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public void clearSetting(Context context) {
        // Removes every key in this file only; the account file is left untouched.
        sp(context).edit().clear().apply();
    }
}
