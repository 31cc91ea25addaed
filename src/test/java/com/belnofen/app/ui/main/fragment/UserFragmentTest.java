/*
 * Tests for the user tab, opened with tab index 3. Logged out, the entries that need an account
 * start the login screen, while settings and about open directly. Logged in, each entry opens its
 * own screen, the order entry switches tabs, and the login button logs the user out. The
 * call-support flow is driven through the runtime permission callback. The update check is counted
 * by a shadow of Beta, whose counter is static.
 */
package com.belnofen.app.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.user.AlertPassWordActivity;
import com.belnofen.app.ui.user.AlertUserInfoActivity;
import com.belnofen.app.ui.user.MyCollectMenuActivity;
import com.belnofen.app.ui.user.SystemSettingActivity;
import com.belnofen.app.ui.user.publish.MyPublishActivity;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends AppTestCase {

    private static MainActivity userTab() {
        // The tab is chosen through the EXTRA_TAB extra; 3 selects the user tab.
        return open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB, 3));
    }

    private static void opens(Activity activity, int id, Class<?> screen) {
        click(activity, id);
        // Each call consumes one started intent, so the entries are checked strictly one after
        // another.
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void loggedOutEveryEntryButTheOpenOnesGoesToLogin() {
        MainActivity main = userTab();
        assertEquals("立即登录", text(main, R.id.btnLogin));
        // The user info block is GONE for a guest.
        assertEquals(View.GONE, main.findViewById(R.id.layout_user_info).getVisibility());
        // Every entry in this list, including the copy button, must lead to login when no one is
        // logged in.
        for (int id : new int[]{R.id.btnLogin, R.id.btnCopy, R.id.tvMyOrder, R.id.tvMyCollect, R.id.tvMyPublish,
                R.id.tvMyProfile, R.id.layout_update_pwd}) {
            opens(main, id, LoginActivity.class);
        }
        opens(main, R.id.layout_system_setting, SystemSettingActivity.class);
        opens(main, R.id.layout_about_one, CommonWebViewActivity.class);
    }

    @Test
    public void loggedInTheEntriesOpenTheirScreensAndLogOutClearsTheAccount() {
        logIn();
        MainActivity main = userTab();
        // The name line shows the logged-in account's phone number.
        assertEquals("用户名：13800138000", text(main, R.id.tvUserName));
        click(main, R.id.btnCopy);
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the clipboard's primary clip.
        assertEquals("ONE123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        opens(main, R.id.tvMyCollect, MyCollectMenuActivity.class);
        opens(main, R.id.tvMyPublish, MyPublishActivity.class);
        opens(main, R.id.tvMyProfile, AlertUserInfoActivity.class);
        opens(main, R.id.layout_update_pwd, AlertPassWordActivity.class);

        // The order entry switches the bottom bar instead of starting an activity, so no intent is
        // consumed here.
        click(main, R.id.tvMyOrder);
        assertTrue(((RadioButton) main.findViewById(R.id.rbOrder)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(OrderFragment2.class.getName()).isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getName()).isHidden());

        // Goes back to the user tab, where the button now logs out and starts the login screen.
        main.setBottomBarCheck(3);
        opens(main, R.id.btnLogin, LoginActivity.class);
        // Logging out clears the stored user info.
        assertNull(AccountPreferences.getInstance().getUserInfo(main));
        // Switching away and back makes the tab show the guest state again, so the login label
        // returns.
        main.setBottomBarCheck(0);
        main.setBottomBarCheck(3);
        assertEquals("立即登录", text(main, R.id.btnLogin));
    }

    /** Taps "联系我们" and answers the permission request as the user does. */
    private static MainActivity callSupport(int answer) {
        MainActivity main = userTab();
        click(main, R.id.layout_contact_us);
        // The click must request CALL_PHONE before anything is dialled.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Discards whatever the click started, so the later checks see only what follows the
        // permission answer.
        nextStarted(main);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application lets later permission checks pass, matching the
            // answer handed to the callback.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // Calls the callback directly with the activity's own request code, as the system would
        // after the dialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        return main;
    }

    @Test
    public void callingSupportAsksForThePermissionAndDialsOrSaysItWasRefused() {
        MainActivity main = callSupport(PackageManager.PERMISSION_DENIED);
        waitForToast("您拒绝了拨打电话权限");
        // A refusal must start nothing.
        assertNull(nextStarted(main));
        Intent call = nextStarted(callSupport(PackageManager.PERMISSION_GRANTED));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial intent must use ACTION_CALL on the support number's tel URI.
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
    }

    /** Bugly's Beta as the test sees it: it counts the update checks (the SDK itself is never set up here). */
    @Implements(Beta.class)
    public static class ShadowBeta {
        /**
         * Static, so it adds up across every activity the test opens, and it is not reset here.
         */
        static int checks;

        @Implementation
        protected static void checkUpgrade() {
            checks++;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Beta package, so the shadow's
     * checkUpgrade replaces the real one.
     */
    @Test
    @Config(shadows = ShadowBeta.class, instrumentedPackages = "com.tencent.bugly.beta")
    public void checkingForAnUpdateGoesToBeta() {
        click(userTab(), R.id.layout_check_new);
        logIn();
        click(userTab(), R.id.layout_check_new);
        // The update check goes to Beta both before and after login, so two calls are expected.
        assertEquals(2, ShadowBeta.checks);
    }
}
