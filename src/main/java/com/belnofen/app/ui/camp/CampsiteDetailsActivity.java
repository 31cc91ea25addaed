/*
 * Shows one camp's details as a web page in a WebView, built from the camp id in the launching
 * intent, and links that page to native actions. A WebViewClient subclass sends the page's
 * navigation requests to a map-app chooser sheet and its order submissions to a JSON POST. When an
 * order-form URL loads, it retitles the toolbar and hides the share and collect menu items.
 * IS_COLLECT holds the collect state: page scripts set it through the collectObj bridge, and
 * collectCamp flips it after a successful request. Both paths then invalidate the options menu so
 * that onPrepareOptionsMenu redraws it. Back navigation steps through the WebView history before
 * it closes the screen.
 */
package com.belnofen.app.ui.camp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.NavigationLocationInfo;
import com.belnofen.app.bean.request.order.AddOrderCampRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.AddOrderResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.MapUtils;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.belnofen.app.utils.wrapper.webviewclient.CampWebViewClient;
import com.belnofen.app.widget.ActionSheetDialog;
import com.belnofen.app.widget.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CampsiteDetailsActivity extends BaseActivity {

    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 控制分享，收藏功能可用
     */
    private boolean IS_OPTION_ON = true;

    /**
     * Whether the camp is in the user's collection. It starts as false until the page bridge or a
     * successful collect request changes it, and it decides which method collectCamp sends.
     */
    private boolean IS_COLLECT = false;

    /**
     * Camp id read from the launching intent. It is 0 when the extra is missing, and that 0 is
     * still used in the page URL and in the collect request.
     */
    private int mCampId = 0;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Kept from onPrepareOptionsMenu so that checkOptionMenu can change item visibility later. It
     * is null until the menu is first prepared, which is why checkOptionMenu checks it.
     */
    Menu mMenu;


    /**
     * Puts the camp id under "camp_id", the same key initViews reads back with a default of 0.
     */
    public static void launch(Context context, int campId) {
        Intent it = new Intent(context, CampsiteDetailsActivity.class);
        it.putExtra("camp_id", campId);
        context.startActivity(it);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "营地详情");
        mCampId = getIntent().getIntExtra("camp_id", 0);
        WebSettings webSettings = mProgressWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // Private app directory that the page uses as its geolocation database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);

        // Page scripts can call CollectJavascriptObject under the name collectObj, which lets the
        // page push the collect state into this activity.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(), "collectObj");//js交互
        mProgressWebView.setWebViewClient(new CampWebViewClient(mContext) {

            @Override
            public void navigator(String navigatonlocation) {
                // Parses the location JSON sent by the page. The address arrives URL-encoded and
                // is decoded in place; if decoding throws, the raw value is kept and still logged
                // and used.
                NavigationLocationInfo locationInfo = new Gson().fromJson(navigatonlocation, NavigationLocationInfo.class);
                try {
                    //处理地址解码
                    locationInfo.setAddress(URLDecoder.decode(locationInfo.getAddress(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.d("NAVIGATE_TAG", locationInfo.getAddress());
                toNavigator(locationInfo);

            }

            @Override
            public void onLoadOtherUrl(String url) {
                // IS_OPTION_ON is only ever set to false, here. Nothing in this class sets it
                // back, so going back from the order page leaves share and collect hidden. If the
                // menu is not prepared yet, onPrepareOptionsMenu applies the flag later.
                if (url.contains("/campsite/order/")) {
                    setToolBarTitle(mToolbar, "填写订单");
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            protected void addOrder(String decodeJson) {
                // The page hands over the order as JSON, and addCampOrder adds the method, device
                // id and token before sending it.
                AddOrderCampRequest addOrderRequest = JsonUtils.json2Obj(decodeJson, AddOrderCampRequest.class);
                addCampOrder(addOrderRequest);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load finishes, so the collect check repeats on reloads and
                // in-page navigation.
                mProgressWebView.isCollect(mContext);
            }
        });
        // Page titles replace the toolbar title, including the one set at the start of initViews.
        mProgressWebView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));
        mProgressWebView.loadUrl(String.format("https://m.rvcamp.example/campsite/%s", mCampId));
    }


    @Override
    protected void onLeftBtnClick() {
        // The toolbar back button steps back through the WebView history and only closes the
        // screen when there is no page to return to. onBackPressed does the same.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        // Share and collect are only reachable while IS_OPTION_ON keeps these items visible.
        if (item.getItemId() == R.id.menu_share)
            mProgressWebView.shareOne(mContext);//分享
        else if (item.getItemId() == R.id.menu_collect) {
            collectCamp();//收藏
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after every invalidateOptionsMenu call, so storing the menu and reapplying
        // visibility here keeps the items in step with IS_OPTION_ON. The checked icon is set only
        // when IS_COLLECT is true.
        mMenu = menu;
        checkOptionMenu();
        if (IS_COLLECT) {
            menu.findItem(R.id.menu_collect).setIcon(R.mipmap.ic_collect_chk);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_share).setVisible(IS_OPTION_ON);
            mMenu.findItem(R.id.menu_collect).setVisible(IS_OPTION_ON);
        }
    }

    @Override
    public void onBackPressed() {
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the page only for request code 3 combined with result code 4; any other pair is
        // ignored.
        if (requestCode == 3 && resultCode == 4) {
            mProgressWebView.reload();
        }
    }


    /**
     * 营地提交订单
     */
    void addCampOrder(AddOrderCampRequest addOrderCampRequest) {
        // Mutates the request parsed from the page's JSON, then serialises the whole object as the
        // POST body.
        addOrderCampRequest.setMethod("si.campsite.addorder");
        addOrderCampRequest.setPhoneIMEI(Common.getDeviceId(mContext));
        addOrderCampRequest.setToken(getToken());
        String bodyJsonStr = JsonUtils.obj2Json(addOrderCampRequest);
        PostRequest request = OkHttpUtils.post("https://api.rvcamp.example/api")
                .upJson(bodyJsonStr);
        request.execute(new OneRequestCallBack<AddOrderResponse>(mContext) {

            @Override
            public void onSuccess(AddOrderResponse response) {
                // If the response carries a user object, it overwrites the stored user info before
                // the result dialog shows.
                if (response.getBody().getUser() != null) {
                    String bodyJsonStr = JsonUtils.obj2Json(response.getBody().getUser());
                    AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                }
                // The dialog can't be cancelled by tapping outside. "确定" opens OrderActivity with
                // the camp orders, and "取消" only closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setMessage(response.getHead().getMsg())
                        .setCancelable(false)
                        .setNeutralButton("取消", null)
                        .setNegativeButton("确定", (dialog, which) -> {
                            // Opens the order list at the camp-order tab without finishing this
                            // screen.
                            OrderActivity.launch(mContext, BaseOrderFragment.ORDER_CAMP);
                        })
                        .create()
                        .show();
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
            }
        });
    }

    /**
     * 营地收藏/取消收藏
     */
    void collectCamp() {
        // Sends a delete while the camp is collected and an add otherwise. The flag only flips on
        // success, so a failed request leaves both the state and the icon unchanged.
        OneRequestParams requestParams = new OneRequestParams();
        if (IS_COLLECT) {
            requestParams.put("method", "si.user.delcollect");
        } else {
            requestParams.put("method", "si.user.addcollect");
        }
        requestParams.put("token", getToken());
        requestParams.put("type", "1");
        requestParams.put("id", String.valueOf(mCampId));
        // The tag value is always sent empty.
        requestParams.put("tag", "");
        PostRequest request = OkHttpUtils.post("https://api.rvcamp.example/api")
                .params(requestParams);
        request.execute(new OneRequestCallBack<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse jsonResult) {
                if (IS_COLLECT) {
                    Msg.showTextShort(mContext, "取消收藏成功");
                } else {
                    Msg.showTextShort(mContext, "收藏成功");
                }
                // The toast above reads the value before the flip. Flipping before invalidating
                // lets onPrepareOptionsMenu see the new state.
                IS_COLLECT = !IS_COLLECT;
                invalidateOptionsMenu();
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
            }
        });
    }


    /**
     * Page scripts call this object by its bridge name. isCollect sets the flag and asks for the
     * options menu to be rebuilt.
     */
    class CollectJavascriptObject {
        @JavascriptInterface
        public void isCollect(boolean iscollect) {
            IS_COLLECT = iscollect;
            invalidateOptionsMenu();
        }

    }


    /**
     * Builds a bottom action sheet with three map-app buttons and a cancel button, and every
     * button dismisses it. The sheet is created anew on each call and stored in the field the
     * click listeners dismiss.
     */
    void toNavigator(NavigationLocationInfo location) {
        actionSheetDialog = new ActionSheetDialog(mContext);
        View outerView = mContext.getLayoutInflater().inflate(
                R.layout.user_navigation_action_sheet, null);

        Button btnBaiduMap = outerView.findViewById(R.id.btnBaiduMap);
        btnBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing latitude or longitude shows an error toast instead of opening a map.
                // This call passes latitude first, while the other two map calls pass longitude
                // first.
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openBaiduMap(mContext, location.getLat(), location.getLng(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });
        Button btnGaoDeMap = outerView.findViewById(R.id.btnGaoDeMap);
        btnGaoDeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openGaoDeMap(mContext, location.getLng(), location.getLat(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });
        Button btnTencentMap = outerView.findViewById(R.id.btnTencentMap);
        btnTencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openTencentMap(mContext, location.getLng(), location.getLat(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });
        Button btnCancel = outerView.findViewById(R.id.action_sheet_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.setContentView(outerView);
        actionSheetDialog.show();

    }


}
