/*
 * Tests the change-password screen against the backend. submit fills the old, new and confirm
 * fields and presses submit, and code reads head.code from a backend call's JSON. The success test
 * checks that a new token is stored, that the old token gets 401 while the new one gets 200, that
 * the new password logs in, and that the screen finishes after a delay; the other test walks
 * through each refusal and checks the session is unchanged.
 */
package com.belnofen.app.ui.user;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertPassWordActivityTest extends AppTestCase {

    /**
     * Returns the same activity so a test can open and submit in one expression.
     */
    private static AlertPassWordActivity submit(AlertPassWordActivity activity, String old, String pwd, String sure) {
        type(activity, R.id.etOldPwd, old);
        type(activity, R.id.etNewPwd, pwd);
        type(activity, R.id.etSurePwd, sure);
        click(activity, R.id.btnSubmit);
        return activity;
    }

    private static int code(String method, String json) {
        return api(method, json).getAsJsonObject("head").get("code").getAsInt();
    }

    @Test
    public void newPasswordIsSetAndTheNewTokenStored() {
        String oldToken = logIn();
        AlertPassWordActivity activity = submit(open(AlertPassWordActivity.class), "123456", "abc123", "abc123");
        waitForToast("密码修改成功");
        String token = AccountPreferences.getInstance().getUserInfo(activity).getToken();
        assertNotEquals(oldToken, token);
        assertEquals(200, code("si.user.edituser", "{\"token\":\"" + token + "\"}"));
        // The old token must now be rejected with 401, so a password change ends the previous
        // session.
        assertEquals(401, code("si.user.edituser", "{\"token\":\"" + oldToken + "\"}"));
        // Login sends the password as hashed by Common.getMD5, the same form the app sends.
        assertEquals(200, code("si.user.login", "{\"UserName\":\"13800138000\",\"Pwd\":\"" + Common.getMD5("abc123") + "\"}"));
        // The screen closes only after a delay, so the looper is run forward one second before
        // checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyMismatchedOrWrongPasswordsAreRefused() {
        String token = logIn();
        AlertPassWordActivity activity = submit(open(AlertPassWordActivity.class), "", "abc123", "abc123");
        waitForToast("请输入旧密码");
        submit(activity, "123456", "", "");
        waitForToast("请输入新密码");
        submit(activity, "123456", "abc123", "abc321");
        waitForToast("两次密码不相同");
        // A wrong old password is refused even when the new ones match.
        submit(activity, "654321", "abc123", "abc123");
        waitForToast("原密码错误");
        assertFalse(activity.isFinishing());
        // The stored token is still the login one, so no refused attempt touched the session.
        assertEquals(token, AccountPreferences.getInstance().getUserInfo(activity).getToken());
    }
}
