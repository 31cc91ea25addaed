/*
 * Runs the verification SDK's no-captcha check and reports its outcome to a subclass. startVerify
 * opens the SDK's verification screen with a callback. onVerifyResult turns a failure code into
 * onVerifyFailed and a success code into onVerifySuccess. Pressing back only shows a cancel
 * message and calls neither abstract method.
 */
package com.belnofen.app.utils;

import android.content.Context;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.Msg;

import java.util.Map;

/**
 * 阿里验证工具类
 *
 */

public abstract class AliVerifyUtils {

    /**
     * Used both to launch the verification screen and to show the toasts.
     */
    private Context mContext;

    public AliVerifyUtils(Context context) {
        mContext = context;
    }

    private void onVerifyResult(int code, Map info) {
        String errorCode;
        String errorMsg;
        switch (code) {
            // 验证失败
            case 0:
                // The result map must contain errorCode, since calling toString on a missing entry
                // throws. errorMsg is optional and becomes an empty string when absent.
                errorCode = info.get("errorCode").toString();
                if (info.get("errorMsg") != null) {
                    errorMsg = info.get("errorMsg").toString();
                } else {
                    errorMsg = "";
                }
                AppLog.e(errorCode);
                AppLog.e(errorMsg);
                // The verification screen is closed before the subclass is told of the failure.
                VerifyActivity.finishVerifyUI();
                onVerifyFailed(errorCode, errorMsg);
                break;
            // 验证成功
            case 1:
                AppLog.e((String) info.get("sessionID"));
                String sessionid = (String) info.get("sessionID");
                // On success the session id is shown as a long toast and then handed to the
                // subclass.
                Msg.showTextLong(mContext, sessionid);
                onVerifySuccess(sessionid);
                break;
            // Result codes other than 0 and 1 are ignored, so neither callback runs.
            default:
                break;
        }
    }

    public void startVerify() {
        IActivityCallback iActivityCallback = new IActivityCallback() {
            @Override
            public void onResult(int code, Map<String, String> params) {
                onVerifyResult(code, params);
            }

            @Override
            public void onNotifyBackPressed() {
                Msg.showTextLong(mContext, "操作取消");
            }
        };
        VerifyActivity.startSimpleVerifyUI(mContext, VerifyType.NOCAPTCHA, "0335", null, iActivityCallback);
    }
    /**
     * 验证成功回调方法
     */
    public abstract void onVerifySuccess(String sessionId);

    /**
     * 验证失败回调方法
     */
    public abstract void onVerifyFailed(String errorCode,String errorMsg);
}
