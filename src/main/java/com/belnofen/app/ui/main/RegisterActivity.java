/*
 * Registers a new account in two stages. The send link checks the phone number, runs a slider
 * verification and trades the resulting session id for an SMS code. The register button then
 * checks that phone, SMS code, nickname and password are filled and posts them with the device id,
 * city, location, push id and an optional invite code. Both requests report errors as toasts from
 * their onFailure handlers. A successful registration only shows a message and closes the screen;
 * nothing is stored on the device.
 */
package com.belnofen.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.RegisterRequest;
import com.belnofen.app.bean.request.SmsRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.base.StringResponse;
import com.belnofen.app.getui.GeTuiIntentService;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.etNickName)
    EditText mEtNickName;
    @BindView(R.id.tvSend)
    TextView mTvSend;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.etInviteName)
    EditText mEtInviteCode;
    @BindView(R.id.btnRegister)
    Button mBtnRegister;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "欢迎加入ONE家族");
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @OnClick(R.id.tvSend)
    void getCode(View view) {
        // Only tvSend is bound to this handler, so the default branch is not reached through the
        // binding.
        switch (view.getId()) {
            case R.id.tvSend:
                String phoneStr = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    Msg.showTextShort(mContext, "请输入手机号码");
                } else if (!Common.isMobileNO(phoneStr)) {
                    Msg.showTextShort(mContext, "请输入正确的手机号码");
                } else {
                    // No SMS is requested yet: the slider verification has to succeed first, and
                    // its session id is what the server gets as the code.
                    VerifyActivity.startSimpleVerifyUI(
                            mContext,
                            VerifyType.NOCAPTCHA,
                            "YOUR_SCENE_CODE",//业务标识码
                            null,
                            new IActivityCallback() {
                                @Override
                                public void onNotifyBackPressed() {
                                    // Backing out of the verification only shows a cancel message;
                                    // no request is sent and no countdown starts.
                                    Msg.showTextLong(mContext, "操作取消");
                                }

                                @Override
                                public void onResult(int resultCode, Map<String, String> data) {
                                    switch (resultCode) {
                                        case 1:  //滑动验证成功
                                            AppLog.e(data.get("sessionID"));
                                            final String sessionId = data.get("sessionID");
                                            SmsRequest request = new SmsRequest();
                                            request.setImei(Common.getDeviceId(mContext));
                                            request.setMethod("si.sms.validcode");
                                            // The verification's session id goes into the
                                            // request's code field; scenetype is fixed at 1 on
                                            // this screen.
                                            request.setCode(sessionId);
                                            // The phone number is read from the field again here,
                                            // so the SMS goes to whatever the field holds when
                                            // verification returns, not necessarily the value
                                            // checked above.
                                            request.setPhone(mEtPhone.getText().toString());
                                            request.setScenetype(1);

                                            final String json = JsonUtils.obj2Json(request);
                                            // Unlike login and registration, this request shows no
                                            // loading dialog.
                                            OkHttpUtils.<StringResponse>post("https://api.service.example/api")
                                                    .upJson(json)
                                                    .execute(new OneRequestCallBack<StringResponse>(mContext) {
                                                        @Override
                                                        public void onSuccess(StringResponse stringResponse) {
                                                            Msg.showTextShort(mContext, "短信发送成功");
                                                            // Read as milliseconds, 120000 and 1000 mean a
                                                            // 120-second wait updated once a second, 120 ticks
                                                            // in all, applied to the send link.
                                                            Common.setCountDownTimer(mTvSend, 120000, 1000);
                                                        }

                                                        @Override
                                                        public void onFailure(String error) {
                                                            // No countdown starts on failure, so the send link
                                                            // can be tapped again at once.
                                                            Msg.showTextShort(mContext, error);
                                                        }
                                                    });
                                            break;
                                        case 0: //滑动验证失败
                                            String code = data.get("errorCode");
                                            // errorMsg defaults to an empty string, so the toast
                                            // shows only the failure text instead of adding
                                            // "null".
                                            String msg = "";
                                            if (data.get("errorMsg") != null) {
                                                msg = data.get("errorMsg");
                                            }
                                            AppLog.e(code);
                                            AppLog.e(msg);
                                            Msg.showTextLong(mContext, "滑动验证失败" + msg);
                                            //重置
                                            VerifyActivity.finishVerifyUI();
                                            break;
                                        // Any result code other than 1 or 0 is ignored without a
                                        // message.
                                        default:
                                            break;
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnRegister)
    void doSubmit() {
        String phoneStr = mEtPhone.getText().toString();
        // The checks run in the order phone, SMS code, nickname, password and stop at the first
        // empty field; unlike getCode, this path does not check the phone format.
        if (TextUtils.isEmpty(phoneStr)) {
            Msg.showTextShort(mContext, "请输入手机号码");
        } else {
            String codeStr = mEtCode.getText().toString();
            if (TextUtils.isEmpty(codeStr)) {
                Msg.showTextShort(mContext, "请输入短信验证码");
            } else {
                String nickStr = mEtNickName.getText().toString();
                if (TextUtils.isEmpty(nickStr)) {
                    Msg.showTextShort(mContext, "请输入昵称");
                } else {
                    String pwdStr = mEtPwd.getText().toString();
                    if (TextUtils.isEmpty(pwdStr)) {
                        Msg.showTextShort(mContext, "请输入密码");
                    } else {
                        // The invite code is the only trimmed field and the only optional one;
                        // when the field is blank, an empty string is sent.
                        String inviteCode = mEtInviteCode.getText().toString().trim();

                        // Every path after this point ends in the request, and the dialog is
                        // dismissed only by onSuccess or onFailure below.
                        showLoadingDialog();

                        RegisterRequest request = new RegisterRequest();
                        request.setImei(Common.getDeviceId(mContext));
                        request.setMethod("si.user.register");
                        request.setNickname(nickStr);
                        // getCityName and getLocation come from BaseActivity; as in login, missing
                        // coordinates are sent as empty strings.
                        request.setCity(getCityName());
                        request.setGtcid(AppPreferences.getInstance().getString(mContext, GeTuiIntentService.GETUIID));
                        request.setPhone(phoneStr);
                        // sid repeats the device id used for imei, matching the login request.
                        request.setSid(Common.getDeviceId(mContext));
                        request.setSmscode(codeStr);
                        // As in login, the password goes through Common.getMD5 before sending;
                        // both screens must do the same thing for a registered password to log in.
                        request.setPwd(Common.getMD5(pwdStr));
                        request.setSourceCode(inviteCode);
                        request.setLat(getLocation() != null ? String.valueOf(getLocation().getLatitude()) : "");
                        request.setLng(getLocation() != null ? String.valueOf(getLocation().getLongitude()) : "");

                        final String json = JsonUtils.obj2Json(request);
                        OkHttpUtils.<BaseResponse>post("https://api.service.example/api")
                                .upJson(json)
                                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                                    @Override
                                    public void onSuccess(BaseResponse jsonResult) {
                                        Msg.showTextShort(mContext, "注册成功");
                                        dismissDialog();
                                        // Registration does not sign the user in or store the
                                        // response; finishing returns to the screen that opened
                                        // this one, such as LoginActivity.
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // The form keeps its contents on failure, so a retry sends
                                        // the same SMS code unless the user changes it.
                                        Msg.showTextShort(mContext, error);
                                        dismissDialog();
                                    }
                                });
                    }
                }
            }
        }
    }
}
