/*
 * Drives the travel list screen end to end: it opens TravelActivity with a travel type in the
 * intent, then checks the header title, the advert banner and list, two tab lists with their
 * paging, and the city picker round trip. The tab helper finds each ViewPager page's fragment by
 * the tag FragmentPagerAdapter gives it, built from the pager id and the position, and reads that
 * page's list. The second test only checks that a type with no adverts ends with the advert block
 * gone.
 */
package com.belnofen.app.ui.travel;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so the tabs get room below the header and the ads. */
@Config(qualifiers = "w360dp-h800dp")
public class TravelActivityTest extends AppTestCase {

    /**
     * Casts the page's popularPickRecyclerView; the fragment must already be attached under that
     * tag, or findFragmentByTag returns null and the chain throws.
     */
    private static RecyclerView tab(TravelActivity activity, int position) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView().findViewById(R.id.popularPickRecyclerView);
    }

    @Test
    public void headerAdsTabsAndTheCityPickerFollowTheTravelType() {
        TravelActivity activity = open(TravelActivity.class, new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class)
                .putExtra("travel_type_value", 1).putExtra("travel_type_title", "自驾游"));
        assertEquals("自驾游", text(activity, R.id.tvTravelType));
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.convenientbanner);
        // The banner's first child's first child is taken as its ViewPager, so this depends on the
        // banner widget's inner layout.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        RecyclerView ads = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Both the two adverts and the one banner page must be in before rows are read; checking
        // either count alone could read a half-filled screen.
        waitFor(() -> ads.getAdapter().getItemCount() == 2 && bannerPages.getAdapter().getCount() == 1);
        assertEquals("冬季特惠线路", rowText(ads, 0, R.id.tvTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_advert).getVisibility());

        RecyclerView popular = tab(activity, 0);
        waitFor(() -> popular.getAdapter().getItemCount() == 10);
        assertEquals("坝上草原三日游", rowText(popular, 0, R.id.tvTitle));
        // Reading row 9, the last row of the first page of 10, brings it on screen; the count then
        // goes from 10 to 12, so the second page carries 2 rows.
        rowText(popular, 9, R.id.tvTitle);
        waitFor(() -> popular.getAdapter().getItemCount() == 12);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView recommended = tab(activity, 1);
        // The second tab fills its own list with 10 rows, apart from the first tab's 12.
        waitFor(() -> recommended.getAdapter().getItemCount() == 10);
        assertEquals("白洋淀水乡游", rowText(recommended, 5, R.id.tvTitle));

        click(activity, R.id.tvTravelCityName);
        // Tapping the city name must start the picker for a result, with the city list as a
        // serializable extra.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        List<CityInfo> cities = (List<CityInfo>) picker.intent.getSerializableExtra("city_list");
        assertEquals("三亚", cities.get(1).getAreaname());
        // Returning RESULT_OK with a CITY extra of 三亚 reloads the recommended tab for that city
        // down to 1 row and relabels the city name, while the popular tab keeps its 12 rows.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("CITY", "三亚"));
        waitFor(() -> recommended.getAdapter().getItemCount() == 1);
        assertEquals("海南环岛七日", rowText(recommended, 0, R.id.tvTitle));
        assertEquals("三亚", text(activity, R.id.tvTravelCityName));
        assertEquals(12, popular.getAdapter().getItemCount());
    }

    @Test
    public void aTypeWithoutAdsHidesTheAdList() {
        TravelActivity activity = open(TravelActivity.class, new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class)
                .putExtra("travel_type_value", 3));
        // Type 3 has no adverts, so the test only waits for layout_advert to become GONE.
        waitFor(() -> activity.findViewById(R.id.layout_advert).getVisibility() == View.GONE);
    }
}
