/*
 * Shows a hotel or room page in a WebView and connects it to native favorites, ordering and map
 * navigation. The page reaches native code in two ways. A JavaScript object registered as
 * collectObj reports favorite status. HotelWebViewClient callbacks deliver navigation JSON, order
 * JSON and URL changes. onPageFinished decides whether the current page is a hotel or a room,
 * which sets the collect type and id that collectHotel later sends. The flags IS_COLLECT and
 * IS_OPTION_ON are written by these callbacks and read when the options menu is prepared, so each
 * change goes through invalidateOptionsMenu or checkOptionMenu to reach the toolbar.
 */
package com.belnofen.app.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.NavigationLocationInfo;
import com.belnofen.app.bean.request.order.AddOrderHotelRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.AddOrderResponse;
import com.belnofen.app.ui.base.BaseActivity;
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
import com.belnofen.app.utils.wrapper.webviewclient.HotelWebViewClient;
import com.belnofen.app.widget.ActionSheetDialog;
import com.belnofen.app.widget.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HotelDetailsActivity extends BaseActivity {

    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Menu mMenu;

    private ActionSheetDialog actionSheetDialog;

    /**
     * Whether the share and collect menu items are shown; it is cleared once the page reaches an
     * order URL, and nothing in this class sets it back to true, so the items stay hidden for the
     * rest of this activity.
     */
    private boolean IS_OPTION_ON = true;
    /**
     * Whether the current hotel or room is a favorite; the page sets it through collectObj and
     * each successful collect request flips it, and it chooses between add and delete and which
     * menu icon is shown.
     */
    private boolean IS_COLLECT = false;

    /**
     * Zero means no id was passed; mRoomId is also overwritten from the URL whenever a room page
     * finishes loading.
     */
    private int mHotelId = 0;
    private int mRoomId = 0;

    /**
     * Collect type sent with favorite requests: "10" after a room page loads, "8" after any other
     * page, and empty until the first page finishes.
     */
    private String mCollectType = "";


    /**
     * Passes only the hotel id; the absent room extra reads back as 0 in initViews.
     */
    public static void launch(Context context,int hotel_id){
        Intent it = new Intent(context, HotelDetailsActivity.class);
        it.putExtra("hotel_id",hotel_id);
        context.startActivity(it);
    }

    /**
     * With both ids, the room page is loaded directly only when hotel_id is 0 and hotel_room_id is
     * positive.
     */
    public static void launch(Context context,int hotel_id,int hotel_room_id){
        Intent it = new Intent(context, HotelDetailsActivity.class);
        it.putExtra("hotel_id",hotel_id);
        it.putExtra("hotel_room_id",hotel_room_id);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "酒店详情");
        mHotelId = getIntent().getIntExtra("hotel_id", 0);
        mRoomId = getIntent().getIntExtra("hotel_room_id", 0);
        WebSettings webSettings = mProgressWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);

        // The page calls collectObj.isCollect(boolean) to report whether the shown item is already
        // a favorite.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(), "collectObj");

        mProgressWebView.setWebViewClient(new HotelWebViewClient(mContext) {
            @Override
            public void navigator(String locationStr) {
                // The location JSON is parsed into NavigationLocationInfo and its address is
                // URL-decoded as UTF-8, so a "+" becomes a space, before it is logged and passed
                // to the map sheet.
                Gson gson = new Gson();
                NavigationLocationInfo locationInfo = gson.fromJson(locationStr, NavigationLocationInfo.class);
                try {
                    locationInfo.setAddress(URLDecoder.decode(locationInfo.getAddress(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.d("NAVIGATE_TAG", locationInfo.getAddress());
                toNavigator(locationInfo);

            }

            @Override
            public void onLoadOtherUrl(String url) {
                AppLog.e(url);
                // Entering the order form retitles the toolbar and hides share and collect; if
                // mMenu is still null, checkOptionMenu does nothing and the next
                // onPrepareOptionsMenu applies the hidden state.
                if (url.contains("/hotel/order")) {
                    setToolBarTitle(mToolbar, "填写订单");
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            public void addOrder(String json) {
                AppLog.e(json);
                // The page JSON supplies the order fields; addHotelOrder then overwrites the
                // token, method, device id and count.
                AddOrderHotelRequest param = JsonUtils.json2Obj(json, AddOrderHotelRequest.class);
                addHotelOrder(param);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Room URLs must end their path in a numeric id; for example, ".../hotel/room/123/"
                // or ".../hotel/room/123?x=1" sets mRoomId to 123. A non-numeric last segment
                // makes parseInt throw.
                if (url.contains("/hotel/room")) {
                    // Type "10" marks a room page; every other finished page, including the hotel
                    // page, gets type "8" below.
                    mCollectType = "10";
                    mRoomId = Integer.parseInt(Uri.parse(url).getLastPathSegment());
                } else {
                    mCollectType = "8";
                }
                mProgressWebView.isCollect(mContext);
                super.onPageFinished(view, url);
            }
        });
        // Each title the page reports replaces the toolbar title, so it can override the fixed
        // titles set in initToolBar and onLoadOtherUrl.
        mProgressWebView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));
        // Example: launch(ctx, 0, 123) loads the room page for 123, while launch(ctx, 5) or two
        // zero ids load the hotel page for the hotel id, even when that id is 0.
        if (mHotelId == 0 && mRoomId > 0) {
            mProgressWebView.loadUrl(String.format("https://m.hotelsite.example/hotel/room/%s", mRoomId));
        } else {
            mProgressWebView.loadUrl(String.format("https://m.hotelsite.example/hotel/%s", mHotelId));
        }
    }

    @Override
    protected void onLeftBtnClick() {
        // The toolbar back button steps back through WebView history first, for example from the
        // order form to the room page, and finishes only when no history is left.
        if (mProgressWebView.canGoBack())
            mProgressWebView.goBack();
        else
            finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            mProgressWebView.shareOne(mContext);
        } else if (item.getItemId() == R.id.menu_collect) {
            collectHotel();
        }
    }

    /**
     * Sends an add or delete favorite request depending on IS_COLLECT; the id is the hotel id for
     * type "8" and the room id otherwise, so a room page with mRoomId 123 sends type "10" and id
     * "123". Before any page finishes, the empty type also falls through to the room id.
     */
    private void collectHotel() {
        OneRequestParams param = new OneRequestParams();
        if (IS_COLLECT) {
            param.put("method", "si.user.delcollect");
        } else {
            param.put("method", "si.user.addcollect");
        }
        param.put("token", getToken());
        param.put("type", mCollectType);
        param.put("id", mCollectType.equals("8") ? String.valueOf(mHotelId) : String.valueOf(mRoomId));
        param.put("tag", "");

        OkHttpUtils.post("https://api.hotelsite.example/api")
                .params(param)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (IS_COLLECT) {
                            Msg.showTextShort(mContext, "取消收藏成功");
                        } else {
                            Msg.showTextShort(mContext, "收藏成功");
                        }
                        // The flag flips only on success, so a failed request leaves the state and
                        // icon unchanged; invalidateOptionsMenu rebuilds the menu so
                        // onPrepareOptionsMenu can show the new icon.
                        IS_COLLECT = !IS_COLLECT;
                        invalidateOptionsMenu();
                    }

                    @Override
                    public void onFailure(String message) {
                        Msg.showTextShort(mContext, message);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so checkOptionMenu can later hide items from the WebView callbacks.
        mMenu = menu;
        checkOptionMenu();
        // Only the checked icon is set here; the unchecked icon comes from the menu being inflated
        // again in onCreateOptionsMenu after invalidateOptionsMenu.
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

    /**
     * Completes the request built from page JSON with the session token, API method, device id and
     * an order count fixed at 1, then posts it as a JSON body with caching off, so no cached
     * response stands in for the order call.
     */
    void addHotelOrder(AddOrderHotelRequest req) {
        req.setToken(getToken());
        req.setMethod("si.hotel.addorder");
        req.setPhoneIMEI(Common.getDeviceId(mContext));
        req.setOrderCount(1);
        String jsonStr = JsonUtils.obj2Json(req);
        OkHttpUtils.post("https://api.hotelsite.example/api")
                .upJson(jsonStr)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<AddOrderResponse>(mContext) {

                    @Override
                    public void onSuccess(AddOrderResponse jsonResult) {
                        if (jsonResult.getBody().getUser() != null) {
                            String bodyJsonStr = JsonUtils.obj2Json(jsonResult.getBody().getUser());
                            // 用返回的用户信息更新本地保存的用户信息
                            AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                        }
                        // The dialog can't be dismissed by back or outside taps; the neutral
                        // button only closes it, and the negative button opens the order list with
                        // BaseOrderFragment.ORDER_HOTEL.
                        new AlertDialog.Builder(mContext)
                                .setMessage(jsonResult.getHead().getMsg())
                                .setCancelable(false)
                                .setNeutralButton("取消", null)
                                .setNegativeButton("确定", (dialog, which) -> OrderActivity.launch(mContext, BaseOrderFragment.ORDER_HOTEL))
                                .create()
                                .show();

                    }

                    @Override
                    public void onFailure(String message) {
                        Msg.showTextLong(mContext, message);
                    }
                });
    }

    /**
     * Builds a new action sheet on each call and stores it in actionSheetDialog, which every
     * button listener dismisses. Each map button requires non-empty latitude and longitude, shows
     * an error toast otherwise, and closes the sheet in both cases.
     */
    void toNavigator(final NavigationLocationInfo location) {
        actionSheetDialog = new ActionSheetDialog(mContext);
        View view = mContext.getLayoutInflater().inflate(R.layout.user_navigation_action_sheet, null);
        Button btnBaiduMap = (Button) view.findViewById(R.id.btnBaiduMap);
        btnBaiduMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openBaiduMap(mContext, location.getLat(), location.getLng(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });
        Button btnGaoDeMap = (Button) view.findViewById(R.id.btnGaoDeMap);
        btnGaoDeMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    // The GaoDe and Tencent helpers take longitude before latitude, the reverse of
                    // the Baidu call above.
                    MapUtils.openGaoDeMap(mContext, location.getLng(), location.getLat(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });

        Button btnTencentMap = (Button) view.findViewById(R.id.btnTencentMap);
        btnTencentMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLng())) {
                    MapUtils.openTencentMap(mContext, location.getLng(), location.getLat(), location.getAddress());
                } else {
                    Msg.showTextShort(mContext, "地址有误");
                }
                actionSheetDialog.dismiss();
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.action_sheet_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                actionSheetDialog.dismiss();
            }
        });


        actionSheetDialog.setContentView(view);
        actionSheetDialog.show();
    }

    /**
     * Exposed to page JavaScript as collectObj; isCollect stores the favorite state the page
     * reports and rebuilds the menu so the collect icon matches it.
     */
    class CollectJavascriptObject {
        @JavascriptInterface
        public void isCollect(boolean isCollect) {
            IS_COLLECT = isCollect;
            invalidateOptionsMenu();
        }

    }
}
