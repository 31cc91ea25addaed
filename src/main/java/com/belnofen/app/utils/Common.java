/*
 * Gathers static helpers for device and app information, hashing and file encoding, input checks,
 * a send-code countdown, dialing and push-message routing. The two date-picker builders also
 * publish their date lists through public static fields. A caller reading options1Values or
 * options2Values therefore sees the dates of the most recently built picker of that kind.
 */
package com.belnofen.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.message.MessageCenterActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Common {

    /** 可选的租车天数范围 */
    private static final int PICKER_DAYS = 60;

    /**
     * Replaced on each initPickerView1 call; options2Values is likewise replaced on each
     * initPickerView2 call.
     */
    public static ArrayList<String> options1Values = new ArrayList<>();
    public static ArrayList<String> options2Values = new ArrayList<>();

    /**
     * 设备号：IMEI，取不到时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // Stays null when the telephony service is missing or the lookup is refused, which leads
        // to the ANDROID_ID fallback.
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // 新系统不再向普通应用提供 IMEI
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Returns an empty string rather than null when neither id is available.
        return id == null ? "" : id;
    }

    /** 32位小写MD5 */
    public static String getMD5(String str) {
        try {
            // Hashes the UTF-8 bytes of str, which must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two hex digits, so -1 becomes
                // "ff"; 16 bytes therefore give exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Rethrown unchecked; MD5 and UTF-8 are both required on every Java platform.
            throw new IllegalStateException(e);
        }
    }

    /** 11位、1开头的大陆手机号 */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. A "12" prefix,
        // 10 or 12 digits, spaces or a +86 prefix are rejected, and null gives false.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 发送验证码后的倒计时，结束前按钮不可点
     */
    public static void setCountDownTimer(final TextView textView, long millisInFuture, long countDownInterval) {
        // The original label is saved before it is overwritten so that onFinish can restore it.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left shows 60 and 1 ms shows 1, so the
                // label never reads 0 while ticking.
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // The view is enabled again only here, when the countdown ends.
                textView.setText(text);
                textView.setEnabled(true);
            }
        }.start();
    }

    /**
     * The whole file is held in memory before encoding, so an image costs its full size plus the
     * Base64 copy; open and read failures are thrown to the caller.
     */
    public static String encodeBase64File(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        // The finally block closes the file whether reading succeeds or throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the output on one line with no newline characters, so it can go into a
            // JSON string as it is.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry gives an empty string.
            return "";
        }
    }

    /**
     * ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
     * permission; the lint check is suppressed here, so callers must hold that permission.
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the service is missing, when there is no active network, or when it
        // is not connected.
        return info != null && info.isConnected();
    }

    /**
     * 推送消息点击后打开的页面，noticetype 与消息列表一致
     */
    public static Intent getPushType(Context context, JSONObject json) {
        // optString yields an empty string when assid is absent, and the order addresses below
        // then end with no id.
        String assid = json.optString("assid");
        // A missing noticetype reads as -1 and, like any other unknown value, falls through to the
        // message center.
        switch (json.optInt("noticetype", -1)) {
            case 0:
                String pageUrl = json.optString("pageurl");
                // Type 0 opens the given page only when pageurl is non-empty; otherwise it breaks
                // out to the message center.
                if (!TextUtils.isEmpty(pageUrl)) {
                    return webIntent(context, "消息详情", pageUrl);
                }
                break;
            case 1:
                // Types 1 to 6 each open a fixed order detail page with assid appended, under a
                // title for that kind of order.
                return webIntent(context, "租赁订单详情", String.format("https://m.service.example//RentCar/userOrder/%s", assid));
            case 2:
                return webIntent(context, "营地订单详情", String.format("https://m.service.example//Campsite/userOrder/%s", assid));
            case 3:
                return webIntent(context, "活动订单详情", String.format("https://m.service.example//activity/userorder/%s", assid));
            case 4:
                return webIntent(context, "酒店订单详情", String.format("https://m.service.example/hotel/userorder/%s", assid));
            case 5:
                return webIntent(context, "旅游订单详情", String.format("https://m.service.example/travel/userorder/%s", assid));
            case 6:
                return webIntent(context, "拼车订单详情", String.format("https://m.service.example/carpool/userorder/%s", assid));
            case 7:
                // Type 7 opens the main screen as it is; type 8 also selects tab index 2 through
                // EXTRA_TAB.
                return new Intent(context, MainActivity.class);
            case 8:
                return new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 2);
        }
        return new Intent(context, MessageCenterActivity.class);
    }

    /**
     * Builds the intent from which CommonWebViewActivity reads its title and address.
     */
    private static Intent webIntent(Context context, String title, String url) {
        Intent it = new Intent(context, CommonWebViewActivity.class);
        it.putExtra(CommonWebViewActivity.EXTRA_TITLE, title);
        it.putExtra(CommonWebViewActivity.EXTRA_URL, url);
        return it;
    }

    /**
     * 取车日期：从今天起
     */
    public static OptionsPickerView initPickerView1(Context context) {
        // The list holds today followed by the next 59 days.
        options1Values = dates(Calendar.getInstance());
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        picker.setPicker(options1Values);
        return picker;
    }

    /**
     * 还车日期：从取车日期的第二天起
     */
    public static OptionsPickerView initPickerView2(String takeDate, Context context) {
        Calendar start = Calendar.getInstance();
        try {
            // The pattern expects year-month-day; if parsing fails, start stays at today, so the
            // list then begins tomorrow.
            start.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(takeDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The one-day shift makes the return list begin the day after the take date: a take date
        // of day D offers D+1 through D+60.
        start.add(Calendar.DAY_OF_MONTH, 1);
        options2Values = dates(start);
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        picker.setPicker(options2Values);
        return picker;
    }

    /**
     * Advances the given calendar by PICKER_DAYS days as a side effect; both callers pass a
     * calendar they do not use afterwards.
     */
    private static ArrayList<String> dates(Calendar start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < PICKER_DAYS; i++) {
            list.add(format.format(start.getTime()));
            // Adding to DAY_OF_MONTH rolls over month and year ends.
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
