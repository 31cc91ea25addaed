/*
 * A single test walks the hotel screen through its banner, two tab lists in a ViewPager, paging
 * after a failed request, a city picker result, and a row that opens hotel details. tab finds each
 * page's fragment by the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter
 * gives it. Both fragments must therefore already exist when tab is called.
 */
package com.belnofen.app.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.ui.common.AreaListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HotelActivityTest extends AppTestCase {

    private static RecyclerView tab(HotelActivity activity, int position) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView().findViewById(R.id.hotelRecyclerView);
    }

    @Test
    public void headerTabsByTypeAndTheCityPickerReloadsTheTabShown() {
        HotelActivity activity = open(HotelActivity.class);
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.convenientbanner);
        // The banner's pager is reached as the first child of the banner's first child, so any
        // change to the banner's view tree breaks this lookup.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        waitFor(() -> bannerPages.getAdapter() != null && bannerPages.getAdapter().getCount() == 1);
        RecyclerView move = tab(activity, 0);
        RecyclerView camp = tab(activity, 1);
        waitFor(() -> move.getAdapter().getItemCount() == 10);
        assertEquals("北京房车酒店5号", rowText(move, 0, R.id.tvHotelName));
        assertEquals("￥368.0/起", rowText(move, 0, R.id.tvHotelPrice));
        // The page 2 request fails with a toast. Scrolling back to the end retries it, and the
        // list grows to 11.
        failNext("\"PageIndex\":2");
        row(move, 9);
        waitForToast("网络连接失败");
        scrollBackToEnd(move);
        waitFor(() -> move.getAdapter().getItemCount() == 11);
        // Tab 1 stays empty until it is selected.
        assertEquals(0, camp.getAdapter().getItemCount());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> camp.getAdapter().getItemCount() == 10);
        assertEquals("北京温泉营地酒店", rowText(camp, 0, R.id.tvHotelName));
        click(activity, R.id.layout_city);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AreaListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker gets its cities as a serializable list extra, and two are expected here.
        @SuppressWarnings("unchecked")
        List<CityInfo> cities = (List<CityInfo>) picker.intent.getSerializableExtra("city_list");
        assertEquals(2, cities.size());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("CITY", "上海"));
        // After the city result, only the tab being shown reloads, and it is empty for the new
        // city. The hidden first tab keeps its 11 rows.
        waitFor(() -> camp.getAdapter().getItemCount() == 0);
        assertEquals("上海", text(activity, R.id.tvTravelCityName));
        assertEquals(11, move.getAdapter().getItemCount());

        tapRow(move, 0);
        Intent details = nextStarted(activity);
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 0 of the first tab stands for hotel 16.
        assertEquals(16, details.getIntExtra("hotel_id", 0));
    }
}
