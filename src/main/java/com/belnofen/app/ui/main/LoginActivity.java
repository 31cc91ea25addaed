/*
 * Collects a user name and password, checks that both are filled, and posts a login request built
 * from them plus the device id, current location and a stored push client id. A successful
 * response is saved as the account record and the screen closes. A failure leaves the screen open
 * with an error message. Views and click handlers are wired in by LoginActivity_ViewBinding, so
 * they can only be used once BaseActivity has bound the layout from getLayoutId. The screen can
 * also be opened as the only activity of a fresh task, and then the back key hands off to
 * MainActivity.
 */
package com.belnofen.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.UserLoginRequest;
import com.belnofen.app.bean.response.UserLoginResponse;
import com.belnofen.app.getui.GeTuiIntentService;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.user.FindPwdActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etPhone)
    EditText mPhoneEt;
    @BindView(R.id.etPwd)
    EditText mPwdEt;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转 并清空任务栈
     */
    public static void launch_clear_task(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Clearing the task leaves this activity alone in it; onBackPressed checks for exactly
        // these two flags to tell that it was opened this way.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.mipmap.ic_close);
        initToolBar(mToolbar, true, "登录ONE房车");
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @OnClick(R.id.btnLogin)
    void doLogin() {
        String loginNameStr = mPhoneEt.getText().toString();
        String loginPwdStr = mPwdEt.getText().toString();
        // The fields are checked in order and only the first empty one is reported; input made
        // only of spaces is not empty and is sent as it is.
        if (TextUtils.isEmpty(loginNameStr)) {
            Msg.showTextShort(mContext, "请输入用户名");
        } else if (TextUtils.isEmpty(loginPwdStr)) {
            Msg.showTextShort(mContext, "请输入密码");
        } else {
            loginMethod(loginNameStr, loginPwdStr);
        }
    }

    @OnClick(R.id.tvForgetPwd)
    void forgetPwd() {
        FindPwdActivity.launch(mContext);
    }

    void loginMethod(final String name, final String pwd) {
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog();
        UserLoginRequest request = new UserLoginRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setUserName(name);
        // The server receives the result of Common.getMD5 on the password, not the typed text, so
        // registration must transform it the same way.
        request.setPwd(Common.getMD5(pwd));
        BDLocation location = getLocation();
        // Without a location fix the coordinates are still sent, as empty strings.
        if (location != null) {
            request.setLat(String.valueOf(location.getLatitude()));
            request.setLng(String.valueOf(location.getLongitude()));
        } else {
            request.setLat("");
            request.setLng("");
        }
        request.setMethod("si.user.login");
        // The push client id is read from AppPreferences under the key GeTuiIntentService.GETUIID.
        String gtid = AppPreferences.getInstance().getString(mContext, GeTuiIntentService.GETUIID);
        request.setGtcid(gtid);
        // sid carries the same device id that was set as imei.
        request.setSid(Common.getDeviceId(mContext));
        final String json = JsonUtils.obj2Json(request);
        OkHttpUtils.<UserLoginResponse>post("https://api.service.example/api").upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<UserLoginResponse>(mContext) {
                    @Override
                    public void onSuccess(UserLoginResponse response) {
                        // The response body is turned back into JSON and stored as the account
                        // record. Its user id is then reported to the analytics agent as the
                        // signed-in profile.
                        String bodyJsonStr = JsonUtils.obj2Json(response.getBody());
                        AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                        MobclickAgent.onProfileSignIn(String.valueOf(response.getBody().getUserid()));

                        dismissDialog();
                        // Finishing returns to whichever screen opened login; no result is passed
                        // back to it.
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the screen stays open with its fields intact, so the user can
                        // correct them and try again.
                        Msg.showTextShort(mContext, error);
                        dismissDialog();
                    }
                });
    }

    @OnClick(R.id.btnRegister)
    void toRegister(View view) {
        RegisterActivity.launch(mContext);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The comparison is exact, so an intent that carries any further flag skips this path.
        // When the screen came from launch_clear_task, super.onBackPressed has already finished
        // the only activity in the task, so MainActivity is started to keep the app open.
        if (getIntent().getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            MainActivity.launch(mContext);
            finish();
        }
    }
}
