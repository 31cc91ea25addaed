/*
 * Settings screen where the user can clear the HTTP cache together with stored preferences, and
 * choose whether to receive messages. initViews loads the "IS_RECEIVE_MSG" preference into the
 * switch, and a change listener writes every later toggle back to preferences. Tapping the shield
 * row flips the switch, so that change passes through the same listener and is saved too. The
 * clear-cache row empties the OkHttp cache when the client has one, then calls clearSetting on
 * AppPreferences.
 */
package com.belnofen.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.Msg;

import java.io.IOException;

import okhttp3.Cache;

/**
 * description：系统设置
 */
public class SystemSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switchMsg)
    Switch mSwitchMsg;

    public static void launch(Context context) {
        Intent it = new Intent(context, SystemSettingActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "系统设置");
        //读取缓存文件大小
        try {
            // OkHttpClient.cache() returns null when no cache is configured, hence the null check
            // here and in onClick.
            Cache cache = OkHttpUtils.getInstance().getOkHttpClient().cache();
            if (cache != null) {
                cache.size();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //是否接收消息
        mSwitchMsg.setChecked(AppPreferences.getInstance().getBoolean(mContext, "IS_RECEIVE_MSG"));
        mSwitchMsg.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPreferences.getInstance().put(mContext, "IS_RECEIVE_MSG", b);
        });
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem menu) {

    }

    @OnClick({R.id.layout_clear_cache, R.id.layout_shield_msg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_clear_cache:
                try {
                    Cache cache = OkHttpUtils.getInstance().getOkHttpClient().cache();
                    if (cache != null) {
                        // If evictAll throws IOException, control jumps to the catch, so
                        // clearSetting and the success toast are skipped and only the failure
                        // toast appears.
                        cache.evictAll();
                    }
                    //清除其它与用户相关的数据
                    AppPreferences.getInstance().clearSetting(mContext);
                    Msg.showTextLong(mContext, "清除缓存成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    Msg.showTextLong(mContext, "清除缓存失败");
                }
                break;
            case R.id.layout_shield_msg:
                // setChecked fires the change listener set in initViews, so the flipped value is
                // stored under "IS_RECEIVE_MSG" as well.
                mSwitchMsg.setChecked(!mSwitchMsg.isChecked());
                break;
        }
    }
}
