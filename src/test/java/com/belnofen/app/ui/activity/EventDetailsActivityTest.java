/*
 * Robolectric tests for the event detail page, which loads its content in a WebView and reacts to
 * menu items and special page URLs. Joining is driven by calling page() on an "order:" URL that
 * carries URL-encoded JSON. The outcome is checked on screen and through the app's own API: the
 * order list and the saved items for the logged-in token. The tests cover collect and share, the
 * paid and free join paths, the login and ended-event rules, the order form's menu state and the
 * link to the comments.
 */
package com.belnofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.ui.common.PayMoneyActivity;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.widget.JavaScriptObject;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailsActivityTest extends AppTestCase {

    private static EventDetailsActivity openEvent(int id) {
        return open(EventDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("activity_id", id));
    }

    /**
     * Builds the join request that the page would send: the event id goes in as a quoted string,
     * the head count as a number, and the whole JSON is URL-encoded as UTF-8 after the "order:"
     * prefix.
     */
    private static void join(Activity activity, int id, int count) throws Exception {
        String json = "{\"ActivityId\":\"" + id + "\",\"JoinName\":\"张三\",\"Phone\":\"13900001111\",\"JoinCount\":" + count + "}";
        page(activity, "https://m.eventapp.example/order:" + URLEncoder.encode(json, "utf-8"));
    }

    private static String orders(String token) {
        return api("si.user.activityorder", "{\"token\":\"" + token + "\"}").getAsJsonObject("body").toString();
    }

    private static boolean collected(String token) {
        // The trailing comma in the search text stops a longer id that starts with 10, such as
        // 100, from counting as a match.
        return api("si.user.collect", "{\"token\":\"" + token + "\",\"collecttype\":2}").toString().contains("\"collectid\":10,");
    }

    @Test
    public void pageIsCollectedAndShared() throws InterruptedException {
        String token = logIn();
        EventDetailsActivity activity = openEvent(10);
        WebView web = (WebView) activity.findViewById(R.id.wvZulin);
        // Event 10 resolves to its page under /activity/10, and this is the first URL the WebView
        // loads.
        assertEquals("https://m.eventapp.example/activity/10", shadowOf(web).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        assertTrue(collected(token));
        // A second click on the same item undoes the collect, so each toggle is checked both by
        // its toast and by the server list.
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        waitForToast("取消收藏成功");
        assertFalse(collected(token));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // The share item does not share anything on its own; it runs page JavaScript that calls
        // shareOne, and the share starts only once the page passes its data back through the
        // bridge object.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("shareOne"));
        ((JavaScriptObject) shadowOf(web).getJavascriptInterface("shareObj"))
                .setShareObj("{\"title\":\"营地瑜伽晨练\",\"url\":\"https://m.eventapp.example/activity/10\"}");
        waitForToast("分享到SINA成功");
        MenuItem collect = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_collect);
        // The collect state is passed through the JavaScript interface on a separate thread, just
        // as a real WebView calls bridge methods off the main thread, so the update has to reach
        // the menu item from there.
        Thread bridge = new Thread(() -> ((JavaScriptObject) shadowOf(web).getJavascriptInterface("shareObj")).isCollect(true, collect));
        bridge.start();
        bridge.join();
        // Joining the thread before waiting makes sure the bridge call has finished and posted its
        // toast.
        waitForToast("true");
        assertTrue(collect.isChecked());
    }

    @Test
    public void aPaidEventGoesOnToPayment() throws Exception {
        String token = logIn();
        EventDetailsActivity activity = openEvent(9);
        join(activity, 9, 2);
        // A paid event asks for confirmation first; confirm() accepts the dialog that shows this
        // message.
        confirm("下单成功，请尽快完成支付");
        Intent next = nextStarted(activity);
        assertEquals(PayMoneyActivity.class.getName(), next.getComponent().getClassName());
        // 598 is the expected order total for JoinCount 2 on event 9, and the order object travels
        // to the payment screen as a serializable extra.
        assertEquals(598f, ((OrderInfo) next.getSerializableExtra("order_info")).getPrice(), 0);
        // The payment screen is told which API method pays for this kind of order.
        assertEquals("si.activity.payorder", next.getStringExtra("pay_method"));
        assertTrue(orders(token).contains("\"activitytitle\":\"新手驾驶培训\""));
    }

    @Test
    public void aFreeEventGoesToTheEventOrders() throws Exception {
        String token = logIn();
        EventDetailsActivity activity = openEvent(10);
        join(activity, 10, 1);
        confirm("报名成功");
        Intent next = nextStarted(activity);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // A free event skips payment and opens the order list filtered to order type 6.
        assertEquals(6, next.getIntExtra("order_type", 0));
        assertTrue(orders(token).contains("\"activitytitle\":\"营地瑜伽晨练\""));
    }

    @Test
    public void joiningNeedsALoginAndAnOpenEvent() throws Exception {
        EventDetailsActivity activity = openEvent(10);
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        // Collecting is refused before login with the login-expired toast.
        waitForToast("您没有登录或登录已过期");
        join(activity, 10, 1);
        // Joining is refused the same way, even though the event is open.
        waitForToast("您没有登录或登录已过期");
        logIn();
        // After login, event 5 is refused because it has already ended, so the login rule is
        // checked before the ended-event rule.
        join(activity, 5, 1);
        waitForToast("活动已结束，不能报名");
    }

    @Test
    public void theOrderFormHidesShareAndCollect() {
        EventDetailsActivity activity = openEvent(10);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_share).isVisible());
        // Moving to the order form URL hides both share and collect, which are visible on the
        // plain event page.
        page(activity, "https://m.eventapp.example/activity/order/10");
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        assertFalse(menu.findItem(R.id.menu_collect).isVisible());
    }

    @Test
    public void theCommentLinkOpensTheEventComments() {
        EventDetailsActivity activity = openEvent(10);
        page(activity, "https://m.eventapp.example/activity/comment/10");
        // The comment link is started for a result, and the returned intent is used to open the
        // comment screen.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityCommentListActivity comments = open(ActivityCommentListActivity.class, next);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView);
        // Waiting for holder 1 as well as the count makes sure both rows are bound before their
        // views are read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("房车达人", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertEquals("期待下次再参加", ((TextView) first.findViewById(R.id.content_text)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("活动安排得很周到", ((TextView) second.findViewById(R.id.content_text)).getText().toString());
        // A reply is shown as "replier 回复 target: text" in the row's nested comment view.
        assertEquals("房车达人 回复 山野行者: 同感，领队很专业",
                ((TextView) second.findViewById(R.id.commentTv)).getText().toString());
        comments.onBackPressed();
        // Leaving the comment list sets result code 4, which the detail page receives.
        assertEquals(4, shadowOf(comments).getResultCode());
    }
}
