/*
 * Launch screen that asks for the phone-state permission on every resume and, once it is granted,
 * loads the area list before opening MainActivity. The response is saved as JSON under "area_list"
 * in AppPreferences. MainActivity then opens with the intent's "push_bundle" extra, no sooner than
 * two seconds after the request began. If the permission is refused, a dialog offers the app
 * settings or exit. Without a network the screen still goes on to MainActivity after two seconds,
 * and a failed request closes the screen after one second.
 */
package com.belnofen.app.ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.bean.response.CommonSearchAreaResponse;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LaunchActivity extends AppCompatActivity {
    /** Set once the area list is asked for, so a resume during the wait doesn't ask and open again. */
    private boolean mAreaRequested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //权限申请
        RxPermissions rxPermissions = new RxPermissions(this);
        // Because the request is made here and not in onCreate, coming back from the settings
        // screen asks for the permission again.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(isGranted -> {
                    if (isGranted) {
                    getCommonArea();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("由于您拒绝授予权限，部分功能将无法正常使用")
                            .setPositiveButton("去授权", (dialog, which) -> {
                                // Opens this app's details page in system settings so the
                                // permission can be granted there.
                                Uri packageURI = Uri.parse("package:"+getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                                startActivity(intent);//前往授权
                            })
                            .setNegativeButton("退出", (dialog, which) -> {
                                finish();
                            }).create().show();
                }
        });
    }

    void getCommonArea(){
        if (mAreaRequested) {
            return;
        }
        mAreaRequested = true;
        // Start time for the two-second minimum display.
        long starttime=System.currentTimeMillis();
        if (Common.isNetworkAvailable(this)){
            OneRequestParams params=new OneRequestParams();
            params.put("method","si.common.searcharea");
            OkHttpUtils.get("https://api.app.example/api")
            .params(params)
            .cacheKey("si.common.searcharea")
            .execute(new OneRequestCallBack<CommonSearchAreaResponse>(this) {
                @Override
                public void onSuccess(CommonSearchAreaResponse response) {
                    AppPreferences.getInstance().put(LaunchActivity.this,"area_list", JsonUtils.obj2Json(response));
                    long endtime=System.currentTimeMillis();
                    // For example, a response after 500 ms waits another 1500 ms, while one after
                    // 2500 ms opens MainActivity at once.
                    if (endtime-starttime>=2000){
                        //已获取相关信息，进入主界面
                        MainActivity.launch(LaunchActivity.this, 0, getIntent().getBundleExtra("push_bundle"));
                        finish();
                    }else {
                        new Handler().postDelayed(()->{
                            MainActivity.launch(LaunchActivity.this, 0, getIntent().getBundleExtra("push_bundle"));
                            finish();
                        },2000-(endtime-starttime));
                    }
                }

                @Override
                public void onFailure(String error) {
                    // No screen is launched on failure, so this activity closes one second after
                    // the message without opening MainActivity.
                    Msg.showTextShort(LaunchActivity.this,error);
                    //资源无法获取，退出程序
                    new Handler().postDelayed(()->finish(),1000);
                }
            });
        }else {
            //提示网络已断开，进入主界面
            Msg.showTextShort(this,"您未连接网络");
            // Offline, MainActivity still opens, after a two-second delay counted from now.
            new Handler().postDelayed(()-> {
                MainActivity.launch(this, 0, getIntent().getBundleExtra("push_bundle"));
                finish();
            },2000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
