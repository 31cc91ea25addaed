/*
 * Robolectric tests for the carpool details screen, a web view wrapper driven by page addresses
 * the tests load. They cover collecting the carpool, booking seats through an order address whose
 * tail is URL-encoded JSON, the seat and login checks the backend applies, and how the toolbar and
 * its menu change on the order form and on going back.
 */
package com.belnofen.app.ui.carpool;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.order.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarpoolDetailsActivityTest extends AppTestCase {

    private static CarpoolDetailsActivity openCarpool(int id) {
        return open(CarpoolDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailsActivity.class).putExtra("carpool_id", id));
    }

    /**
     * The carpool id is fixed at 2; only the number of seats varies between bookings.
     */
    private static void book(CarpoolDetailsActivity activity, int seats) throws Exception {
        String json = "{\"CarpoolId\":\"2\",\"RealName\":\"张三\",\"Phone\":\"13900001111\",\"OrderCount\":" + seats + "}";
        page(activity, "https://m.rideshare-host.example/order:" + URLEncoder.encode(json, "utf-8"));
    }

    /**
     * Returns the carpool list searched for the 北京-昆明 route as raw JSON text, so callers can read
     * its canjoincount.
     */
    private static String seatsLeft() {
        return api("si.carpool.list", "{\"SearchKey\":\"北京-昆明\"}").toString();
    }

    @Test
    public void pageIsCollectedAndASeatBookedThenTheCarpoolOrdersOpen() throws Exception {
        String token = logIn();
        CarpoolDetailsActivity activity = openCarpool(2);
        WebView web = (WebView) activity.findViewById(R.id.wvZulin);
        assertEquals("https://m.rideshare-host.example/carpool/2", shadowOf(web).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        // Collected carpools are listed under collecttype 9, unlike camps.
        assertTrue(api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":9}").toString().contains("\"collectid\":2,"));

        book(activity, 2);
        confirm("下单成功，请尽快完成支付");
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // Order type 8 opens the order list on carpool orders.
        assertEquals(8, next.getIntExtra("order_type", 0));
        assertTrue(api("si.user.carpoolorder", "{\"token\":\"" + token + "\"}").toString().contains("\"carpoolid\":2,"));
        // The carpool has 4 free seats before booking, so taking 2 leaves 4 - 2 = 2.
        assertTrue(seatsLeft().contains("\"canjoincount\":2,"));
    }

    @Test
    public void bookingNeedsALoginAndFreeSeats() throws Exception {
        CarpoolDetailsActivity activity = openCarpool(2);
        book(activity, 1);
        waitForToast("您没有登录或登录已过期");
        logIn();
        // Asking for 5 seats when 4 are left is refused, and the seat count is left at 4.
        book(activity, 5);
        waitForToast("剩余座位不足");
        assertTrue(seatsLeft().contains("\"canjoincount\":4,"));
    }

    @Test
    public void theOrderFormHidesTheOptionsUntilTheUserGoesBack() {
        CarpoolDetailsActivity activity = openCarpool(2);
        WebView web = (WebView) activity.findViewById(R.id.wvZulin);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        String form = "https://m.rideshare-host.example/carpool/order/2";
        page(activity, form);
        // Two history entries are pushed so the home button can go back within the web view
        // instead of closing the screen.
        shadowOf(web).pushEntryToHistory("https://m.rideshare-host.example/carpool/2");
        shadowOf(web).pushEntryToHistory(form);
        assertEquals("填写订单", text(activity, R.id.tvToolbarTitle));
        assertFalse(menu.findItem(R.id.menu_collect).isVisible());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Going back to the details entry restores the details title and the share item, and the
        // activity stays open.
        assertEquals("拼车详情", text(activity, R.id.tvToolbarTitle));
        assertTrue(menu.findItem(R.id.menu_share).isVisible());
        assertFalse(activity.isFinishing());
    }
}
