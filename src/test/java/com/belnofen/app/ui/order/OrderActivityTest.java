/*
 * Tests for the order list screen, which takes its order type as an intent extra. Every type runs
 * the same job: title, two pages with a failed and retried second page, the detail page, pay, and
 * a cancel checked against the backend. Further tests cover the buttons each order state shows,
 * tab filtering by state, refund and review targets, and delete and stale-row refusals. The token
 * from logIn is kept in a field so helpers can read orders straight from the backend. The screen's
 * type codes and the backend's order kinds are numbered differently, so the job takes both.
 */
package com.belnofen.app.ui.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.ui.comment.CommentAddActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.common.PayMoneyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderActivityTest extends AppTestCase {

    /**
     * Paired with LETTERS by index, so both must keep the same order.
     */
    private static final int[] BUTTONS = {R.id.tvPayNow, R.id.tvCancelOrder, R.id.tvRefund, R.id.tvDelOrder, R.id.tvCommentOrder};
    private static final String LETTERS = "PCRDM";

    /**
     * Set by orders(); order() reads it, so orders() must run first in each test.
     */
    private String token;

    private OrderActivity orders(int type) {
        token = logIn();
        OrderActivity activity = open(OrderActivity.class, new Intent().putExtra("order_type", type));
        // Ten rows on the first tab mean the first page has loaded.
        waitFor(() -> count(list(activity, 0)) == 10);
        return activity;
    }

    private static Fragment page(OrderActivity activity, int tab) {
        // The tag is the one a FragmentPagerAdapter gives its pages: "android:switcher:", the
        // pager id, and the position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    private static RecyclerView list(OrderActivity activity, int tab) {
        Fragment page = page(activity, tab);
        // Null while the page has not been created or has no view.
        return page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    private static int id(RecyclerView list, int position) {
        Object item = ((BaseQuickAdapter) list.getAdapter()).getItem(position);
        try {
            // Reads each item's id through getId by reflection, because the adapter is raw and the
            // item class depends on the order type.
            return (Integer) item.getClass().getMethod("getId").invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The buttons the row shows, as letters: Pay, Cancel, Refund, Delete, coMment. */
    private static String buttons(RecyclerView list, int position) {
        View row = row(list, position);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < BUTTONS.length; i++) {
            // For example, a row showing Pay and Cancel gives "PC", and a row showing no buttons
            // gives "".
            if (row.findViewById(BUTTONS[i]).getVisibility() == View.VISIBLE) {
                shown.append(LETTERS.charAt(i));
            }
        }
        return shown.toString();
    }

    /** The order as the backend now lists it to its user, or null. */
    private JsonObject order(int serverType, int id) {
        // Index 0 is an empty placeholder, and serverType picks the method; for example, 2 gives
        // si.user.campsiteorder.
        String[] methods = {"", "rentcarorder", "campsiteorder", "activityorder", "hotelorder", "travelorder", "carpoolorder"};
        for (JsonElement o : api("si.user." + methods[serverType], "{\"token\":\"" + token + "\",\"PageSize\":100}")
                .getAsJsonObject("body").entrySet().stream().filter(e -> e.getValue().isJsonArray()).findFirst().get().getValue().getAsJsonArray()) {
            if (o.getAsJsonObject().get("id").getAsInt() == id) {
                return o.getAsJsonObject();
            }
        }
        // Null when the backend no longer lists the order, as after a delete.
        return null;
    }

    /**
     * One order type's list: both pages, a row's order page, the pay button's order, and a cancel the
     * backend now holds.
     */
    private void orderJob(int type, int serverType, String title, String detailPath, String payMethod) {
        OrderActivity activity = orders(type);
        assertEquals(title, text(activity, R.id.tvToolbarTitle));
        RecyclerView list = list(activity, 0);
        // Makes the second page's request fail, so reaching the end first shows the network error.
        failNext("\"PageIndex\":2");
        // Binds row 9, the last row of the first page, which reaches the end of the list and
        // starts the next page load.
        row(list, 9);
        // the list reports the failure in a toast, the hotel list in its log
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())
                || ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> "网络连接失败".equals(log.msg)));
        // The retry succeeds this time and adds one row, for eleven.
        scrollBackToEnd(list);
        waitFor(() -> count(list) == 11);
        int id = id(list, 0);
        // Tapping the row opens the order's page; for a rent order with id 11, the URL must end in
        // /RentCar/userOrder/11.
        tap(list, 0, 0);
        Intent page = nextStarted(activity);
        assertTrue(page.getStringExtra(CommonWebViewActivity.EXTRA_URL).endsWith(detailPath + id));
        tap(list, 0, R.id.tvPayNow);
        Intent pay = nextStarted(activity);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(payMethod, pay.getStringExtra("pay_method"));
        // The order passed to the pay screen must carry the same order number the backend lists
        // for that id.
        assertEquals(order(serverType, id).get("ordersn").getAsString(), ((OrderInfo) pay.getSerializableExtra("order_info")).getOrdersn());
        tap(list, 0, R.id.tvCancelOrder);
        confirm("你确定要取消订单吗？");
        waitForToast("订单已取消");
        // After a cancel, the row shows only Delete.
        waitFor(() -> buttons(list, 0).equals("D"));
        waitForAllRows(list, 11);
        // The backend must now report the order with status -1.
        assertEquals(-1, order(serverType, id).get("orderstatus").getAsInt());
    }

    @Test
    public void rentOrders() {
        orderJob(1, 1, "租赁订单", "/RentCar/userOrder/", "si.rentcar.payorder");
    }

    @Test
    public void hotelOrders() {
        orderJob(4, 4, "酒店订单", "/hotel/userorder/", "si.hotel.payorder");
    }

    @Test
    public void campOrders() {
        // Camp orders are type 5 on the screen but kind 2 in the backend method table.
        orderJob(5, 2, "营地订单", "/Campsite/userOrder/", "si.campsite.payorder");
    }

    @Test
    public void eventOrders() {
        orderJob(6, 3, "活动订单", "/activity/userorder/", "si.activity.payorder");
    }

    @Test
    public void travelOrders() {
        orderJob(7, 5, "旅游订单", "/travel/userorder/", "si.travel.payorder");
    }

    @Test
    public void carpoolOrders() {
        orderJob(8, 6, "拼车订单", "/carpool/userorder/", "si.carpool.payorder");
    }

    @Test
    public void rowsShowTheButtonsOfTheirStateAndTabsFilterByState() {
        OrderActivity activity = orders(1);
        RecyclerView all = list(activity, 0);
        // Each entry is "id:buttons" for rows 0 to 9 of the first tab; for example, order 11
        // offers Pay and Cancel, and order 8 offers nothing.
        String[] expected = {"11:PC", "10:D", "9:D", "8:", "7:M", "6:M", "5:R", "4:R", "3:C", "2:PC"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], id(all, i) + ":" + buttons(all, i));
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        String[] titles = {"全部", "未完成", "已完成", "作废"};
        // Expected row counts for each tab, in the same order as the titles.
        int[] counts = {10, 6, 3, 2};
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
            final int t = tab;
            waitFor(() -> count(list(activity, t)) == counts[t]);
        }
    }

    @Test
    public void refundAndReviewButtonsOpenTheirScreens() {
        OrderActivity activity = orders(1);
        RecyclerView list = list(activity, 0);
        // Row 6 is order 5, which shows Refund; its refund URL ends with that id and type 1.
        tap(list, 6, R.id.tvRefund);
        Intent refund = nextStarted(activity);
        assertTrue(refund.getStringExtra(CommonWebViewActivity.EXTRA_URL).endsWith("/order/refund/5?type=1"));
        assertEquals(1, refund.getIntExtra(CommonWebViewActivity.EXTRA_ORDERTYPE, 0));
        // Row 4 is order 7, which shows Review; order_id and comment_id must both carry 7.
        tap(list, 4, R.id.tvCommentOrder);
        Intent review = nextStarted(activity);
        assertEquals(CommentAddActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(7, review.getIntExtra("order_id", 0));
        assertEquals(7, review.getIntExtra("comment_id", 0));
        assertEquals(1, review.getIntExtra("comment_type", 0));
    }

    @Test
    public void deleteRemovesTheOrderAndStaleRowsShowTheBackendsRefusal() {
        OrderActivity activity = orders(1);
        RecyclerView list = list(activity, 0);
        // Row 1 is order 10, which shows only Delete.
        tap(list, 1, R.id.tvDelOrder);
        confirm("你确定要删除订单吗？");
        waitForToast("订单删除成功");
        // After the delete the list still holds ten rows, and order 9 has moved up to row 1.
        waitFor(() -> count(list) == 10 && id(list, 1) == 9);
        assertNull(order(1, 10));

        // Changes the backend behind the screen: order 3 is cancelled and order 9 deleted, so the
        // rows still shown for them are stale.
        api("si.order.cancel", "{\"token\":\"" + token + "\",\"OrderId\":3,\"OrderType\":1}");
        api("si.user.order.del", "{\"token\":\"" + token + "\",\"OrderId\":\"9\",\"OrderType\":1}");
        // Row 7 is order 3, which still shows Cancel, and the backend refuses because it is
        // already cancelled.
        tap(list, 7, R.id.tvCancelOrder);
        confirm("你确定要取消订单吗？");
        waitForToast("该订单当前状态不能取消");
        // Row 1 is order 9, which the backend no longer has.
        tap(list, 1, R.id.tvDelOrder);
        confirm("你确定要删除订单吗？");
        waitForToast("订单不存在");
        ((SwipeRefreshLayout.OnRefreshListener) page(activity, 0)).onRefresh();
        // After orders 10 and 9 are gone, nine rows remain and order 3 sits at row 6, now showing
        // only Delete.
        waitFor(() -> count(list) == 9);
        assertEquals("D", buttons(list, 6));
    }
}
