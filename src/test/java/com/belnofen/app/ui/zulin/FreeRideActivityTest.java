/*
 * Tests the free ride car list: with cities cached the city label reads 北京, all 11 rows load, a
 * refresh brings back the same 11, and a filter narrows the list before a row opens the car
 * details. The second test uses a shared helper for the case where no city list is cached.
 */
package com.belnofen.app.ui.zulin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FreeRideActivityTest extends AppTestCase {

    @Test
    public void browseAllPagesFilterAndOpenACar() {
        cacheCities();
        FreeRideActivity activity = open(FreeRideActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("北京", text(activity, R.id.tvCity));
        waitForAllRows(list, 11);
        // reloads runs onRefresh against the list; afterward all 11 rows must load again.
        reloads(list, activity::onRefresh);
        waitForAllRows(list, 11);

        // Filter 8 leaves 5 rows, and the first is car 19.
        filter(activity, 8);
        waitForRows(list, 5);
        tapRow(list, 0);
        Intent details = nextStarted(activity);
        assertEquals(ZulinDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("19", details.getStringExtra("rent_id"));
        // The rental end time extra must equal the string day(2) gives.
        assertEquals(day(2), details.getStringExtra("rent_time_end"));
    }

    @Test
    public void withoutACachedCityListTheCityLabelSaysSo() {
        cityLabelWithoutACachedList(FreeRideActivity.class);
    }
}
