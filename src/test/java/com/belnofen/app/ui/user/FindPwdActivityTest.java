/*
 * Tests the password recovery screen: a code is sent to a registered phone, submitting it makes
 * the backend send a new password by SMS, and the old password stops working. logInMsg logs in
 * with the MD5 of a password and returns head.msg, so each check reads the backend's own answer.
 * The second test walks through each input refusal in order and confirms the original password
 * still logs in.
 */
package com.belnofen.app.ui.user;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindPwdActivityTest extends AppTestCase {

    private static String logInMsg(String pwd) {
        return api("si.user.login", "{\"UserName\":\"13800138000\",\"Pwd\":\"" + Common.getMD5(pwd) + "\"}")
                .getAsJsonObject("head").get("msg").getAsString();
    }

    @Test
    public void theBackendSetsANewPasswordAndTheOldOneNoLongerLogsIn() {
        FindPwdActivity activity = open(FindPwdActivity.class);
        type(activity, R.id.etPhone, "13800138000");
        type(activity, R.id.etCode, sendCode(activity));
        // After a send, the send label counts down from 120 seconds.
        assertEquals("120秒后重新获取", text(activity, R.id.tvSend));
        // The text captured while submitting holds the message with the new password.
        String printed = sms(() -> {
            click(activity, R.id.btnFindPwd);
            waitForToast("新密码已发送至您的手机，请注意查收");
        });
        // The screen closes after a short delay, so the looper is advanced half a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals("用户名或密码错误", logInMsg("123456"));
        // The regex keeps only the digits after 新密码 and a space; (?s) lets .* cross line breaks in
        // the message.
        assertEquals("登录成功", logInMsg(printed.replaceAll("(?s).*新密码 (\\d+).*", "$1")));
    }

    @Test
    public void phoneAndCodeAreChecked() {
        FindPwdActivity activity = open(FindPwdActivity.class);
        click(activity, R.id.tvSend);
        waitForToast("请输入手机号码");
        type(activity, R.id.etPhone, "23800138000");
        click(activity, R.id.tvSend);
        waitForToast("请输入正确的手机号码");
        type(activity, R.id.etPhone, "13700137000");
        click(activity, R.id.tvSend);
        waitForToast("该手机号未注册");
        // With a phone but no code, submitting is refused for the code.
        click(activity, R.id.btnFindPwd);
        waitForToast("请输入短信验证码");
        type(activity, R.id.etPhone, "");
        click(activity, R.id.btnFindPwd);
        waitForToast("请输入手机号码");
        type(activity, R.id.etPhone, "13800138000");
        type(activity, R.id.etCode, "0000000");
        click(activity, R.id.btnFindPwd);
        waitForToast("验证码错误或已失效");
        // After the wrong code, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("登录成功", logInMsg("123456"));
    }
}
