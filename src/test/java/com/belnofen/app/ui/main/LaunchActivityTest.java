/*
 * These tests cover the start screen. It asks for the phone state permission, stores the city list
 * in preferences under "area_list", and after two seconds of main-looper time starts MainActivity
 * and finishes. The first test follows the result onto MainActivity to check the home tab, its
 * icon row, the screens its adverts open, and the city and province it reports. Other cases check
 * that a pause and resume during the wait still give one start only, and that a push that starts
 * the app carries its payload through. They also cover a refused permission, which leads to a
 * settings-or-leave dialog, and no network.
 */
package com.belnofen.app.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTestCase {

    /** Waits out what is left of the start screen's two seconds and returns the screen it opened. */
    private static Intent afterTwoSeconds(Activity launch) {
        // idleFor moves the paused main looper's clock forward 2000 ms and runs the delayed start
        // that falls within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(launch.isFinishing());
        return nextStarted(launch);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedLoadsTheCitiesAndOpensTheFilledHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LaunchActivity launch = open(LaunchActivity.class);
        // The city list loads asynchronously, so the test waits until the stored list contains the
        // city 北京.
        waitFor(() -> AppPreferences.getInstance().getString(app, "area_list").contains("\"北京\""));
        Intent main = afterTwoSeconds(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = open(MainActivity.class, main);
        waitFor(() -> "营地酒店推荐".equals(text(activity, R.id.tvAreaTitleFirst)));
        assertEquals("房车改装指南", text(activity, R.id.tvZtTitleFirst));
        // the icon row: 8 items and 7 separators
        ViewGroup nav = (ViewGroup) activity.findViewById(R.id.layout_nav);
        assertEquals(15, nav.getChildCount());
        // The label is the second child of each icon item.
        assertEquals("自驾租赁", ((TextView) ((ViewGroup) nav.getChildAt(0)).getChildAt(1)).getText().toString());
        // each entry opens the screen its advert names
        nav.getChildAt(0).performClick();
        assertEquals(ZulinListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.ivAreaImageFirst);
        assertEquals(HotelDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.ivZtImageFirst);
        assertEquals(ArticleDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Both the city and the province come out as 北京.
        assertEquals("北京", activity.getCityName());
        assertEquals("北京", activity.getProvinceName());
    }

    @Test
    public void pausedAndResumedDuringTheWaitItOpensTheMainScreenOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Pausing and resuming during the wait must not schedule a second start.
        controller.pause().resume();
        waitFor(() -> AppPreferences.getInstance().getString(app, "area_list").contains("\"北京\""));
        assertEquals(MainActivity.class.getName(), afterTwoSeconds(controller.get()).getComponent().getClassName());
        // A real sleep plus idling lets any background work post its result. A further 2000 ms of
        // looper time would then run a second start if one were scheduled, and none is expected.
        Thread.sleep(1000);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void aPushThatStartsTheAppReachesTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // An empty process list is set before the push arrives, and the activity the push starts
        // is then opened as the launch screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        String push = "{\"content\":\"新的通知\",\"pushtype\":\"notice\",\"noticetype\":1,\"assid\":\"7\"}";
        PushManager.deliverMessage(app, push.getBytes());
        LaunchActivity launch = open(LaunchActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> AppPreferences.getInstance().getString(app, "area_list").contains("\"北京\""));
        Intent main = afterTwoSeconds(launch);
        // The push JSON must reach the main intent unchanged, inside "push_bundle" under
        // "push_data".
        assertEquals(push, main.getBundleExtra("push_bundle").getString("push_data"));

        MainActivity activity = open(MainActivity.class, main);
        MenuItem messages = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_msg);
        // A notice push must switch the message item to the notice icon.
        assertEquals(R.mipmap.ic_message_notice, shadowOf(messages.getIcon()).getCreatedFromResId());
    }

    @Test
    public void refusedShowsTheDialogWithSettingsOrLeaving() {
        LaunchActivity launch = open(LaunchActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The denial is fed straight into the permission result callback.
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // This discards whatever the denial started, so later reads only see what the dialog
        // buttons start.
        nextStarted(launch);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("由于您拒绝授予权限，部分功能将无法正常使用",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted(launch);
        // The positive button opens this app's details settings through a "package:" URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + launch.getPackageName(), settings.getDataString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(launch.isFinishing());
        // The negative button finishes the screen without starting anything, and no city list was
        // stored.
        assertNull(nextStarted(launch));
        assertFalse(AppPreferences.getInstance().getString(launch, "area_list").contains("北京"));
    }

    @Test
    public void offlineSaysSoAndStillOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A null active network counts as offline here.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchActivity launch = open(LaunchActivity.class);
        // The offline toast shows at once, without any looper time passing.
        assertEquals("您未连接网络", ShadowToast.getTextOfLatestToast());
        // Nothing starts within 1900 ms, but the main screen still opens once more time passes,
        // even offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted(launch));
        assertEquals(MainActivity.class.getName(), afterTwoSeconds(launch).getComponent().getClassName());
    }
}
