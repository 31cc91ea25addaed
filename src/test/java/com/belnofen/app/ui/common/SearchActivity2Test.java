/*
 * These tests pick a category checkbox, type a key, press search, and check which list screen
 * starts with the key in "search_key". BOXES and LISTS are parallel arrays: index i pairs a
 * checkbox with the list activity it must open, so both arrays need the same length and order. The
 * "searth_type" extra chooses which box starts checked, and blank input is refused with a toast.
 * Past searches come back as history rows on a later opening, and tapping a row repeats both its
 * category and its key.
 */
package com.belnofen.app.ui.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.travel.TravelSearchResultActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchActivity2Test extends AppTestCase {

    /**
     * The order of these boxes must match LISTS entry for entry.
     */
    private static final int[] BOXES = {R.id.cbRent, R.id.cbSpecial, R.id.cbFree, R.id.cbTravel, R.id.cbCarpool, R.id.cbHotel, R.id.cbCamp};
    private static final Class<?>[] LISTS = {ZulinListActivity.class, SpecialCarActivity.class, FreeRideActivity.class,
            TravelSearchResultActivity.class, CarpoolActivity.class, HotelActivity.class, CampListActivity.class};

    private static SearchActivity2 openSearch(String type) {
        // The extra key is used exactly as spelled here.
        return open(SearchActivity2.class, new Intent().putExtra("searth_type", type));
    }

    private static Intent search(SearchActivity2 activity, int box, String key) {
        click(activity, box);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(key);
        click(activity, R.id.tvSearch);
        // This returns null when the search started nothing, which the blank-text test relies on.
        return nextStarted(activity);
    }

    @Test
    public void everyCategoryOpensItsListWithTheKey() {
        SearchActivity2 activity = openSearch(null);
        for (int i = 0; i < BOXES.length; i++) {
            // Each key carries its index, so a key left over from the previous search would fail
            // the check.
            Intent it = search(activity, BOXES[i], "房车" + i);
            assertEquals(LISTS[i].getName(), it.getComponent().getClassName());
            assertEquals("房车" + i, it.getStringExtra("search_key"));
        }
    }

    @Test
    public void theCallerPicksTheCategoryAndBlankTextIsRefused() {
        // With no type extra, the first box starts checked.
        assertTrue(((CheckBox) openSearch(null).findViewById(R.id.cbRent)).isChecked());
        SearchActivity2 activity = openSearch("SEARCH_TYPE_TRAVEL");
        assertTrue(((CheckBox) activity.findViewById(R.id.cbTravel)).isChecked());
        // Two spaces count as blank, so the input is trimmed before it is checked.
        assertNull(search(activity, R.id.cbTravel, "  "));
        waitForToast("请输入搜索内容");
    }

    @Test
    public void searchesAreKeptAndAHistoryEntrySearchesAgain() {
        SearchActivity2 first = openSearch(null);
        search(first, R.id.cbFree, "大通");
        search(first, R.id.cbCamp, "营地|露营");
        SearchActivity2 again = openSearch(null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.recyclerView);
        // Two searches give two rows, listed in the order they were searched. The camp key keeps
        // its '|' intact.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("营地|露营", rowText(history, 1, android.R.id.text1));
        tapRow(history, 1);
        // A history row remembers its category, so row 1 reopens the camp list and row 0 reopens
        // the free ride list with its key.
        assertEquals(CampListActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        tapRow(history, 0);
        Intent it = nextStarted(again);
        assertEquals(FreeRideActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("大通", it.getStringExtra("search_key"));
        // Before the free ride list opens, the backend's search areas are stored under "area_list"
        // in preferences.
        AppPreferences.getInstance().put(again, "area_list", api("si.common.searcharea", "{}").toString());
        RecyclerView cars = (RecyclerView) open(FreeRideActivity.class, it).findViewById(R.id.recyclerView);
        // The key "大通" is expected to yield exactly two results.
        waitFor(() -> cars.getAdapter().getItemCount() == 2);
    }
}
