/*
 * Lets the user change the password. submit checks the three fields, then posts the old and new
 * passwords, each passed through Common.getMD5, together with the current token. On success it
 * stores the token from the response body in the saved user info and then closes the screen.
 * Validation failures and server errors show a short message and leave the screen open.
 */
package com.belnofen.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.bean.request.UpdatePwdRequest;
import com.belnofen.app.bean.response.base.StringResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

/**
 * @Description 修改密码
 */

public class AlertPassWordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etSurePwd)
    EditText etSurePwd;

    /**
     * Plain entry point; no extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AlertPassWordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_pass_word;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "修改密码");
    }

    @Override
    protected void onLeftBtnClick() {
        // The toolbar's left button closes the screen without submitting.
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @OnClick(R.id.btnSubmit)
    void submit() {
        // Checks run in order (old password, new password, then match), and only the first failure
        // is reported. The confirmation field needs no empty check of its own because it must
        // equal the non-empty new value.
        if (etOldPwd.getText().length() > 0) {
            if (etNewPwd.getText().length() > 0) {
                if (etNewPwd.getText().toString().equals(etSurePwd.getText().toString())) {
                    UpdatePwdRequest request = new UpdatePwdRequest();
                    request.setMethod("si.user.edituserpwd");
                    request.setToken(getToken());
                    // Both passwords go to the server as Common.getMD5 output of the typed text.
                    request.setOpwd(Common.getMD5(etOldPwd.getText().toString()));
                    request.setNpwd(Common.getMD5(etNewPwd.getText().toString()));
                    String json = JsonUtils.obj2Json(request);

                    OkHttpUtils.post("https://api.travel-app.example/api").upJson(json).execute(new OneRequestCallBack<StringResponse>(mContext) {
                        @Override
                        public void onSuccess(StringResponse jsonResult) {
                            // The response body becomes the stored token, replacing the one sent
                            // with this request, so later requests use it.
                            UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
                            userInfo.setToken(jsonResult.getBody());
                            AccountPreferences.getInstance().setUserInfo(mContext, JsonUtils.obj2Json(userInfo));
                            Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
                            // Closes the screen 1000 ms after the server's message is shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure the fields keep their contents so the user can try again.
                            Msg.showTextShort(AlertPassWordActivity.this, error);
                        }
                    });


                } else {
                    Msg.showTextShort(this, "两次密码不相同");
                }

            } else {
                Msg.showTextShort(this, "请输入新密码");
            }

        } else {
            Msg.showTextShort(this, "请输入旧密码");
        }


    }
}
