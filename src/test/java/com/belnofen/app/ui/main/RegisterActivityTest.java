/*
 * Robolectric tests for sign-up. A fresh phone number gets a code, registers, and then logs in
 * with the new password. Each missing or wrong field gets its own toast, in the order the screen
 * checks them. The send-code countdown runs on the paused main looper, so the tests move time
 * forward by idling it instead of waiting.
 */
package com.belnofen.app.ui.main;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestCase {

    /**
     * A number the first test registers; the other test uses 13800138000 as the number the backend
     * already knows.
     */
    private static final String PHONE = "13700137000";

    @Test
    public void newUserRegistersAndCanLogIn() {
        RegisterActivity activity = open(RegisterActivity.class);
        type(activity, R.id.etPhone, PHONE);
        String code = sendCode(activity);
        assertEquals("120秒后重新获取", text(activity, R.id.tvSend));
        assertFalse(activity.findViewById(R.id.tvSend).isEnabled());
        // Idling 60 simulated seconds of the 120-second countdown leaves the label at 60; the next
        // 60 seconds end it and re-enable the button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("60秒后重新获取", text(activity, R.id.tvSend));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(activity, R.id.tvSend));
        assertTrue(activity.findViewById(R.id.tvSend).isEnabled());

        type(activity, R.id.etCode, code);
        type(activity, R.id.etNickName, "新来的");
        type(activity, R.id.etPwd, "abc123");
        click(activity, R.id.btnRegister);
        waitForToast("注册成功");
        // isFinishing turns true once finish has been called, which shows the screen closes itself
        // after a successful registration.
        assertTrue(activity.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "abc123");
        click(login, R.id.btnLogin);
        waitFor(login::isFinishing);
        // Reads the nickname back from the saved account, which proves the login stored the user
        // the registration created.
        assertEquals("新来的", AccountPreferences.getInstance().getUserInfo(login).getNickname());
    }

    @Test
    public void phoneCodeNicknameAndPasswordAreChecked() {
        RegisterActivity activity = open(RegisterActivity.class);
        click(activity, R.id.tvSend);
        waitForToast("请输入手机号码");
        // Ten digits, one short, so the format check is reached rather than the empty check.
        type(activity, R.id.etPhone, "1380013800");
        click(activity, R.id.tvSend);
        waitForToast("请输入正确的手机号码");
        type(activity, R.id.etPhone, "13800138000");
        click(activity, R.id.tvSend);
        waitForToast("该手机号已注册");
        assertEquals("获取验证码", text(activity, R.id.tvSend));

        // Clearing the phone field shows the register button repeats the empty-phone check on its
        // own, apart from the send button.
        type(activity, R.id.etPhone, "");
        click(activity, R.id.btnRegister);
        waitForToast("请输入手机号码");
        type(activity, R.id.etPhone, PHONE);
        String code = sendCode(activity);
        click(activity, R.id.btnRegister);
        waitForToast("请输入短信验证码");
        // Always types a code that differs from the one sent, so the backend's rejection later in
        // the test is certain.
        type(activity, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btnRegister);
        waitForToast("请输入昵称");
        type(activity, R.id.etNickName, "新来的");
        click(activity, R.id.btnRegister);
        waitForToast("请输入密码");
        // the backend checks the code; its reply to the SMS request does not carry it
        type(activity, R.id.etPwd, "abc123");
        click(activity, R.id.btnRegister);
        waitForToast("验证码错误或已失效");
        assertFalse(activity.isFinishing());
    }
}
