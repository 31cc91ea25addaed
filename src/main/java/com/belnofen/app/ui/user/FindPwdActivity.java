/*
 * Lets a user recover a password in two steps. The send control checks the phone number, runs a
 * no-captcha verification, then requests an SMS code and starts a countdown on that control. The
 * submit button posts the phone, the typed code and the device id to the find-password method,
 * then closes the screen soon after success. Both requests go as JSON to one API endpoint, with
 * the operation named in the method field. The SMS request can only follow a completed
 * verification, because the verification session id is sent as that request's code.
 */
package com.belnofen.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.FindPwdRequest;
import com.belnofen.app.bean.request.SmsRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.base.StringResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.Map;

/**
 * 找回密码
 */

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set from the body of a successful SMS-send reply.
     */
    private String mCode;//验证码标识

    /**
     * Starts this screen from any Context with a plain intent; no extras are needed.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, FindPwdActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "找回密码");
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    /**
     * Both bound views share one handler, picked by view id. A failed check shows a toast and
     * returns before any request is made.
     */
    @OnClick({R.id.tvSend, R.id.btnFindPwd})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSend: {
                // Declared final so the nested verification and network callbacks can read the
                // number as it was at tap time.
                final String phoneStr = etPhone.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    Msg.showTextShort(mContext, "请输入手机号码");
                    return;
                }


                // Emptiness is checked first, so a blank field gets its own message before the
                // format check runs.
                if (!Common.isMobileNO(phoneStr)) {
                    Msg.showTextShort(mContext, "请输入正确的手机号码");
                    return;
                }
                // The SMS request is sent only from the verification result callback, so no code
                // is requested unless the check completes. Backing out only shows a cancel toast.
                VerifyActivity.startSimpleVerifyUI(mContext, VerifyType.NOCAPTCHA, "0335", null, new IActivityCallback() {
                    @Override
                    public void onNotifyBackPressed() {
                        Msg.showTextLong(mContext, "操作取消");
                    }

                    @Override
                    public void onResult(int i, Map<String, String> map) {
                        // The session id from the verification map becomes the request's code.
                        // Map.get gives null if the sessionID key is absent.
                        String sessionId = map.get("sessionID");
                        SmsRequest smsRequest = new SmsRequest();
                        smsRequest.setImei(Common.getDeviceId(mContext));
                        smsRequest.setMethod("si.sms.validcode");
                        smsRequest.setCode(sessionId);
                        smsRequest.setPhone(phoneStr);
                        smsRequest.setScenetype(3);
                        String json = JsonUtils.obj2Json(smsRequest);
                        OkHttpUtils.<StringResponse>post("https://api.app.example/api")
                                .upJson(json)
                                .execute(new OneRequestCallBack<StringResponse>(mContext) {
                                    @Override
                                    public void onSuccess(StringResponse stringResponse) {
                                        Msg.showTextShort(mContext, "短信发送成功");
                                        // The reply body is kept in a field so it outlives this
                                        // callback. The countdown is given 120 * 1000 = 120 000 ms
                                        // with a 1 000 ms step.
                                        mCode = stringResponse.getBody();
                                        Common.setCountDownTimer(tvSend, 120 * 1000, 1000);
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        Msg.showTextShort(mContext, error);
                                    }
                                });

                    }
                });
                break;
            }
            case R.id.btnFindPwd: {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Msg.showTextShort(mContext, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Msg.showTextShort(mContext, "请输入短信验证码");
                    return;
                }
                // The dialog is dismissed in both callbacks, so every finished request clears it.
                showLoadingDialog();
                FindPwdRequest findPwdRequest = new FindPwdRequest();
                // Phone and code are read again from the fields rather than taken from the send
                // step, so any edits made after sending are what gets submitted.
                findPwdRequest.setPhone(etPhone.getText().toString());
                findPwdRequest.setCode(etCode.getText().toString());
                findPwdRequest.setMethod("si.user.findpwd");
                findPwdRequest.setImei(Common.getDeviceId(mContext));
                String json = JsonUtils.obj2Json(findPwdRequest);
                OkHttpUtils.<BaseResponse>post("https://api.app.example/api")
                        .upJson(json)
                        .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                            @Override
                            public void onSuccess(BaseResponse jsonResult) {
                                Msg.showTextShort(mContext, "新密码已发送至您的手机，请注意查收");
                                dismissDialog();
                                // The screen is finished 500 ms after the success toast and dialog
                                // dismissal, not at once.
                                new Handler().postDelayed(() -> {
                                    finish();
                                }, 500);
                            }

                            @Override
                            public void onFailure(String error) {
                                Msg.showTextShort(mContext, error);
                                dismissDialog();
                            }
                        });
                break;
            }
        }

    }
}
