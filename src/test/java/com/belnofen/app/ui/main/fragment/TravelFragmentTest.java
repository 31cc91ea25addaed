/*
 * Tests for the travel tab, opened by passing tab index 2. The hot grid, nav strip and search
 * button must each start their screen with the expected extra. The advert block must show only
 * while the advert list bound to it is non-empty.
 */
package com.belnofen.app.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class TravelFragmentTest extends AppTestCase {

    private MainActivity openTravel() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB, 2));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.travelRecyclerView);
        // Three grid items mean the travel data has loaded, so the nav and advert views are bound
        // as well.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return main;
    }

    @Test
    public void travelTabIsFilledAndTheHotGridOpensAPackage() {
        MainActivity main = openTravel();
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.layout_nav)).getChildCount());
        tapRow((RecyclerView) main.findViewById(R.id.travelRecyclerView), 1);
        Intent travel = nextStarted(main);
        assertEquals(TravelDetailsActivity.class.getName(), travel.getComponent().getClassName());
        // Row 1 of the grid must carry travel id 13; 0 is only the default for a missing extra.
        assertEquals(13, travel.getIntExtra("travel_id", 0));
        ((ViewGroup) main.findViewById(R.id.layout_nav)).getChildAt(3).performClick();
        // The fourth nav entry (index 3) must pass travel type value 4.
        assertEquals(4, nextStarted(main).getIntExtra("travel_type_value", 0));
        click(main, R.id.tvSearch);
        assertEquals("SEARCH_TYPE_TRAVEL", nextStarted(main).getStringExtra("searth_type"));
    }

    @Test
    public void theAdsBlockShowsOnlyWithAds() {
        MainActivity main = openTravel();
        click(main, R.id.ivImage3);
        // The advert tile opens the hotel screen, and the block is visible while the loaded data
        // has adverts.
        assertEquals(HotelActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_advert).getVisibility());
        ((TravelFragment) main.getSupportFragmentManager().findFragmentByTag(TravelFragment.class.getName())).bindAdvert(new ArrayList<>());
        assertEquals(View.GONE, main.findViewById(R.id.layout_advert).getVisibility());
    }
}
