/*
 * Tests for the notice list of one group and type, both passed as intent extras. The paging test
 * makes the second page fail once and then retries it, and checks that pull-to-refresh reloads
 * from the start. Opening an unread notice must open its page and lower the group's unread count
 * on the backend. A notice's type decides whether it opens a web page or a tab of the main screen.
 */
package com.belnofen.app.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageListActivityTest extends AppTestCase {

    private static RecyclerView list(MessageListActivity activity) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Waits for the first page, because rows are bound asynchronously.
        waitFor(() -> recyclerView.getAdapter().getItemCount() > 0);
        return recyclerView;
    }

    private static MessageListActivity open(int group, int type) {
        // Overloads the base class's open with a (group, type) form that fills the two extras the
        // activity reads.
        return open(MessageListActivity.class, new Intent().putExtra("notice_group", group).putExtra("notice_type", type));
    }

    private static Intent tapRow(MessageListActivity activity, RecyclerView recyclerView, int position) {
        tapRow(recyclerView, position);
        // Returns the intent the tapped row started, or null if it started none.
        return nextStarted(activity);
    }

    @Test
    public void theNextPageLoadsAtTheEndAndRefreshStartsOver() {
        logIn();
        MessageListActivity activity = open(1, 0);
        RecyclerView recyclerView = list(activity);
        // The first page holds ten notices.
        assertEquals(10, recyclerView.getAdapter().getItemCount());
        // Makes the next page-2 request fail, so the first scroll to the end shows the network
        // error.
        failNext("\"PageIndex\":2");
        scrollToEnd(recyclerView);
        waitForToast("网络连接失败");
        // Scrolling back to the end retries page 2, which now succeeds and adds one notice, for
        // eleven in all.
        scrollBackToEnd(recyclerView);
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 11);
        // A refresh must reload the list from the first page.
        reloads(recyclerView, activity::onRefresh);
    }

    @Test
    public void openingAnUnreadNoticeMarksItReadAndOpensItsPage() {
        String token = logIn();
        MessageListActivity activity = open(1, 0);
        // Row 8 is an unread notice whose page is the about URL.
        Intent next = tapRow(activity, list(activity), 8);
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("消息详情", next.getStringExtra(CommonWebViewActivity.EXTRA_TITLE));
        assertEquals("https://m.service.example/page/about", next.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        // Polls the backend until the first group's count falls to 2, because the read mark is
        // sent after the tap.
        waitFor(() -> api("si.user.noticegroup", "{\"token\":\"" + token + "\"}").getAsJsonArray("body")
                .get(0).getAsJsonObject().get("count").getAsInt() == 2);
    }

    @Test
    public void aNoticeGoesWhereItsTypeSays() {
        logIn();
        MessageListActivity orders = open(2, 2);
        Intent next = tapRow(orders, list(orders), 0);
        assertEquals("营地订单详情", next.getStringExtra(CommonWebViewActivity.EXTRA_TITLE));
        assertEquals("https://m.service.example//Campsite/userOrder/1", next.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        // Notices of group 4 and type 7 open main-screen tabs: row 0 opens tab 0 and row 1 opens
        // tab 2, and -1 is the default for a missing extra.
        MessageListActivity assets = open(4, 7);
        RecyclerView recyclerView = list(assets);
        next = tapRow(assets, recyclerView, 0);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(MainActivity.EXTRA_TAB, -1));
        next = tapRow(assets, recyclerView, 1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }
}
