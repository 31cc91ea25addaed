/*
 * These tests log in through the form: logIn fills phone and password and clicks login. Each test
 * then checks the toast, whether the screen finished, and what AccountPreferences holds. The first
 * test starts from MainActivity on tab 3 and checks that this tab shows the stored user after it
 * resumes.
 */
package com.belnofen.app.ui.main;

import android.content.Intent;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity logIn(String name, String pwd) {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.etPhone)).setText(name);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(pwd);
        click(activity, R.id.btnLogin);
        return activity;
    }

    @Test
    public void seedUserLogsInAndIsStored() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, 3)).setup();
        click(main.get(), R.id.btnLogin);
        assertEquals(LoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        // The main screen is paused during login and resumed afterwards, as it would be when
        // returning from the login screen.
        main.pause();
        LoginActivity activity = logIn("13800138000", "123456");
        // Login finishes asynchronously, and on success the screen closes.
        waitFor(activity::isFinishing);
        UserInfo user = AccountPreferences.getInstance().getUserInfo(activity);
        assertEquals("房车达人", user.getNickname());
        assertFalse(user.getToken().isEmpty());
        main.resume();
        assertEquals("房车达人", text(main.get(), R.id.tvNickName));
        assertEquals("ONE123", text(main.get(), R.id.tvSpreadCode));
        // After login the same button shows the log-out text.
        assertEquals("退出登录", text(main.get(), R.id.btnLogin));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // Each case opens a fresh login screen.
        logIn("", "123456");
        waitForToast("请输入用户名");
        logIn("13800138000", "");
        waitForToast("请输入密码");
        LoginActivity activity = logIn("13800138000", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(activity.isFinishing());
        // After the refused login, no user is stored.
        assertNull(AccountPreferences.getInstance().getUserInfo(activity));
    }
}
