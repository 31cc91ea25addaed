/*
 * These tests drive the hotel details web page. openHotel passes either a hotel id or a room id
 * with the other set to 0, and the screen loads the matching hotel or room URL. Page events go
 * straight to the shadowed WebViewClient and to the "collectObj" JavaScript interface. The collect
 * menu item is then clicked, and the backend's collect list is read back by collect type. A
 * booking is an order URL carrying URL-encoded JSON: with a login it leads to a confirm dialog and
 * the orders screen, and without one it leads to a toast.
 */
package com.belnofen.app.ui.hotel;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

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

public class HotelDetailsActivityTest extends AppTestCase {

    private static HotelDetailsActivity openHotel(int hotelId, int roomId) {
        return open(HotelDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("hotel_id", hotelId).putExtra("hotel_room_id", roomId));
    }

    private static void book(HotelDetailsActivity activity) throws Exception {
        // The booking is for room 121, from 2027-03-01 to 2027-03-03.
        String json = "{\"HotelRoomId\":\"121\",\"RealName\":\"张三\",\"Phone\":\"13900001111\",\"InTime\":\"2027-03-01\",\"OutTime\":\"2027-03-03\"}";
        page(activity, "https://m.hotelsite.example/order:" + URLEncoder.encode(json, "utf-8"));
    }

    private static String collects(String token, int type) {
        // Below, type 8 lists collected hotels and type 10 lists collected rooms.
        return api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":" + type + "}").toString();
    }

    @Test
    public void aHotelOrARoomPageIsCollectedByItsPage() {
        String token = logIn();
        HotelDetailsActivity hotel = openHotel(12, 0);
        assertEquals("https://m.hotelsite.example/hotel/12", shadowOf(web(hotel)).getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView loads nothing.
        shadowOf(web(hotel)).getWebViewClient().onPageFinished(web(hotel), "https://m.hotelsite.example/hotel/12");
        shadowOf(hotel).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collects(token, 8).contains("\"collectid\":12,"));
        // The page moves to room 122 inside the same screen, and the page reports that room as not
        // collected. The next click must then collect room 122 under type 10, not the hotel.
        shadowOf(web(hotel)).getWebViewClient().onPageFinished(web(hotel), "https://m.hotelsite.example/hotel/room/122?from=hotel");
        ((HotelDetailsActivity.CollectJavascriptObject) shadowOf(web(hotel)).getJavascriptInterface("collectObj")).isCollect(false);
        shadowOf(hotel).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collects(token, 10).contains("\"collectid\":122,"));

        HotelDetailsActivity room = openHotel(0, 121);
        assertEquals("https://m.hotelsite.example/hotel/room/121", shadowOf(web(room)).getLastLoadedUrl());
        shadowOf(web(room)).getWebViewClient().onPageFinished(web(room), "https://m.hotelsite.example/hotel/room/121");
        shadowOf(room).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collects(token, 10).contains("\"collectid\":121,"));
    }

    @Test
    public void aBookingFromThePageOpensTheHotelOrders() throws Exception {
        String token = logIn();
        HotelDetailsActivity activity = openHotel(12, 0);
        book(activity);
        // The success dialog is confirmed before the orders screen starts.
        confirm("下单成功，请尽快完成支付");
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // order_type 4 is expected to select the hotel orders.
        assertEquals(4, next.getIntExtra("order_type", 0));
        String orders = api("si.user.hotelorder", "{\"token\":\"" + token + "\"}").toString();
        // The backend must hold an order for room 121 priced at 736.0.
        assertTrue(orders.contains("\"price\":736.0,") && orders.contains("\"hotelroomid\":121,"));
    }

    @Test
    public void theOrderFormHidesTheOptionsAndBookingNeedsALogin() throws Exception {
        HotelDetailsActivity activity = openHotel(12, 0);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_collect).isVisible());
        // Opening the order form page retitles the toolbar and hides the collect item.
        page(activity, "https://m.hotelsite.example/hotel/order/121");
        assertEquals("填写订单", text(activity, R.id.tvToolbarTitle));
        assertFalse(menu.findItem(R.id.menu_collect).isVisible());
        book(activity);
        // No login happens in this test, so booking is refused.
        waitForToast("您没有登录或登录已过期");
    }
}
