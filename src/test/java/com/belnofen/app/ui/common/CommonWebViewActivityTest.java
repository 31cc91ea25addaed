/*
 * These tests drive the web view screen through Robolectric shadows. Each test opens the screen
 * with a title and URL in the intent, then calls the shadowed WebViewClient and WebChromeClient
 * directly with page events. Those events are a received title, or special URLs whose tail is
 * URL-encoded JSON. A navigator URL brings up a sheet of map choices, and each choice either
 * launches a map app by intent or shows a refusal toast. A refund URL goes to the backend, which
 * the tests reach through api, and its answer leads either to a dialog that closes the page or to
 * a toast. Installed apps are simulated by adding PackageInfo entries to the shadow package
 * manager.
 */
package com.belnofen.app.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonWebViewActivityTest extends AppTestCase {

    /**
     * The screen must load this URL unchanged, because thePageLoadsAndItsTitleReplacesTheTitle
     * compares it with the last loaded URL.
     */
    private static final String URL = "https://m.service.example/page/about";

    private static CommonWebViewActivity open() {
        return open(CommonWebViewActivity.class, new Intent().putExtra(CommonWebViewActivity.EXTRA_TITLE, "关于ONE")
                .putExtra(CommonWebViewActivity.EXTRA_URL, URL));
    }

    /** The page asks for navigation to a place, as its navigator link does; returns the map sheet. */
    private static Dialog navigate(CommonWebViewActivity activity, String lat, String lng) throws Exception {
        // The address is URL-encoded inside the JSON, and then the whole JSON is encoded again
        // into the URL. The page handler therefore has to decode twice, and
        // theNavigatorOpensTheChosenMapApp expects the plain address back as the poiname query
        // parameter.
        String json = "{\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\",\"address\":\"" + URLEncoder.encode("天安门", "utf-8") + "\"}";
        WebView webView = (WebView) activity.findViewById(R.id.mWebView);
        // The assertion requires the client to consume the navigator URL instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://m.service.example/navigator:" + URLEncoder.encode(json, "utf-8")));
        // The sheet is read as the latest dialog, so it must be shown synchronously inside
        // shouldOverrideUrlLoading. If no new dialog is shown, an older one comes back instead.
        return ShadowDialog.getLatestDialog();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager is what makes that app count as
        // installed. Tests that skip this get the install-first toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void thePageLoadsAndItsTitleReplacesTheTitle() {
        CommonWebViewActivity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.mWebView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("关于ONE", text(activity, R.id.tvToolbarTitle));
        // Calling onReceivedTitle by hand stands in for the page reporting its title, which must
        // then override the title passed in the intent.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "关于我们");
        assertEquals("关于我们", text(activity, R.id.tvToolbarTitle));
    }

    @Test
    public void theNavigatorOpensTheChosenMapApp() throws Exception {
        install("com.autonavi.minimap");
        CommonWebViewActivity activity = open();
        Dialog sheet = navigate(activity, "39.915", "116.404");
        sheet.findViewById(R.id.btnGaoDeMap).performClick();
        // Choosing an app must also dismiss the sheet.
        assertFalse(sheet.isShowing());
        Uri map = nextStarted(activity).getData();
        assertEquals("androidamap", map.getScheme());
        assertEquals("天安门", map.getQueryParameter("poiname"));
        // The check accepts any lat within 0.01 of 39.909, which includes the 39.915 that was sent
        // (a difference of 0.006).
        assertTrue(Math.abs(Double.parseDouble(map.getQueryParameter("lat")) - 39.909) < 0.01);
    }

    @Test
    public void aMissingMapAppOrAnEmptyPositionIsRefused() throws Exception {
        CommonWebViewActivity activity = open();
        navigate(activity, "39.915", "116.404").findViewById(R.id.btnBaiduMap).performClick();
        // Nothing is installed yet in this test, so the first two choices end in toasts instead of
        // intents.
        waitForToast("请先安装百度地图");
        navigate(activity, "39.915", "116.404").findViewById(R.id.btnTencentMap).performClick();
        waitForToast("请先安装腾讯地图");
        install("com.autonavi.minimap");
        // With the app now installed, the empty lat and lng are what the tap must refuse.
        navigate(activity, "", "").findViewById(R.id.btnGaoDeMap).performClick();
        waitForToast("地址有误");
        // None of the three taps may start an activity.
        assertNull(nextStarted(activity));
    }

    /** The refund page of an order, as an order row opens it, submitting its form. */
    private static CommonWebViewActivity refund(int orderId, int orderType, String reason) throws Exception {
        CommonWebViewActivity activity = open(CommonWebViewActivity.class, new Intent()
                .putExtra(CommonWebViewActivity.EXTRA_TITLE, "退款须知")
                .putExtra(CommonWebViewActivity.EXTRA_URL, "https://m.rvapp.example//order/refund/" + orderId + "?type=" + orderType)
                .putExtra(CommonWebViewActivity.EXTRA_ORDERTYPE, orderType));
        WebView web = (WebView) activity.findViewById(R.id.mWebView);
        // OrderId travels as a string and the reason is URL-encoded inside the JSON, just as
        // navigate does. The boolean from shouldOverrideUrlLoading is not checked here.
        String json = "{\"OrderId\":\"" + orderId + "\",\"Remark\":\"" + URLEncoder.encode(reason, "utf-8") + "\"}";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.rvapp.example/refund:" + URLEncoder.encode(json, "utf-8"));
        return activity;
    }

    @Test
    public void aRefundIsSentAndTheDialogClosesThePage() throws Exception {
        String token = logIn();
        // The reason contains spaces and an ampersand, which must survive the double encoding.
        CommonWebViewActivity activity = refund(16, 2, "行程有变 & 取消");
        // The refund reaches the backend asynchronously, so the test polls for the dialog instead
        // of reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退款申请已提交，款项将原路退回", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The page stays open until the positive button is pressed.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // After the page closes, order 16 must appear among the user's orders with OrderStatus 3.
        // The trailing comma in the match keeps ids such as 160 from matching.
        String voided = api("si.user.campsiteorder", "{\"token\":\"" + token + "\",\"OrderStatus\":3}").toString();
        assertTrue(voided.contains("\"id\":16,"));
    }

    @Test
    public void anOrderThatCannotBeRefundedShowsTheBackendsMessage() throws Exception {
        logIn();
        CommonWebViewActivity activity = refund(13, 2, "不想去了");
        // The backend refuses order 13, its message appears as a toast, and the page stays open.
        waitForToast("该订单当前状态不能退款");
        assertFalse(activity.isFinishing());
    }
}
