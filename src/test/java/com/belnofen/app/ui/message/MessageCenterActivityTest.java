/*
 * Tests for the message center. Notices 12 and 13 are first marked read through the backend. The
 * grouped list must then show four groups, each with its last message and an unread mark only
 * where the group has unread notices. Tapping a group must open MessageListActivity with its group
 * and type. Without a login, the backend's failure must appear as a toast.
 */
package com.belnofen.app.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageCenterActivityTest extends AppTestCase {

    private static String text(View row, int id) {
        // Reads a text view inside the given row rather than the activity, unlike the base class
        // helper of the same name.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsShowTheirLastMessageAndUnreadMark() {
        String token = logIn();
        // Both reads go straight to the backend before the screen opens, so the list loads with
        // those notices already read.
        api("si.user.readnotice", "{\"token\":\"" + token + "\",\"Id\":12}");
        api("si.user.readnotice", "{\"token\":\"" + token + "\",\"Id\":13}");
        MessageCenterActivity activity = open(MessageCenterActivity.class);
        // Four groups in the adapter mean the load has finished and the rows can be bound.
        waitFor(() -> activity.mNoticeGroupAdapter.getItemCount() == 4);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View system = row(recyclerView, 0);
        assertEquals("系统消息", text(system, R.id.tvNoticeType));
        assertEquals("平台维护通知", text(system, R.id.tvNoticeContent));
        assertEquals(View.VISIBLE, system.findViewById(R.id.ivUnRead).getVisibility());
        View order = row(recyclerView, 1);
        assertEquals("订单消息", text(order, R.id.tvNoticeType));
        // The mark is INVISIBLE rather than GONE, so the row keeps its layout space.
        assertEquals(View.INVISIBLE, order.findViewById(R.id.ivUnRead).getVisibility());

        tapRow(recyclerView, 1);
        Intent next = nextStarted(activity);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // The order row (index 1) must pass group 2 and type 2; 0 is only the default for a
        // missing extra.
        assertEquals(2, next.getIntExtra("notice_group", 0));
        assertEquals(2, next.getIntExtra("notice_type", 0));
    }

    @Test
    public void withoutLoginTheFailureIsShown() {
        open(MessageCenterActivity.class);
        waitForToast("您没有登录或登录已过期");
    }
}
