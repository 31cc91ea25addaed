/*
 * Checks the travel details screen, which loads a web page for a travel id and reacts to page
 * addresses it is sent. openTravel starts the screen with a travel_id extra; book pushes an
 * address whose JSON body is URL-encoded after an order: prefix, which the screen turns into a
 * booking. One test collects and books while logged in, then reads the backend's records; the
 * other checks that the order form hides the share item and that booking without a login is
 * refused.
 */
package com.belnofen.app.ui.travel;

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

public class TravelDetailsActivityTest extends AppTestCase {

    private static TravelDetailsActivity openTravel(int id) {
        return open(TravelDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelDetailsActivity.class).putExtra("travel_id", id));
    }

    private static void book(TravelDetailsActivity activity) throws Exception {
        // The total checked later is Price times OrderCount: 899 × 2 = 1798.0.
        String json = "{\"TravelId\":\"2\",\"OrderCount\":2,\"RealName\":\"张三\",\"Phone\":\"13900001111\",\"SendTime\":\"2027-05-01\",\"Price\":899}";
        // Encoding keeps the JSON's quotes, braces and commas intact inside the URL.
        page(activity, "https://m.rv-travel.example/order:" + URLEncoder.encode(json, "utf-8"));
    }

    @Test
    public void pageIsCollectedAndBookedThenTheTravelOrdersOpen() throws Exception {
        String token = logIn();
        TravelDetailsActivity activity = openTravel(2);
        assertEquals("https://m.travel-app.example/travel/2.html", shadowOf(web(activity)).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        // Collect type 7 holds travel collections, so travel id 2 must now be in the user's list.
        assertTrue(api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":7}").toString().contains("\"collectid\":2,"));

        book(activity);
        // The order is confirmed in a dialog before the screen moves on to the order list.
        confirm("下单成功，请尽快完成支付");
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The order list opens on order type 7, the travel orders.
        assertEquals(7, next.getIntExtra("order_type", 0));
        String orders = api("si.user.travelorder", "{\"token\":\"" + token + "\"}").toString();
        assertTrue(orders.contains("\"price\":1798.0,") && orders.contains("\"travelid\":2,"));
    }

    @Test
    public void theOrderFormHidesTheOptionsAndBookingNeedsALogin() throws Exception {
        TravelDetailsActivity activity = openTravel(2);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_share).isVisible());
        page(activity, "https://m.travel-app.example/travel/order/2");
        // Once the page moves to the order form address, the share item is hidden.
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        book(activity);
        // With no logIn call, booking is refused with the login toast instead of a confirmation.
        waitForToast("您没有登录或登录已过期");
    }
}
