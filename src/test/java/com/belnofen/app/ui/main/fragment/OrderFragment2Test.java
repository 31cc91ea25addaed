/*
 * Tests for the orders tab, opened with tab index 1. With a logged-in user, each of the six tiles
 * opens OrderActivity with its own order type code. Without a login, a tile shows a toast and
 * starts the login screen and nothing else.
 */
package com.belnofen.app.ui.main.fragment;

import android.content.Intent;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.order.OrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderFragment2Test extends AppTestCase {

    private MainActivity ordersTab() {
        MainActivity activity = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB, 1));
        // Drains every intent started while the screen opened, so later nextStarted calls see only
        // what the test's own clicks start.
        while (nextStarted(activity) != null) {
            // drop what the start opened
        }
        return activity;
    }

    @Test
    public void eachTileOpensItsOrderType() {
        logIn();
        MainActivity activity = ordersTab();
        int[] tiles = {R.id.layout_rent, R.id.layout_hotel, R.id.layout_camp, R.id.layout_event, R.id.layout_travel, R.id.layout_carpool};
        // Type codes paired with the tiles by index; for example, the hotel tile must send 4.
        int[] types = {1, 4, 5, 6, 7, 8};
        for (int i = 0; i < tiles.length; i++) {
            click(activity, tiles[i]);
            Intent started = nextStarted(activity);
            assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("order_type", 0));
        }
    }

    @Test
    public void loggedOutATileAsksForLogin() {
        MainActivity activity = ordersTab();
        click(activity, R.id.layout_hotel);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // A second nextStarted returning null proves the tile started the login screen and nothing
        // more.
        assertEquals(null, nextStarted(activity));
    }
}
