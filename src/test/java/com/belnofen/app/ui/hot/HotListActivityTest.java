/*
 * These tests run the news list against the backend. openList waits for five tags and a first page
 * of ten news items, and tick toggles one tag's checkbox and then waits for the reloaded count.
 * Tapping a row starts the detail screen with NEWS_ID as a string. Other tests rebind one holder
 * across items with different picture counts, and check paging and refresh when the first-page
 * request fails.
 */
package com.belnofen.app.ui.hot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HotListActivityTest extends AppTestCase {

    private static RecyclerView news(HotListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static RecyclerView tags(HotListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.tagRecyclerView);
    }

    private static HotListActivity openList() {
        HotListActivity activity = open(HotListActivity.class);
        // Both lists load asynchronously, so the wait covers both counts at once.
        waitFor(() -> tags(activity).getAdapter().getItemCount() == 5 && news(activity).getAdapter().getItemCount() == 10);
        return activity;
    }

    private static void tick(HotListActivity activity, int tag, int expectedNews) {
        // The tag is toggled by clicking the checkbox inside its row, not the row itself.
        row(tags(activity), tag).findViewById(R.id.checkbox).performClick();
        waitFor(() -> news(activity).getAdapter().getItemCount() == expectedNews);
    }

    @Test
    public void aNewsItemOpensItsPage() {
        HotListActivity activity = openList();
        tapRow(news(activity), 1);
        Intent it = nextStarted(activity);
        // Row 1 holds news item "2".
        assertEquals("2", it.getStringExtra("NEWS_ID"));
        HotDetailActivity detail = open(HotDetailActivity.class, it);
        assertEquals("https://m.app.example//news/2", shadowOf((WebView) detail.findViewById(R.id.content_view)).getLastLoadedUrl());
    }

    @Test
    public void tickingTagsReloadsTheNewsForThem() {
        HotListActivity activity = openList();
        // Ticking tag 4 gives 2 items, adding tag 3 gives 6, and unticking 4 leaves 4. These
        // counts fit a list that holds the news of all ticked tags and reloads on every toggle.
        tick(activity, 4, 2);
        tick(activity, 3, 6);
        tick(activity, 4, 4);
        tapRow(news(activity), 0);
        assertEquals("3", nextStarted(activity).getStringExtra("NEWS_ID"));
    }

    @Test
    public void aReusedRowShowsEveryPictureOfItsNextItem() {
        RecyclerView list = news(openList());
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created with the view type of position 5 and then bound three times, as a
        // recycled row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(5));
        // news 3 has one picture, news 9 none, news 6 three
        for (int position : new int[]{2, 8, 5}) {
            adapter.onBindViewHolder(holder, position);
        }
        for (int id : new int[]{R.id.layout_image, R.id.image_view2, R.id.image_view3}) {
            // After items with one picture and then none, the three-picture item must make all
            // three image views visible again.
            assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theNextPageAndRefresh() {
        HotListActivity activity = openList();
        // From here on, first-page requests are counted, and the failed refresh must be the only
        // one.
        AtomicInteger firstPages = countSent("\"PageIndex\":1");
        // The refresh request fails, so the list keeps its ten old items.
        failNext("\"PageIndex\":1");
        activity.onRefresh();
        waitForToast("网络连接失败");
        row(news(activity), 9);
        // Reaching row 9 must load page 2, giving 12 items, without requesting page 1 again.
        waitFor(() -> news(activity).getAdapter().getItemCount() == 12);
        assertEquals(1, firstPages.get());
        reloads(news(activity), activity::onRefresh);
    }
}
