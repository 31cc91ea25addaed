/*
 * Tests the push path by calling PushManager.deliverClientId and deliverMessage, then checking the
 * stored preferences, the backend's record of the user and the posted notifications. One test
 * follows a client id into the getuiID preference, through login to the backend, and onward when
 * the id changes. Another checks that a notice becomes a notification whose tap opens MainActivity
 * and then the order page, and that with no running processes the message starts LaunchActivity
 * instead. The third checks that the shield switch in system settings drops messages and that a
 * second tap restores them.
 */
package com.belnofen.app.getui;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.LaunchActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.user.SystemSettingActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeTuiIntentServiceTest extends AppTestCase {

    /**
     * A notice payload whose assid, 7, becomes the last path segment of the order page URL checked
     * below.
     */
    private static final String PUSH = "{\"content\":\"您的租车订单已确认\",\"pushtype\":\"notice\",\"noticetype\":1,\"assid\":\"7\"}";

    /**
     * Logs in as the seed user straight against the backend and reads the client id the backend
     * holds for that user.
     */
    private static String backendGtcid() {
        return api("si.user.login", "{\"UserName\":\"13800138000\",\"Pwd\":\"e10adc3949ba59abbe56e057f20f883e\"}")
                .getAsJsonObject("body").get("gtcid").getAsString();
    }

    /**
     * Every notification the shadow NotificationManager recorded for this test's application.
     */
    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aNewClientIdIsRegisteredKeptAndSentOnLogin() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.deliverClientId(app, "cid-1");
        // The id may be stored after deliverClientId returns, so the test waits on the preference
        // instead of reading it once.
        waitFor(() -> "cid-1".equals(AppPreferences.getInstance().getString(app, "getuiID")));
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        click(login, R.id.btnLogin);
        // A successful login finishes the screen; by then the backend must already hold cid-1.
        waitFor(login::isFinishing);
        assertEquals("cid-1", backendGtcid());
        // A new id while logged in must reach the backend without logging in again.
        PushManager.deliverClientId(app, "cid-2");
        waitFor(() -> "cid-2".equals(AppPreferences.getInstance().getString(app, "getuiID")));
        assertEquals("cid-2", backendGtcid());
    }

    @Test
    public void aMessageBecomesANotificationThatOpensMainAndItsTarget() {
        PushManager.deliverMessage(RuntimeEnvironment.getApplication(), PUSH.getBytes());
        // Each test starts with no notifications, so index 0 is the message just delivered.
        Notification notification = notifications().get(0);
        assertEquals("您的租车订单已确认", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent holds two intents: MainActivity carrying the raw payload in
        // push_bundle, then the web page for order 7.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        assertEquals(PUSH, intents[0].getBundleExtra("push_bundle").getString("push_data"));
        assertEquals(CommonWebViewActivity.class.getName(), intents[1].getComponent().getClassName());
        assertEquals("https://m.service.example//RentCar/userOrder/7", intents[1].getStringExtra(CommonWebViewActivity.EXTRA_URL));

        Application app = RuntimeEnvironment.getApplication();
        // An empty process list makes the app look not running; the message then starts
        // LaunchActivity with the payload in push_bundle.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        PushManager.deliverMessage(app, PUSH.getBytes());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(PUSH, launch.getBundleExtra("push_bundle").getString("push_data"));
    }

    @Test
    public void withTheShieldSwitchOnMessagesAreDropped() {
        SystemSettingActivity settings = open(SystemSettingActivity.class);
        // The first tap turns shielding on and the second tap below turns it off.
        click(settings, R.id.layout_shield_msg);
        PushManager.deliverMessage(RuntimeEnvironment.getApplication(), PUSH.getBytes());
        // While shielded, a message must produce neither a notification nor an activity start.
        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(settings, R.id.layout_shield_msg);
        PushManager.deliverMessage(RuntimeEnvironment.getApplication(), PUSH.getBytes());
        assertEquals(1, notifications().size());
    }
}
