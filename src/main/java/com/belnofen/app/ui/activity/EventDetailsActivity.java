/*
 * Shows an event's web page inside a ProgressWebView and links page actions to native screens.
 * initViews reads the event id from the launching Intent and loads the page. It also installs a
 * JavaScript object that reports the favourite state, and a web view client whose callbacks place
 * a join order, open a map chooser, or hide the menu once an order page loads. The flags
 * IS_OPTION_ON and IS_COLLECT are shared by those callbacks and the options menu: callbacks change
 * them and call checkOptionMenu or invalidateOptionsMenu, and onPrepareOptionsMenu applies them.
 * collectEvent and addEventOrder post to the same API endpoint, and the join result decides
 * whether payment or the order list opens next.
 */
package com.belnofen.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.NavigationLocationInfo;
import com.belnofen.app.bean.request.order.AddOrderEventRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.AddOrderResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.PayMoneyActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.MapUtils;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.belnofen.app.utils.wrapper.webviewclient.EventWebViewClient;
import com.belnofen.app.widget.ActionSheetDialog;
import com.belnofen.app.widget.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EventDetailsActivity extends BaseActivity {

    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Whether the share and favourite items are visible; this class only ever sets it from true to
     * false, so once hidden they stay hidden for the life of the activity.
     */
    private boolean IS_OPTION_ON = true;
    /**
     * Favourite state of this event, set by page script through CollectJavascriptObject and
     * flipped after a successful collectEvent request; it also picks between the remove and add
     * methods.
     */
    private boolean IS_COLLECT = false;
    /**
     * Event id read from the "activity_id" extra, 0 when absent; used both in the page address and
     * in the favourite request.
     */
    private int mEventId = 0;
    /**
     * Menu last passed to onPrepareOptionsMenu; null until the menu is first prepared, which is
     * why checkOptionMenu checks it.
     */
    Menu mMenu;

    private ActionSheetDialog actionSheetDialog;

    /**
     * Uses the same "activity_id" key that initViews reads back with getIntExtra.
     */
    public static void launch(Context context, int activityId) {
        Intent it = new Intent(context, EventDetailsActivity.class);
        it.putExtra("activity_id", activityId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "活动详情");

        mEventId = getIntent().getIntExtra("activity_id", 0);

        // Page script calls collectObj.isCollect(...) to push the favourite state into this
        // activity.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(), "collectObj");
        mProgressWebView.setWebViewClient(new EventWebViewClient(mContext) {
            @Override
            public void addOrder(String request) {
                AppLog.e(request);
                // The page supplies the order fields as JSON; addEventOrder adds the token, method
                // and device id before sending.
                AddOrderEventRequest addOrderRequest = JsonUtils.json2Obj(request, AddOrderEventRequest.class);
                addEventOrder(addOrderRequest);
            }

            @Override
            public void navigator(String json) {
                NavigationLocationInfo location = new Gson().fromJson(json, NavigationLocationInfo.class);
                try {
                    // The address arrives URL-encoded and is decoded as UTF-8 for the log and the
                    // map apps; if decoding throws, the encoded text is kept.
                    location.setAddress(URLDecoder.decode(location.getAddress(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.d("NAVIGATE_TAG", location.getAddress());
                toNavigator(location);
            }

            @Override
            public void onLoadOtherUrl(String url) {

                // Reaching an order page hides share and favourite, as they no longer apply there.
                if (url.contains("/activity/order/")) {
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Asks the page for its favourite state after every load; the answer comes back
                // asynchronously through collectObj.
                mProgressWebView.isCollect(mContext);
                super.onPageFinished(view, url);
            }
        });

        mProgressWebView.setOnReceivedTitle(new ProgressWebView.OnReceivedTitle() {
            @Override
            public void onReceivedTitle(String title) {
                setToolBarTitle(mToolbar, title);
            }
        });
        // The event id fills the last path segment, so id 12 loads a page ending in /activity/12.
        mProgressWebView.loadUrl(String.format("https://m.eventapp.example/activity/%s", mEventId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the page, so state changed by the returning
        // screen shows; any other result leaves it as it is.
        if (requestCode == 3 && resultCode == 4) {
            mProgressWebView.reload();
        }
    }

    /**
     * Its method runs when page script calls it; storing the flag and invalidating the menu makes
     * onPrepareOptionsMenu redraw the icon.
     */
    class CollectJavascriptObject {
        @JavascriptInterface
        public void isCollect(boolean collected) {
            IS_COLLECT = collected;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so checkOptionMenu can also be driven later from web view callbacks.
        mMenu = menu;
        checkOptionMenu();
        // When false, the icon is left as inflated by onCreateOptionsMenu, since invalidation
        // recreates the menu.
        if (IS_COLLECT) {
            menu.findItem(R.id.menu_collect).setIcon(R.mipmap.ic_collect_chk);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Before the menu exists this does nothing; onPrepareOptionsMenu applies the flag once the
     * menu is prepared.
     */
    private void checkOptionMenu() {
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_share).setVisible(IS_OPTION_ON);
            mMenu.findItem(R.id.menu_collect).setVisible(IS_OPTION_ON);
        }
    }


    @Override
    protected void onLeftBtnClick() {
        // Steps back through the web history first and closes the screen only from the first page.
        if (mProgressWebView.canGoBack())
            mProgressWebView.goBack();// 返回前一个页面
        else
            finish();
    }

    // 设置回退
    @Override
    public void onBackPressed() {
        // Uses the same rule as the toolbar back button.
        if (mProgressWebView.canGoBack()) {
            onLeftBtnClick();
        } else {
            finish();
        }
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {

            // Sharing is handled by the web view itself.
            mProgressWebView.shareOne(mContext);

        } else if (item.getItemId() == R.id.menu_collect) {

            collectEvent();
        }
    }

    private void collectEvent() {

        OneRequestParams params = new OneRequestParams();
        // The current state picks removal or addition, so the single menu item toggles.
        if (IS_COLLECT)
            params.put("method", "si.user.delcollect");
        else
            params.put("method", "si.user.addcollect");

        params.put("token", getToken());
        params.put("type", "2");
        // The server identifies the event by the same id used to load the page.
        params.put("id", String.valueOf(mEventId));
        params.put("tag", "");

        OkHttpUtils.post("https://api.eventapp.example/api")
                .params(params)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        if (IS_COLLECT)
                            Msg.showTextShort(mContext, "取消收藏成功");
                        else
                            Msg.showTextShort(mContext, "收藏成功");

                        // Flipped only after the server confirms, so a failure leaves the state
                        // and icon unchanged.
                        IS_COLLECT = !IS_COLLECT;

                        invalidateOptionsMenu();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Creates the share and favourite items that checkOptionMenu and onPrepareOptionsMenu look
        // up by id.
        getMenuInflater().inflate(R.menu.menu_collect_share, menu);
        return true;
    }

    /**
     * Builds a bottom sheet with three map choices and a cancel button; the dialog is kept in a
     * field so each listener can dismiss it.
     */
    void toNavigator(final NavigationLocationInfo location) {
        actionSheetDialog = new ActionSheetDialog(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.user_navigation_action_sheet, null);

        Button btnBaiduMap = (Button) rootView.findViewById(R.id.btnBaiduMap);
        btnBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty latitude or longitude shows an error instead of opening the map; the
                // sheet is dismissed either way.
                if (TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng()))
                    Msg.showTextShort(mContext, "地址有误");
                else
                    MapUtils.openBaiduMap(mContext, location.getLat(), location.getLng(), location.getAddress());
                actionSheetDialog.dismiss();
            }
        });

        // Unlike the Baidu call, the Gaode and Tencent calls pass longitude before latitude.
        Button btnGaoDeMap = (Button) rootView.findViewById(R.id.btnGaoDeMap);
        btnGaoDeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng()))
                    Msg.showTextShort(mContext, "地址有误");
                else
                    MapUtils.openGaoDeMap(mContext, location.getLng(), location.getLat(), location.getAddress());
                actionSheetDialog.dismiss();
            }
        });

        Button btnTencentMap = (Button) rootView.findViewById(R.id.btnTencentMap);
        btnTencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng()))
                    Msg.showTextShort(mContext, "地址有误");
                else
                    MapUtils.openTencentMap(mContext, location.getLng(), location.getLat(), location.getAddress());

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

        actionSheetDialog.setContentView(rootView);
        actionSheetDialog.show();
    }

    /**
     * Completes the order from the page with the session token, the join method and the device id,
     * then posts it as a JSON body.
     */
    void addEventOrder(final AddOrderEventRequest request) {
        request.setToken(getToken());
        request.setMethod("si.activity.join");
        request.setPhoneIMEI(Common.getDeviceId(mContext));

        String json = JsonUtils.obj2Json(request);
        PostRequest postRequest = OkHttpUtils.post("https://api.eventapp.example/api");
        postRequest.upJson(json).execute(new OneRequestCallBack<AddOrderResponse>(mContext) {
            @Override
            public void onSuccess(final AddOrderResponse response) {

                // When the response carries a user, it is stored back as JSON in
                // AccountPreferences, so the locally cached account matches the server.
                if (response.getBody().getUser() != null) {
                    String bodyJsonStr = JsonUtils.obj2Json(response.getBody().getUser());
                    AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                }

                // The dialog cannot be dismissed by back or outside taps; the neutral button
                // closes this screen, the negative one continues the order.
                new AlertDialog.Builder(mContext)
                        .setMessage(response.getHead().getMsg())
                        .setCancelable(false)
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // A positive price opens payment for the returned body; a price of
                                // 0 goes straight to the event order list.
                                if (response.getBody().getPrice() > 0) {
                                    PayMoneyActivity.launch(mContext, response.getBody(), "si.activity.payorder");
                                } else {
                                    OrderActivity.launch(mContext, BaseOrderFragment.ORDER_EVENT);
                                }
                            }
                        }).create().show();
            }

            @Override
            public void onFailure(String error) {
                // Server or network errors are shown as a long toast, and no dialog opens.
                Msg.showTextLong(mContext, error);
            }
        });
    }

}
