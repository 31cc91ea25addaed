/*
 * Robolectric tests for the camp details screen, which hosts a web page and reacts to the page
 * addresses and JavaScript calls the tests feed it. They cover collecting and sharing from the
 * toolbar menu, booking a stay through an order address whose tail is URL-encoded JSON, the login
 * check on booking, and the comments screen that opens from the page and reports back to it.
 * Server state is checked afterwards through api calls with the token from logIn.
 */
package com.belnofen.app.ui.camp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.widget.JavaScriptObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CampsiteDetailsActivityTest extends AppTestCase {

    /**
     * Opens the details screen for one camp, passing its id in the "camp_id" extra.
     */
    private static CampsiteDetailsActivity openCamp(int id) {
        return open(CampsiteDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampsiteDetailsActivity.class).putExtra("camp_id", id));
    }

    /**
     * Builds a one-room order from tomorrow to three days from now, two nights, URL-encodes the
     * JSON and hands it to page after the order prefix.
     */
    private static void book(Activity activity, int id) throws Exception {
        String json = "{\"CampsiteId\":\"" + id + "\",\"RealName\":\"张三\",\"Phone\":\"13900001111\",\"InTime\":\""
                + LocalDate.now().plusDays(1) + "\",\"OutTime\":\"" + LocalDate.now().plusDays(3) + "\",\"OrderCount\":1}";
        page(activity, "https://m.rvcamp.example/campsite/order:" + URLEncoder.encode(json, "utf-8"));
    }

    /**
     * Reads the user's collected camps (collecttype 1); the trailing comma in the match keeps id 3
     * from also matching ids such as 30.
     */
    private static boolean collected(String token, int id) {
        return api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":1}").toString().contains("\"collectid\":" + id + ",");
    }

    @Test
    public void thePageIsCollectedAndShared() {
        String token = logIn();
        CampsiteDetailsActivity activity = openCamp(3);
        assertEquals("https://m.rvcamp.example/campsite/3", shadowOf(web(activity)).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collected(token, 3));
        // A second click on the same menu item removes the camp from the collection again.
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("取消收藏成功");
        assertFalse(collected(token, 3));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Sharing first runs page JavaScript containing shareOne; the page answers through the
        // "shareObj" interface, simulated here, and that answer leads to the success toast.
        assertTrue(shadowOf(web(activity)).getLastEvaluatedJavascript().contains("shareOne"));
        ((JavaScriptObject) shadowOf(web(activity)).getJavascriptInterface("shareObj"))
                .setShareObj("{\"title\":\"延庆八达岭营地\",\"url\":\"https://m.rvcamp.example/campsite/3\"}");
        waitForToast("分享到SINA成功");
    }

    @Test
    public void aBookingEndsInTheCampOrders() throws Exception {
        String token = logIn();
        CampsiteDetailsActivity activity = openCamp(2);
        book(activity, 2);
        confirm("下单成功，请尽快完成支付");
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // Order type 5 opens the order list on camp orders.
        assertEquals(5, next.getIntExtra("order_type", 0));
        String orders = api("si.user.campsiteorder", "{\"token\":\"" + token + "\"}").toString();
        // Camp 2 costs 120.0 a day, and the two nights booked give 2 × 120.0 = 240.0.
        assertTrue(orders.contains("\"campsiteid\":2,") && orders.contains("\"price\":240.0"));
    }

    @Test
    public void theOrderFormNeedsALoginAndHidesShareAndCollect() throws Exception {
        CampsiteDetailsActivity activity = openCamp(2);
        book(activity, 2);
        // Without logIn the booking is refused with the login toast and no order screen opens.
        waitForToast("您没有登录或登录已过期");
        page(activity, "https://m.rvcamp.example/campsite/order/2");
        // Loading the order form address switches the toolbar title and hides both share and
        // collect.
        assertEquals("填写订单", text(activity, R.id.tvToolbarTitle));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        assertFalse(menu.findItem(R.id.menu_collect).isVisible());
    }

    @Test
    public void theCommentsLinkOpensTheCommentsAndThePageReloadsOnReturn() {
        CampsiteDetailsActivity activity = openCamp(1);
        page(activity, "https://m.rvcamp.example/campsite/comment/1");
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        CampCommentActivity comments = open(CampCommentActivity.class, next);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView);
        waitForRows(list, 10);
        // Comments page through a JSON body, so the failing match is the PageIndex field rather
        // than a query parameter; the retry brings 10 rows to 11.
        failNext("\"PageIndex\":2");
        scrollToEnd(list);
        waitForToast("网络连接失败");
        scrollBackToEnd(list);
        waitForRows(list, 11);
        // a row view bound again, as scrolling does, shows its own comment's image
        row(list, 1);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().onBindViewHolder(holder, 0);
        list.getAdapter().onBindViewHolder(holder, 1);
        // The toast count is taken first so the tap below is shown to add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        tapRow((RecyclerView) holder.itemView.findViewById(R.id.recyclerView), 0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // After the holder was bound to position 0 and then 1, its image must be comment 1's,
        // cm10.jpg, not the one left from position 0.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/files/cm10.jpg"));
        View first = row(list, 0);
        assertEquals("房车达人", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertEquals("老板人很好", ((TextView) first.findViewById(R.id.content_text)).getText().toString());
        reloads(list, comments::onRefresh);

        comments.onBackPressed();
        // Going back sets result code 4, and passing that code to the details screen reloads its
        // web view exactly once.
        assertEquals(4, shadowOf(comments).getResultCode());
        shadowOf(activity).receiveResult(next, shadowOf(comments).getResultCode(), null);
        assertEquals(1, shadowOf(web(activity)).getReloadInvocations());
    }
}
