/*
 * Keeps the logged-in user as one JSON string in its own preferences file; getUserInfo parses it
 * back and getUserId builds on that, so each id lookup parses the whole JSON. The single instance
 * holds no state and reopens the file through the context on every call.
 */
package com.belnofen.app.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.utils.wrapper.JsonUtils;

/**
 * 登录用户：保存接口返回的 UserInfo JSON
 */
public class AccountPreferences {

    private static final String NAME = "account_preferences";
    private static final String KEY_USER_INFO = "user_info";
    private static final AccountPreferences INSTANCE = new AccountPreferences();

    public static AccountPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setUserInfo(Context context, String userInfoJson) {
        sp(context).edit().putString(KEY_USER_INFO, userInfoJson).apply();
    }

    /** 未登录时返回 null */
    public UserInfo getUserInfo(Context context) {
        String json = sp(context).getString(KEY_USER_INFO, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.json2Obj(json, UserInfo.class);
    }

    /** 未登录时返回 0 */
    public int getUserId(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo == null ? 0 : userInfo.getUserid();
    }

    public void clearSetting(Context context) {
        // Empties the whole account file, so getUserInfo then returns null and getUserId returns
        // 0.
        sp(context).edit().clear().apply();
    }
}
