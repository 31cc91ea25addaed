/*
 * Robolectric tests for the event list screen. The first test waits for the first page of 10 rows
 * and checks the date line, the free or priced label and the state icon, then waits for the list
 * to grow to 13. The second makes the first page request fail and checks that the refresh spinner
 * is stopped afterwards.
 */
package com.belnofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ActivityListActivityTest extends AppTestCase {

    @Test
    public void listShowsDatesStateAndPriceOrFreeAndPages() {
        ActivityListActivity activity = open(ActivityListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The first page holds 10 rows, and rows 0 to 9 are checked against that page before any
        // further loading is awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("草原星空露营节", rowText(list, 0, R.id.tvTitle));
        // The date line keeps only month and day for the start and end, joined by "~" after a
        // fixed label.
        assertEquals("活动时间：01-03~01-05", rowText(list, 0, R.id.tvTime));
        // Row 0 is a free event and row 1 a paid one, so both ways of rendering the price are
        // covered: a fixed label when free, and "￥" with one decimal place otherwise.
        assertEquals("免费", rowText(list, 0, R.id.tvPrice));
        assertEquals("￥199.0", rowText(list, 1, R.id.tvPrice));
        ImageView state = (ImageView) row(list, 4).findViewById(R.id.ivActivityStatus);
        // The icon is compared by the mipmap resource it was created from, which Robolectric's
        // drawable shadow records; row 4 must carry the ended icon and row 9 the started one.
        assertEquals(R.mipmap.ic_activity_end, shadowOf(state.getDrawable()).getCreatedFromResId());
        state = (ImageView) row(list, 9).findViewById(R.id.ivActivityStatus);
        assertEquals(R.mipmap.ic_activity_start, shadowOf(state.getDrawable()).getCreatedFromResId());
        // The count grows from 10 to 13 with no scroll in this test, and row 12 is the first row
        // of the following page.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("春季踏青活动", rowText(list, 12, R.id.tvTitle));
    }

    @Test
    public void aFailedFirstPageStopsTheSpinner() {
        // This request body writes the page index as a quoted string, so the match fragment has to
        // quote it as well.
        failNext("\"pageindex\":\"1\"");
        ActivityListActivity activity = open(ActivityListActivity.class);
        waitForToast("网络连接失败");
        // Once the failure toast has shown, the spinner must already be stopped, or it would keep
        // turning with nothing left to load.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
