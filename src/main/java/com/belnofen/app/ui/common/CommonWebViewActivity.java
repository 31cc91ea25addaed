/*
 * Shows a web page in a toolbar activity and reacts to page requests for a refund or for map
 * navigation. Callers start it through launch, which puts the title, URL and optionally an order
 * type into the intent; initViews reads them back, sets up the toolbar and web settings, and loads
 * the URL. A custom web view client hands refund JSON to backMoney, which posts a refund request
 * and closes the screen after the user confirms the server's reply. Navigation JSON goes to
 * toNavigator, which opens a sheet offering three map apps for the decoded location.
 */
package com.belnofen.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.NavigationLocationInfo;
import com.belnofen.app.bean.request.order.BackMoneyRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.MapUtils;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.webviewclient.OneWebViewClient;
import com.belnofen.app.widget.ActionSheetDialog;
import com.belnofen.app.widget.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的Web View
 */

public class CommonWebViewActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mWebView)
    ProgressWebView mProgressWebView;

    /**
     * Shared intent keys: the launch methods write them and initViews reads them as a fallback.
     */
    public static String EXTRA_TITLE = "extra_title";
    public static String EXTRA_URL = "extra_url";
    public static String EXTRA_ORDERTYPE = "extra_ordertype";
    private int mOrderType = 0;
    /**
     * Kept in a field so the button lambdas built in toNavigator can dismiss it; each navigation
     * request replaces it with a new sheet.
     */
    ActionSheetDialog actionSheetDialog;

    public static void launch(Context mContext, String title, String url) {
        Intent it = new Intent(mContext, CommonWebViewActivity.class);
        it.putExtra(EXTRA_TITLE, title);
        it.putExtra(EXTRA_URL, url);
        mContext.startActivity(it);
    }
    /**
     * Same as the three-argument launch but also passes the order type that backMoney later sends
     * with a refund.
     */
    public static void launch(Context mContext, String title, String url, int orderType) {
        Intent it = new Intent(mContext, CommonWebViewActivity.class);
        it.putExtra(EXTRA_TITLE, title);
        it.putExtra(EXTRA_URL, url);
        it.putExtra(EXTRA_ORDERTYPE, orderType);
        mContext.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Keys "TITLE" and "URL" are read first; the EXTRA_ keys used by launch only apply when
        // these give an empty string.
        String title = bundle.getString("TITLE", "");
        String url = bundle.getString("URL", "");
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString(CommonWebViewActivity.EXTRA_TITLE, "");
        }
        if (TextUtils.isEmpty(url)) {
            url = bundle.getString(CommonWebViewActivity.EXTRA_URL, "");
        }

        // Without the extra the order type becomes 1, not the field's initial 0.
        mOrderType = bundle.getInt(CommonWebViewActivity.EXTRA_ORDERTYPE, 1);
        initToolBar(mToolbar, true, title);

        initWebSettings();
        mProgressWebView.setWebViewClient(new OneWebViewClient(this) {
            @Override
            public void refund(String json) {
                try {
                    AppLog.e(json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Remark arrives URL-encoded and is decoded as UTF-8, so "a%20b" or "a+b" both
                    // become "a b"; OrderId is read as a string and parsed to int.
                    String remark = URLDecoder.decode(jsonObject.getString("Remark"), "utf-8");
                    String id = jsonObject.getString("OrderId");
                    backMoney(Integer.parseInt(id), remark);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void navigator(String str) {
                // The address inside the navigation JSON is URL-decoded before the sheet uses it;
                // if decoding fails the raw address is kept.
                NavigationLocationInfo locationInfo = new Gson().fromJson(str, NavigationLocationInfo.class);
                try {
                    locationInfo.setAddress(URLDecoder.decode(locationInfo.getAddress(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                toNavigator(locationInfo);
            }

            @Override
            public void onLoadOtherUrl(String url) {

            }
        });
        // Once the page reports its own title it replaces the title taken from the intent.
        mProgressWebView.setOnReceivedTitle((webTitle) -> setToolBarTitle(mToolbar, webTitle));
        mProgressWebView.loadUrl(url);
    }

    private void initWebSettings() {
        WebSettings webSettings = mProgressWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is stored in the app-private "database" directory, alongside the
        // enabled database and DOM storage.
        String databasePath = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem v) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 用户发起退款，发送服务器请求
     * @param orderId 订单ID
     * @param remark 退款原因
     */
    void backMoney(int orderId, String remark) {
        // The request carries device id, token, the fixed method name, the order id, the order
        // type chosen in initViews and the decoded remark, and is sent as JSON.
        BackMoneyRequest request = new BackMoneyRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setToken(getToken());
        request.setMethod("si.order.refund");
        request.setOrderId(orderId);
        request.setOrderType(mOrderType);
        request.setRemark(remark);

        String requestBack = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.service.example/api")
                .upJson(requestBack)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        // The dialog cannot be cancelled, so the only way out is the confirm
                        // button, which also finishes the activity.
                        new AlertDialog.Builder(mContext).setMessage(jsonResult.getHead().getMsg()).setCancelable(false).setPositiveButton("确定", (dialog, which) -> finish()).create().show();
                    }

                    @Override
                    public void onFailure(String e) {
                        // On failure only a short message is shown and the page stays open.
                        Msg.showTextShort(mContext, e);
                    }
                });
    }


    void toNavigator(NavigationLocationInfo locationInfo) {

        actionSheetDialog = new ActionSheetDialog(mContext);
        View v = mContext.getLayoutInflater().inflate(R.layout.user_navigation_action_sheet, null);
        Button btnBaiduMap = (Button)v.findViewById(R.id.btnBaiduMap);
        btnBaiduMap.setOnClickListener((onClick) -> {
            // Each map button needs both latitude and longitude to be non-empty; otherwise it
            // shows an address error. Every button dismisses the sheet either way.
            if (!TextUtils.isEmpty(locationInfo.getLat()) && !TextUtils.isEmpty(locationInfo.getLng())) {
                MapUtils.openBaiduMap(mContext, locationInfo.getLat(), locationInfo.getLng(), locationInfo.getAddress());
            } else {
                Msg.showTextShort(mContext, "地址有误");
            }
            actionSheetDialog.dismiss();
        });
        Button btnGaoDeMap = (Button)v.findViewById(R.id.btnGaoDeMap);
        btnGaoDeMap.setOnClickListener((onClick) -> {
            if (!TextUtils.isEmpty(locationInfo.getLat()) && !TextUtils.isEmpty(locationInfo.getLng())) {
                // The Gaode and Tencent helpers take longitude before latitude, unlike the Baidu
                // call above.
                MapUtils.openGaoDeMap(mContext, locationInfo.getLng(), locationInfo.getLat(), locationInfo.getAddress());
            } else {
                Msg.showTextShort(mContext, "地址有误");
            }
            actionSheetDialog.dismiss();
        });
        Button btnTencentMap = (Button)v.findViewById(R.id.btnTencentMap);
        btnTencentMap.setOnClickListener((onClick) -> {
            if (!TextUtils.isEmpty(locationInfo.getLat()) && !TextUtils.isEmpty(locationInfo.getLng())) {
                MapUtils.openTencentMap(mContext, locationInfo.getLng(), locationInfo.getLat(), locationInfo.getAddress());
            } else {
                Msg.showTextShort(mContext, "地址有误");
            }
            actionSheetDialog.dismiss();
        });
        Button btnCancel = (Button)v.findViewById(R.id.action_sheet_cancel_btn);
        btnCancel.setOnClickListener((onClick) -> actionSheetDialog.dismiss());
        actionSheetDialog.setContentView(v);
        actionSheetDialog.show();
    }
}
