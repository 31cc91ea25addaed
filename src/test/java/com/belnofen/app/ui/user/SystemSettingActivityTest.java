/*
 * Tests the settings screen: the message shield switch is written to and read back from app
 * preferences, and clearing the cache empties both the OkHttp disk cache and stored settings.
 * getCities makes a GET through the app's own client, so its response fills that client's cache.
 * The switch test reopens the screen to show that the stored value is what sets the switch.
 */
package com.belnofen.app.ui.user;

import android.widget.Switch;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SystemSettingActivityTest extends AppTestCase {

    private static boolean shield(SystemSettingActivity activity) {
        return ((Switch) activity.findViewById(R.id.switchMsg)).isChecked();
    }

    /** A GET of the city lists through the app's client, as the start screen makes it. */
    private static String getCities() throws IOException {
        // Using the app's client means the response lands in the cache the clear action empties.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        Request request = new Request.Builder().url("https://api.service.example/api?method=si.common.searcharea").build();
        // Closing the response through try-with-resources releases its connection.
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theMessageShieldSwitchIsStoredAndReadBack() {
        SystemSettingActivity activity = open(SystemSettingActivity.class);
        assertFalse(shield(activity));
        click(activity, R.id.layout_shield_msg);
        assertTrue(AppPreferences.getInstance().getBoolean(activity, "IS_RECEIVE_MSG"));
        // A fresh activity reads the preference again, so the switch now starts checked.
        activity = open(SystemSettingActivity.class);
        assertTrue(shield(activity));
        click(activity, R.id.layout_shield_msg);
        assertFalse(AppPreferences.getInstance().getBoolean(activity, "IS_RECEIVE_MSG"));
    }

    @Test
    public void clearingTheCacheEmptiesTheHttpCacheAndTheStoredSettings() throws IOException {
        getCities();
        Cache cache = OkHttpUtils.getInstance().getOkHttpClient().cache();
        assertTrue(cache.size() > 0);
        // area_list is seeded so the test can see it cleared afterward.
        AppPreferences.getInstance().put(RuntimeEnvironment.getApplication(), "area_list", "{}");
        SystemSettingActivity activity = open(SystemSettingActivity.class);
        click(activity, R.id.layout_clear_cache);
        waitForToast("清除缓存成功");
        assertEquals(0, cache.size());
        assertEquals("", AppPreferences.getInstance().getString(activity, "area_list"));
        // The client still answers after its cache is cleared.
        assertTrue(getCities().contains("\"code\":200"));
    }
}
