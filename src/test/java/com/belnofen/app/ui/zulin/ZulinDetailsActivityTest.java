/*
 * Exercises the car details screen, a web view whose JavaScript bridges report collect state and
 * share data, and whose page addresses carry bookings. Each test opens the screen through openCar
 * with day(1) to day(3) as the rental window. It then drives the screen through menu clicks or
 * page loads and reads collect and order state back through api queries, not only from the UI.
 * Tests that collect or book call logIn first, and book and collected send the token it returns.
 */
package com.belnofen.app.ui.zulin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.widget.JavaScriptObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZulinDetailsActivityTest extends AppTestCase {

    /**
     * Builds the intent the list screens send: the car id plus start and end dates. The first test
     * sees these dates again as time1 and time2 in the loaded page address.
     */
    private static ZulinDetailsActivity openCar(String id) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ZulinDetailsActivity.class)
                .putExtra("rent_id", id).putExtra("rent_time_start", day(1)).putExtra("rent_time_end", day(3));
        return open(ZulinDetailsActivity.class, it);
    }

    /** The page's booking form sends its order, with the token the page holds. */
    private static void book(Activity activity, String id, String token) throws Exception {
        // The order travels as JSON after the order: prefix, URL-encoded so its quotes and braces
        // survive inside an address. The third test passes an empty token here while logged out.
        String json = "{\"RentId\":\"" + id + "\",\"RealName\":\"张三\",\"Phone\":\"13900001111\",\"CardType\":1,\"CardNo\":\"110101199001011234\","
                + "\"GetTime\":\"" + day(1) + "\",\"SendTime\":\"" + day(3) + "\",\"OrderCount\":1,\"token\":\"" + token + "\"}";
        page(activity, "https://m.campervan-hire.example/rentcar/order:" + URLEncoder.encode(json, "utf-8"));
    }

    private static Menu menu(Activity activity) {
        // Idling the main looper first lets any pending menu update run, so the items read below
        // reflect the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static boolean collectIconChecked(Activity activity) {
        // The checked state is read from the resource the icon was created from, because the
        // drawable itself does not tell which image it holds.
        return shadowOf(menu(activity).findItem(R.id.menu_collect).getIcon()).getCreatedFromResId() == R.mipmap.ic_collect_chk;
    }

    private static boolean collected(String token, String id) {
        // Matches the id together with its trailing comma in the raw response text, so asking for
        // id 1 does not match collectid 10 or 11.
        return api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":6}").toString().contains("\"collectid\":" + id + ",");
    }

    @Test
    public void thePageIsCollectedUncollectedAndShared() throws Exception {
        String token = logIn();
        ZulinDetailsActivity activity = openCar("1");
        assertEquals("https://m.campervan-hire.example//rentcar/1?time1=" + day(1) + "&time2=" + day(3),
                shadowOf(web(activity)).getLastLoadedUrl());
        Object collectObj = shadowOf(web(activity)).getJavascriptInterface("collectObj");
        // Invoking isCollect(true) on the registered bridge imitates the page reporting the car as
        // already collected. The menu therefore starts checked, and the first click below removes
        // the car.
        collectObj.getClass().getMethod("isCollect", boolean.class).invoke(collectObj, true);
        assertTrue(collectIconChecked(activity));

        // Each step is confirmed three ways: by the toast, by the api collect list and by the menu
        // icon. The second click adds the car back.
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("取消收藏成功");
        assertFalse(collected(token, "1"));
        assertFalse(collectIconChecked(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collected(token, "1"));
        assertTrue(collectIconChecked(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Share first asks the page for its share data by evaluating script. The page's answer
        // comes back through the shareObj bridge, which is fed by hand on the next line.
        assertTrue(shadowOf(web(activity)).getLastEvaluatedJavascript().contains("shareOne"));
        ((JavaScriptObject) shadowOf(web(activity)).getJavascriptInterface("shareObj"))
                .setShareObj("{\"title\":\"依维柯欧胜C型\",\"url\":\"https://m.campervan-hire.example/rentcar/1\"}");
        waitForToast("分享到SINA成功");
    }

    @Test
    public void aBookingEndsInTheRentalOrders() throws Exception {
        String token = logIn();
        ZulinDetailsActivity activity = openCar("9");
        book(activity, "9", token);
        // In the success dialog, the negative button is the one that leads to the rental order
        // list.
        orderDialog("下单成功，请尽快完成支付").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("order_type", 0));
        String orders = api("si.user.rentcarorder", "{\"token\":\"" + token + "\"}").toString();
        // The order must show up for car 9 with the expected price. Matching each field with its
        // delimiter keeps a longer id from passing.
        assertTrue(orders.contains("\"goodsid\":9,") && orders.contains("\"price\":1760.0"));
    }

    @Test
    public void aBookingNeedsALoginAndAFreeCar() throws Exception {
        // Car 2 is booked twice for the same dates. Logged out, both collect and book are refused;
        // logged in, the first booking succeeds and the second is turned down.
        ZulinDetailsActivity activity = openCar("2");
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("您没有登录或登录已过期");
        book(activity, "2", "");
        waitForToast("您没有登录或登录已过期");
        // After a refused booking, no order dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String token = logIn();
        book(activity, "2", token);
        // The neutral button closes the details screen instead of opening the order list.
        orderDialog("下单成功，请尽快完成支付").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A booking still runs on the finishing activity. The same car and dates now report that
        // the car is already rented.
        book(activity, "2", token);
        waitForToast("该车辆在所选日期已被租出");
    }

    @Test
    public void theOrderFormHidesShareAndCollectUntilBack() {
        ZulinDetailsActivity activity = openCar("9");
        assertTrue(menu(activity).findItem(R.id.menu_share).isVisible());
        // Loading the order form hides share and collect. The two history entries give the home
        // button a page to go back to inside the web view.
        page(activity, "https://m.campervan-hire.example/rentcar/order/9");
        shadowOf(web(activity)).pushEntryToHistory(shadowOf(web(activity)).getLastLoadedUrl());
        shadowOf(web(activity)).pushEntryToHistory("https://m.campervan-hire.example/rentcar/order/9");
        assertFalse(menu(activity).findItem(R.id.menu_share).isVisible());
        assertFalse(menu(activity).findItem(R.id.menu_collect).isVisible());
        // With history to go back to, home returns the page to the car and brings the menu items
        // back, and the activity is not finished.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(menu(activity).findItem(R.id.menu_share).isVisible());
        assertTrue(menu(activity).findItem(R.id.menu_collect).isVisible());
        assertFalse(activity.isFinishing());
    }
}
