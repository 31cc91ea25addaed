/*
 * Shows a rental vehicle's detail page in a ProgressWebView and turns page events into native
 * actions. launch() puts the rent id and time range into the intent, and initWebView() reads them
 * back to build the page address. It also registers a JavaScript object and installs a
 * RentWebViewClient whose callbacks open a navigation sheet, hide menu items on order pages, and
 * submit orders. Two flags shared by these paths drive the toolbar menu: IS_OPTION_ON sets whether
 * share and collect are visible, and IS_COLLECT picks the collect API method and the icon. Both
 * flags reach the menu through onPrepareOptionsMenu() and checkOptionMenu().
 */
package com.belnofen.app.ui.zulin;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.NavigationLocationInfo;
import com.belnofen.app.bean.request.order.AddOrderRentRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.AddOrderResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.utils.MapUtils;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.belnofen.app.utils.wrapper.webviewclient.RentWebViewClient;
import com.belnofen.app.widget.ActionSheetDialog;
import com.belnofen.app.widget.ProgressWebView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class ZulinDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;


    String mUrl = "";
    // A fresh sheet is assigned on every toNavigator() call, and the button listeners dismiss
    // whichever sheet is current.
    ActionSheetDialog actionSheetDialog;
    // Stays null until the menu is first prepared, so checkOptionMenu() does nothing before then.
    Menu mMenu;


    // Starts true, becomes false once an order page loads, and is set back to true on any back
    // navigation.
    private boolean IS_OPTION_ON = true;
    // Set by the page through CollectJavascriptObject and flipped only after a collect request
    // succeeds.
    private boolean IS_COLLECT = false;

    // Replaced in initWebView() by the intent extra, which is null if the extra is missing.
    private String mRentId = "0";

    public static void launch(Context context, String rentid, String timeStart, String timeEnd) {
        Intent it = new Intent(context, ZulinDetailsActivity.class);
        // String.valueOf on a null String picks the Object overload, so a null rentid is stored as
        // the text "null".
        it.putExtra("rent_id", String.valueOf(rentid));
        it.putExtra("rent_time_start", timeStart);
        it.putExtra("rent_time_end", timeEnd);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void onLeftBtnClick() {
        //判断是否可以返回
        if (mProgressWebView.canGoBack()) {
            //允许返回的话,我们还要让菜单栏可见
            mProgressWebView.goBack();
            IS_OPTION_ON = true;
            checkOptionMenu();
        } else {
            finish();
        }
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            mProgressWebView.shareOne(mContext);
        } else if (item.getItemId() == R.id.menu_collect) {
            collectRent();
        }
    }

    /**
     * 收藏或取消收藏车辆
     */
    private void collectRent() {
        // Both collect and uncollect use the same endpoint and parameters, and only the method
        // name depends on the current IS_COLLECT.
        OneRequestParams params = new OneRequestParams();
        if (IS_COLLECT) {
            params.put("method", "si.user.delcollect");
        } else {
            params.put("method", "si.user.addcollect");
        }
        params.put("token", getToken());
        params.put("type", "6");
        params.put("id", mRentId);
        params.put("tag", "");

        OkHttpUtils.post("https://api.campervan-hire.example/api")
                .params(params)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        // The message is chosen before the flag flips, so it describes the action
                        // that just succeeded.
                        if (IS_COLLECT) {
                            Msg.showTextShort(mContext, "取消收藏成功");
                        } else {
                            Msg.showTextShort(mContext, "收藏成功");
                        }
                        IS_COLLECT = !IS_COLLECT;
                        // invalidateOptionsMenu() makes onPrepareOptionsMenu() run again, which
                        // redraws the collect icon from the new flag.
                        invalidateOptionsMenu();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                    }
                });
    }

    /**
     * 初始化网页
     */
    private void initWebView() {
        Intent it = getIntent();
        mRentId = it.getStringExtra("rent_id");
        String TIME_START = it.getStringExtra("rent_time_start");
        String TIME_END = it.getStringExtra("rent_time_end");

        //初始化标题栏
        initToolBar(mToolbar, true);

        // Page scripts reach CollectJavascriptObject under the name collectObj to report the
        // collect state.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(), "collectObj");

        mProgressWebView.setWebViewClient(new RentWebViewClient(mContext) {
            @Override
            public void navigator(String json) {
                // The page sends the location as JSON with a URL-encoded address, and the address
                // is decoded as UTF-8 before the sheet is shown.
                NavigationLocationInfo location = new Gson().fromJson(json, NavigationLocationInfo.class);
                try {
                    location.setAddress(URLDecoder.decode(location.getAddress(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this catch exists
                    // only because decode() declares the exception.
                    e.printStackTrace();
                }

                Log.d("NAVIGATE_TAG", location.getAddress());
                toNavigator(location);
            }

            @Override
            public void onLoadOtherUrl(String url) {
                // Only URLs containing the order path hide the menu, and other URLs leave
                // IS_OPTION_ON as it is.
                if (url.contains("/rentcar/order/")) {
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            protected void addOrder(String decodeJson) {
                AppLog.e(decodeJson);
                // The loading dialog shown here is dismissed by sendOrder's callback on both
                // success and failure.
                showLoadingDialog();
                AddOrderRentRequest request = JsonUtils.json2Obj(decodeJson, AddOrderRentRequest.class);
                sendOrder(request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load the page is asked whether this rent is collected, and the
                // answer returns through collectObj.isCollect.
                mProgressWebView.isCollect(mContext);
            }
        });
        String extraUrl = it.getStringExtra("URL");
        // An explicit URL extra takes priority; otherwise the rent id fills the path and the start
        // and end times become time1 and time2, with any null extra formatted as "null".
        if (TextUtils.isEmpty(extraUrl)) {
            mUrl = String.format("https://m.campervan-hire.example//rentcar/%s?time1=%s&time2=%s",
                    mRentId, TIME_START, TIME_END);
        } else {
            mUrl = extraUrl;
        }

        // Each title the page reports becomes the toolbar title.
        mProgressWebView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));

        mProgressWebView.loadUrl(mUrl);
    }

    /**
     * 下单
     */
    void sendOrder(AddOrderRentRequest request) {
        // The method name is set before serialisation so that it is part of the JSON body, which
        // is posted raw with upJson rather than as form params.
        request.setMethod("si.rentcar.addorder");
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.campervan-hire.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<AddOrderResponse>(mContext) {

                    @Override
                    public void onSuccess(AddOrderResponse response) {
                        // When the response carries a user object, it is saved to account
                        // preferences as JSON.
                        if (response.getBody().getUser() != null) {
                            String bodyJsonStr = JsonUtils.obj2Json(response.getBody().getUser());
                            AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                        }
                        dismissDialog();
                        // The dialog cannot be cancelled, so the user must pick one option: the
                        // neutral one closes the activity, and the negative one opens rent orders
                        // if a token exists or login if not.
                        new AlertDialog.Builder(mContext)
                                .setMessage(response.getHead().getMsg())
                                .setCancelable(false)
                                .setNeutralButton("取消", (dialogInterface, i) -> finish())
                                .setNegativeButton("确定", (dialogInterface, i) -> {
                                    if (!TextUtils.isEmpty(getToken())) {
                                        OrderActivity.launch(mContext, BaseOrderFragment.ORDER_RENT);
                                    } else {
                                        LoginActivity.launch(mContext);
                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                        dismissDialog();
                    }
                });
    }

    /**
     * 跳转至地图导航
     */
    void toNavigator(NavigationLocationInfo location) {
        // The sheet is inflated fresh on each call, and every button dismisses it after acting.
        actionSheetDialog = new ActionSheetDialog(mContext);
        View rootView = mContext.getLayoutInflater()
                .inflate(R.layout.user_navigation_action_sheet, null);

        Button btnBaiduMap = (Button) rootView.findViewById(R.id.btnBaiduMap);
        btnBaiduMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开百度地图点坐标
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openBaiduMap(mContext,
                            location.getLat(),
                            location.getLng(),
                            location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });

        Button btnGaoDeMap = (Button) rootView.findViewById(R.id.btnGaoDeMap);
        btnGaoDeMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开高德地图点坐标
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openGaoDeMap(mContext,
                            location.getLng(),
                            location.getLat(),
                            location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });

        Button btnTencentMap = (Button) rootView.findViewById(R.id.btnTencentMap);
        btnTencentMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开腾讯地图点坐标
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openTencentMap(mContext,
                            location.getLng(),
                            location.getLat(),
                            location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });

        Button btnCancel = (Button) rootView.findViewById(R.id.action_sheet_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                actionSheetDialog.dismiss();
            }
        });
        // The content view must be set before show() so the inflated buttons are shown.
        actionSheetDialog.setContentView(rootView);
        actionSheetDialog.show();
    }

    /**
     * 关于网页的收藏
     */
    class CollectJavascriptObject {
        /**
         * 是否已经收藏
         */
        @JavascriptInterface
        public void isCollect(boolean iscollect) {
            // The page supplies the state, and invalidateOptionsMenu() makes the toolbar icon
            // match it.
            IS_COLLECT = iscollect;
            invalidateOptionsMenu();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Defines the share and collect items, whose visibility and icon are then set in
        // onPrepareOptionsMenu().
        getMenuInflater().inflate(R.menu.menu_collect_share, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so its callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Caching the menu here lets later checkOptionMenu() calls from page callbacks change
        // visibility without a new invalidate.
        mMenu = menu;
        checkOptionMenu();
        //判断是否已经添加收藏
        if (IS_COLLECT) {
            // There is no else branch, so the uncollected icon comes from the inflated menu
            // resource.
            menu.findItem(R.id.menu_collect).setIcon(R.mipmap.ic_collect_chk);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 是否显示分享和收藏
     */
    private void checkOptionMenu() {
        if(mMenu != null) {
            mMenu.findItem(R.id.menu_share).setVisible(IS_OPTION_ON);
            mMenu.findItem(R.id.menu_collect).setVisible(IS_OPTION_ON);
        }
    }
}
