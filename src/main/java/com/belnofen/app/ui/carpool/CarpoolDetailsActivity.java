/*
 * Shows one carpool's web detail page, chosen by the id in the launching intent, with share and
 * collect actions in the toolbar. The web view client hides those actions and retitles the toolbar
 * on order pages, and passes order JSON from the page to addCarpoolOrder. The page script reports
 * the collected state through the collectObj bridge. IS_OPTION_ON and IS_COLLECT are shared by the
 * navigation, bridge and network callbacks, and checkOptionMenu and onPrepareOptionsMenu apply
 * them to the menu once it exists.
 */
package com.belnofen.app.ui.carpool;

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
import com.belnofen.app.bean.request.order.AddOrderCarpoolRequest;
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
import com.belnofen.app.utils.wrapper.webviewclient.CarpoolWebViewClient;
import com.belnofen.app.widget.ProgressWebView;

public class CarpoolDetailsActivity extends BaseActivity {
    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Captured in onPrepareOptionsMenu; until then it is null and checkOptionMenu changes nothing,
     * so early navigation updates only the flag.
     */
    Menu mMenu;

    /**
     * Stays 0 when the intent has no id, and then no page is loaded.
     */
    private int mCarpoolId = 0;
    /**
     * Whether share and collect are shown; it is false while an order page is open.
     */
    private boolean IS_OPTION_ON = true;
    /**
     * Picks the add or delete collect request and whether the checked icon is shown; set by the
     * page bridge and flipped after a successful collect request.
     */
    private boolean IS_COLLECT = false;

    /**
     * The id goes under the same "carpool_id" key that initViews reads back.
     */
    public static void launch(Context context, int carpoolId) {
        Intent it = new Intent(context, CarpoolDetailsActivity.class);
        it.putExtra("carpool_id", carpoolId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "拼车详情");
        mCarpoolId = getIntent().getIntExtra("carpool_id", 0);

        // Registered before any loadUrl, so the first page's script can already reach collectObj.
        mProgressWebView.addJavascriptInterface(new CollectJavascriptObject(),"collectObj");
        mProgressWebView.setWebViewClient(new CarpoolWebViewClient(this) {
            @Override
            public void onLoadOtherUrl(String url) {
                AppLog.e(url);
                // Any URL containing the order path switches to order mode; onLeftBtnClick
                // restores the details title and the menu items.
                if (url.contains("/carpool/order/")) {
                    setToolBarTitle(mToolbar, "填写订单");
                    IS_OPTION_ON = false;
                    checkOptionMenu();
                }
            }

            @Override
            public void addOrder(String param) {
                AppLog.e(param);
                // The page sends the order as JSON; its fields are mapped onto the request, and
                // the token, device id and method are filled in by addCarpoolOrder.
                AddOrderCarpoolRequest request = JsonUtils.json2Obj(param, AddOrderCarpoolRequest.class);
                addCarpoolOrder(request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressWebView.isCollect(mContext);
                super.onPageFinished(view, url);
            }
        });
        // Each received page title replaces the toolbar title, so it can override the title set
        // here or in onLeftBtnClick.
        mProgressWebView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));

        // Ids of zero or below leave the web view empty.
        if (mCarpoolId > 0) {
            mProgressWebView.loadUrl(String.format("https://m.rideshare-host.example/carpool/%d", mCarpoolId));
        }
    }


    @Override
    protected void onLeftBtnClick() {
        // Back first navigates inside the web view and always resets to details mode, whichever
        // page it leaves; only with no history does it close the activity.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
            setToolBarTitle(mToolbar, "拼车详情");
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
            collectCarpool();
        }
    }

    /**
     * Posts form parameters with type "9" and the carpool id as text. The method depends on
     * IS_COLLECT: true sends the delete call and false the add call. The flag changes only on
     * success, so a failure leaves the icon and the next request unchanged.
     */
    private void collectCarpool() {
        OneRequestParams params = new OneRequestParams();
        if (IS_COLLECT) {
            params.put("method", "si.user.delcollect");
        } else {
            params.put("method", "si.user.addcollect");
        }
        params.put("token", getToken());
        params.put("type", "9");
        params.put("id", String.valueOf(mCarpoolId));
        params.put("tag", "");
        OkHttpUtils.post("https://api.rideshare-host.example/api")
                .params(params)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        // The toast is chosen from the state before the flip on the next line.
                        if (IS_COLLECT) {
                            Msg.showTextShort(mContext, "取消收藏成功");
                        } else {
                            Msg.showTextShort(mContext, "收藏成功");
                        }
                        IS_COLLECT = !IS_COLLECT;
                        // Invalidating makes the menu be prepared again, so onPrepareOptionsMenu
                        // applies the new IS_COLLECT.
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
        // Kept so that the navigation callbacks can change item visibility later without waiting
        // for a redraw.
        mMenu = menu;
        checkOptionMenu();
        // Only the collected icon is set here; the uncollected look comes from the inflated menu
        // resource.
        if (IS_COLLECT) menu.findItem(R.id.menu_collect).setIcon(R.mipmap.ic_collect_chk);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Share and collect are always shown or hidden together.
     */
    private void checkOptionMenu() {
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_share).setVisible(IS_OPTION_ON);
            mMenu.findItem(R.id.menu_collect).setVisible(IS_OPTION_ON);
        }
    }

    /**
     * 下订单
     */
    void addCarpoolOrder(AddOrderCarpoolRequest request) {
        // The token, device id and method are set on the parsed request before it is serialised.
        request.setToken(getToken());
        request.setPhoneIMEI(Common.getDeviceId(mContext));
        request.setMethod("si.carpool.addorder");
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.rideshare-host.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<AddOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(AddOrderResponse addOrderCarpoolResponse) {
                        // If the response carries user data, it is stored as JSON in the account
                        // preferences; otherwise the saved info is kept.
                        if (addOrderCarpoolResponse.getBody().getUser() != null) {
                            String bodyJsonStr = JsonUtils.obj2Json(addOrderCarpoolResponse.getBody().getUser());
                            AccountPreferences.getInstance().setUserInfo(mContext, bodyJsonStr);
                        }
                        // The dialog can't be cancelled and shows the server's head message.
                        // Confirming opens the order list on the carpool tab, and the neutral
                        // button only closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setMessage(addOrderCarpoolResponse.getHead().getMsg())
                                .setCancelable(false)
                                .setNeutralButton("取消", null)
                                .setNegativeButton("确定", (dialog, which) -> OrderActivity.launch(mContext, BaseOrderFragment.ORDER_CARPOOL))
                                .create()
                                .show();
                    }

                    @Override
                    public void onFailure(String message) {
                        Msg.showTextLong(mContext, message);
                    }
                });
    }

    // Called from the page's script to report whether this carpool is collected
    class CollectJavascriptObject{
        @JavascriptInterface
        public void isCollect(boolean iscollect){
            IS_COLLECT = iscollect;
            invalidateOptionsMenu();
        }
    }
}
