/*
 * Shows one travel item's web page in a ProgressWebView and connects page events to the toolbar
 * menu and to the API. launch passes the travel id, and initViews reads it to build the page URL.
 * Page scripts report the collect state through collectObj, which sets IS_COLLECT and rebuilds the
 * menu. The web client hides share and collect once an order URL loads, and passes order JSON from
 * the page to addTravelOrder. Menu taps share the page or toggle the collection through the API.
 */
package com.belnofen.app.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.order.AddOrderTravelRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.AddOrderResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.belnofen.app.utils.wrapper.webviewclient.TravelWebViewClient;
import com.belnofen.app.widget.ProgressWebView;

public class TravelDetailsActivity extends BaseActivity {
    /**
     * Filled by ButterKnife view binding from the layout; it is null until binding has run.
     */
    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Kept from onPrepareOptionsMenu so checkOptionMenu can change item visibility later; it stays
     * null until the menu is first prepared.
     */
    Menu mMenu;
    /**
     * Controls whether share and collect are shown. Only onLoadOtherUrl writes it, and only to
     * false, so once an order URL has loaded it stays false for the life of the activity.
     */
    private boolean IS_OPTION_ON = true;
    /**
     * Current collection state. The page's isCollect call sets it, and a successful collectTravel
     * request flips it; it also picks which request collectTravel sends.
     */
    private boolean IS_COLLECT = false;

    /**
     * Read from the intent in initViews; 0 when the extra is missing.
     */
    private int mTravelId;

    /**
     * Puts the id under "travel_id", the key initViews reads back.
     */
    public static void launch(Context context, int travelId) {
        Intent it = new Intent(context, TravelDetailsActivity.class);
        it.putExtra("travel_id", travelId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {

        initToolBar(mToolbar, true, "旅游详情");


        // With no extra this is 0, and the page loaded is travel/0.html.
        mTravelId = getIntent().getIntExtra("travel_id", 0);

        // Page scripts reach CollectJavascriptObject as collectObj; only its @JavascriptInterface
        // methods are callable from JavaScript.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(), "collectObj");
        mProgressWebView.setWebViewClient(new TravelWebViewClient(mContext) {
            @Override
            public void onLoadOtherUrl(String url) {
                // Plain substring match: any URL containing this path, for example one ending in
                // /travel/order?id=5, hides both items.
                if (url.contains("/travel/order")) {
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            public void addOrder(String orderJson) {
                // The page supplies the order as JSON; addTravelOrder then overwrites the method,
                // token and IMEI fields.
                AddOrderTravelRequest request = JsonUtils.json2Obj(orderJson, AddOrderTravelRequest.class);
                addTravelOrder(request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished load, including pages reached by navigating inside the
                // WebView, before the superclass handling.
                mProgressWebView.isCollect(mContext);
                super.onPageFinished(view, url);
            }
        });

        String url = String.format("https://m.travel-app.example/travel/%d.html", mTravelId);
        AppLog.e(url);
        // Each title the page reports replaces the toolbar title set by initToolBar.
        mProgressWebView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));
        mProgressWebView.loadUrl(String.format("https://m.travel-app.example/travel/%d.html", mTravelId));
    }

    @Override
    protected void onLeftBtnClick() {
        // Steps back through the WebView history first, and closes the activity only when there is
        // none; onBackPressed does the same.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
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
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            mProgressWebView.shareOne(mContext);
        } else if (item.getItemId() == R.id.menu_collect) {
            collectTravel();
        }
    }

    /*收藏取消收藏*/
    private void collectTravel() {

        OneRequestParams params = new OneRequestParams();
        // The flag flips only in onSuccess, so after a failure the icon is unchanged and the next
        // tap sends the same request again.
        if (IS_COLLECT) {
            params.put("method", "si.user.delcollect");
        } else {
            params.put("method", "si.user.addcollect");
        }
        params.put("token", getToken());
        params.put("type", "7");
        params.put("id", String.valueOf(mTravelId));
        params.put("tag", "");
        OkHttpUtils.post("https://api.travel-app.example/api")
                .params(params)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        if (IS_COLLECT) {
                            Msg.showTextShort(mContext, "取消收藏成功");
                        } else {
                            Msg.showTextShort(mContext, "收藏成功");
                        }
                        // The toast above reads the flag before the flip, so it describes the
                        // action just done. invalidateOptionsMenu then rebuilds the menu through
                        // onPrepareOptionsMenu.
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
        getMenuInflater().inflate(R.menu.menu_collect_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.mMenu = menu;
        // A rebuilt menu shows every item again, so visibility is reapplied on each prepare.
        checkOptionMenu();
        // The filled icon is set only when collected. invalidateOptionsMenu recreates the menu
        // from its XML, so the default icon comes back when IS_COLLECT is false.
        if (IS_COLLECT) {
            menu.findItem(R.id.menu_collect).setIcon(R.mipmap.ic_collect_chk);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        // onLoadOtherUrl can fire before the menu exists; the flag is then applied when
        // onPrepareOptionsMenu runs.
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_share).setVisible(IS_OPTION_ON);
            mMenu.findItem(R.id.menu_collect).setVisible(IS_OPTION_ON);
        }
    }

    /*添加订单*/
    void addTravelOrder(AddOrderTravelRequest request) {
        // These fields are set after parsing, so they replace any values the page JSON carried.
        request.setMethod("si.travel.addorder");
        request.setToken(getToken());
        request.setPhoneIMEI(Common.getDeviceId(mContext));

        String json = JsonUtils.obj2Json(request);

        OkHttpUtils.post("https://api.travel-app.example/api")
                .upJson(json)

                .execute(new OneRequestCallBack<AddOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(AddOrderResponse addOrderResponse) {

                        // The user object in the body may be absent; when present, its JSON is
                        // stored through AccountPreferences.
                        if (addOrderResponse.getBody().getUser() != null) {
                            String bodyJsonStr = JsonUtils.obj2Json(addOrderResponse.getBody().getUser());
                            AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                        }
                        // The dialog can't be cancelled by back or outside taps. The negative
                        // button opens OrderActivity on the travel order list, and the neutral one
                        // only closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setMessage(addOrderResponse.getHead().getMsg())
                                .setCancelable(false)
                                .setNeutralButton("取消", null)
                                .setNegativeButton("确定", (dialogInterface, i) -> {
                                    OrderActivity.launch(mContext, BaseOrderFragment.ORDER_TRAVEL);
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

    class CollectJavascriptObject {
        @JavascriptInterface
        public void isCollect(boolean collected) {
            // JavaScript calls this with the page's collect state; the menu is then rebuilt to
            // match.
            IS_COLLECT = collected;
            invalidateOptionsMenu();
        }
    }

}
