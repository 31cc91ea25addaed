/*
 * These tests reach the payment screen the way a user does. They log in, post a join order for
 * event 9 through the event page's order URL, press the join dialog's negative button, and then
 * open whatever activity the event page started. The login token is kept in a field so newestOrder
 * can read the user's event orders back and show what a payment attempt did to them. One test
 * checks the bill, the pay-mode choice, and that an unavailable billing service leaves the order
 * unpaid. The other cancels the order on the backend before paying.
 */
package com.belnofen.app.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.activity.EventDetailsActivity;
import com.belnofen.app.widget.SingleCheckView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayMoneyActivityTest extends AppTestCase {

    /**
     * joinPaidEvent sets this field, and newestOrder and the cancel call depend on it, so
     * joinPaidEvent must run first in each test.
     */
    private String token;

    /** Joins the paid event 9 for two from its page and opens the payment the join dialog leads to. */
    private PayMoneyActivity joinPaidEvent() throws Exception {
        token = logIn();
        EventDetailsActivity event = open(EventDetailsActivity.class, new Intent().putExtra("activity_id", 9));
        String json = "{\"ActivityId\":\"9\",\"JoinName\":\"张三\",\"Phone\":\"13900001111\",\"JoinCount\":2}";
        page(event, "https://m.eventapp.example/order:" + URLEncoder.encode(json, "utf-8"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets the work posted by the click start the next activity before
        // nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return open(PayMoneyActivity.class, nextStarted(event));
    }

    /** The newest event order as the backend now holds it. */
    private JsonObject newestOrder() {
        // Element 0 of activityjoincollection is taken to be the order just made.
        return api("si.user.activityorder", "{\"token\":\"" + token + "\"}").getAsJsonObject("body")
                .getAsJsonArray("activityjoincollection").get(0).getAsJsonObject();
    }

    @Test
    public void aPaidJoinIsShownAndTheBillingServiceLeavesItUnpaid() throws Exception {
        PayMoneyActivity activity = joinPaidEvent();
        JsonObject order = newestOrder();
        assertEquals("新手驾驶培训", text(activity, R.id.tvGoods));
        assertEquals("￥598.00", text(activity, R.id.tvPrice));
        assertEquals("订单号：" + order.get("joinsn").getAsString(), text(activity, R.id.tvOrderSn));
        LinearLayout modes = (LinearLayout) activity.findViewById(R.id.layout_pay_mode);
        // Exactly two pay modes are expected, and the first is checked by default.
        assertEquals(2, modes.getChildCount());
        SingleCheckView alipay = (SingleCheckView) modes.getChildAt(0);
        SingleCheckView wechat = (SingleCheckView) modes.getChildAt(1);
        assertTrue(alipay.isChecked());
        // The modes behave as a single choice, so checking one unchecks the other.
        wechat.performClick();
        assertTrue(wechat.isChecked());
        assertFalse(alipay.isChecked());

        click(activity, R.id.btnPay);
        waitForToast("支付未完成：支付服务不可用");
        order = newestOrder();
        // After the failed payment the order must still have paystatus 0 and status 1.
        assertEquals(0, order.get("paystatus").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void anOrderNoLongerUnpaidIsRefused() throws Exception {
        PayMoneyActivity activity = joinPaidEvent();
        // The screen was opened before the cancel, so the refusal on pay has to come from a check
        // made at pay time.
        api("si.order.cancel", "{\"token\":\"" + token + "\",\"OrderType\":3,\"OrderId\":" + newestOrder().get("id").getAsInt() + "}");
        click(activity, R.id.btnPay);
        waitForToast("该订单无需支付");
    }
}
