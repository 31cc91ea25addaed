package com.belnofen.app.ui.hot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;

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
        waitFor(() -> tags(activity).getAdapter().getItemCount() == 5 && news(activity).getAdapter().getItemCount() == 10);
        return activity;
    }

    private static void tick(HotListActivity activity, int tag, int expectedNews) {
        row(tags(activity), tag).findViewById(R.id.checkbox).performClick();
        waitFor(() -> news(activity).getAdapter().getItemCount() == expectedNews);
    }

    @Test
    public void aNewsItemOpensItsPage() {
        HotListActivity activity = openList();
        tapRow(news(activity), 1);
        Intent it = nextStarted(activity);
        assertEquals("2", it.getStringExtra("NEWS_ID"));
        HotDetailActivity detail = open(HotDetailActivity.class, it);
        assertEquals("https://m.app.example//news/2", shadowOf((WebView) detail.findViewById(R.id.content_view)).getLastLoadedUrl());
    }

    @Test
    public void tickingTagsReloadsTheNewsForThem() {
        HotListActivity activity = openList();
        tick(activity, 4, 2);
        tick(activity, 3, 6);
        tick(activity, 4, 4);
        tapRow(news(activity), 0);
        assertEquals("3", nextStarted(activity).getStringExtra("NEWS_ID"));
    }

    @Test
    public void theNextPageAndRefresh() {
        HotListActivity activity = openList();
        row(news(activity), 9);
        waitFor(() -> news(activity).getAdapter().getItemCount() == 12);
        activity.onRefresh();
        waitFor(() -> news(activity).getAdapter().getItemCount() == 10);
    }
}
