/*
 * Robolectric tests for the camp list screen: the list tab with paging, search and city switching,
 * and the map tab with one marker per camp. Each test builds the activity through AppTestCase
 * helpers, waits until rows or map overlays reach an expected count, then checks texts and the
 * intents the screen starts. The map fragment is held in a static field of CampListMapFragment, so
 * the map tests clear that field by reflection before opening the activity and start from a fresh
 * instance.
 */
package com.belnofen.app.ui.camp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.ui.camp.fragment.CampListMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CampListActivityTest extends AppTestCase {

    /**
     * Walks every overlay, casts it to Marker and compares the id of the CampInfo stored under
     * "CAMP_INFO" in its extra bundle, returning the first match or null when no marker carries
     * that id; any overlay that is not a Marker would fail the cast.
     */
    private static Marker marker(BaiduMap map, int campId) {
        for (Overlay o : map.getOverlays()) {
            if (((CampInfo) ((Marker) o).getExtraInfo().getSerializable("CAMP_INFO")).getId() == campId) {
                return (Marker) o;
            }
        }
        return null;
    }

    @Test
    public void campsByCityAndSearchKey() {
        // The city list is cached before opening, so the label starts at 北京 and the picker later
        // receives exactly 4 cities.
        cacheCities();
        CampListActivity activity = open(CampListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("北京", text(activity, R.id.tvCity));
        waitForRows(list, 10);
        // The request for the second page is made to fail, so the first scroll to the end only
        // shows the failure toast and the list stays at 10 rows; scrolling back to the end asks
        // again and the list grows to 12.
        failNext("pageindex=2");
        scrollToEnd(list);
        waitForToast("网络连接失败");
        scrollBackToEnd(list);
        waitForRows(list, 12);
        assertEquals("￥260.0/天", rowText(list, 0, R.id.tvPrice));
        // Row 2 is a camp that cannot be booked, so its price field shows that text instead of a
        // daily price.
        assertEquals("暂不支持预定", rowText(list, 2, R.id.tvPrice));
        assertEquals("距离我：约18.5公里", rowText(list, 2, R.id.text_distance));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("怀柔");
        click(activity, R.id.ibSearch);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.title_text).equals("怀柔雁栖湖营地"));
        tapRow(list, 0);
        Intent details = nextStarted(activity);
        assertEquals(CampsiteDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The search left one row, camp 2, and tapping it passes that id to the details screen.
        assertEquals(2, details.getIntExtra("camp_id", 0));

        click(activity, R.id.tvCity);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(4, ((List<?>) picker.getSerializableExtra("city_list")).size());
        // The picker's result names the new city and its id; the label follows it at once and the
        // list reloads for that city.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CITY", "上海").putExtra("ID", 2));
        assertEquals("上海", text(activity, R.id.tvCity));
        // The search box still holds 怀柔 after the city change, so the Shanghai list comes back
        // empty rather than full.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("崇明");
        click(activity, R.id.ibSearch);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.title_text).equals("崇明岛房车营地"));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("怀柔");
        click(activity, R.id.ibSearch);
        // Searching 怀柔 again while 上海 is chosen finds nothing, which shows the key is matched only
        // within the chosen city.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void withoutACachedCityListTheCityLabelSaysSo() {
        cityLabelWithoutACachedList(CampListActivity.class);
    }

    /**
     * Sets the static instance field to null through reflection so CampListMapFragment.getInstance
     * builds a new fragment for the next activity.
     */
    private static void forgetTheMapFragment() throws Exception {
        Field single = CampListMapFragment.class.getDeclaredField("sCampListMapFragment");
        single.setAccessible(true);
        single.set(null, null);
    }

    private static void selectTab(Activity activity, int position) {
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
    }

    /** Shows the map tab and waits for the camps around the device to stand on it. */
    private static View mapTabWithCamps(Activity activity) {
        // Tab position 1 is the map; 12 overlays is the number of camps returned around the device
        // at the starting zoom.
        selectTab(activity, 1);
        View card = CampListMapFragment.getInstance().getView();
        assertEquals(View.VISIBLE, card.getVisibility());
        BaiduMap map = ((MapView) card.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getOverlays().size() == 12);
        return card;
    }

    @Test
    public void theMapShowsCampsAroundAndMoreWhenZoomedOut() throws Exception {
        forgetTheMapFragment();
        cacheCities();
        CampListActivity activity = open(CampListActivity.class);
        View card = mapTabWithCamps(activity);
        BaiduMap map = ((MapView) card.findViewById(R.id.mapView)).getMap();
        assertEquals("12.8KM", ((TextView) card.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("北京通州运河路19号", ((TextView) card.findViewById(R.id.tvLocation)).getText().toString());

        // Clicking a marker fills the card with that camp: camp 7 is free, while camp 2 is 69.9 km
        // away at 120 a day, and the detail button then opens camp 2.
        map.performMarkerClick(marker(map, 7));
        assertEquals("免费", ((TextView) card.findViewById(R.id.tvPrice)).getText().toString());
        map.performMarkerClick(marker(map, 2));
        assertEquals("69.9KM", ((TextView) card.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("￥120.0/天", ((TextView) card.findViewById(R.id.tvPrice)).getText().toString());
        card.findViewById(R.id.btnCampDetail).performClick();
        assertEquals(2, nextStarted(activity).getIntExtra("camp_id", 0));

        // Zooming out to 0 widens the area asked for, so camp 13 appears while camp 14 stays out,
        // taking the map from 12 to 13 markers.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(0).build()));
        waitFor(() -> marker(map, 13) != null);
        assertTrue(marker(map, 14) == null);
        assertEquals(13, map.getOverlays().size());

        // back on the map tab it stands at zoom 10 again and asks for the camps around once
        AtomicInteger asked = countSent("si.campsite.where");
        selectTab(activity, 0);
        selectTab(activity, 1);
        waitFor(() -> map.getOverlays().size() == 12);
        assertEquals(1, asked.get());
    }

    @Test
    public void theMapTabShowsItsCampsAgainWhenTheListIsOpenedASecondTime() throws Exception {
        forgetTheMapFragment();
        cacheCities();
        ActivityController<CampListActivity> first = Robolectric.buildActivity(CampListActivity.class).setup();
        mapTabWithCamps(first.get());
        CampListMapFragment old = CampListMapFragment.getInstance();
        // Destroying the first activity must drop the static fragment, so getInstance afterwards
        // yields a different object.
        first.pause().stop().destroy();
        assertNotSame(old, CampListMapFragment.getInstance());

        CampListActivity again = open(CampListActivity.class);
        View card = mapTabWithCamps(again);
        // On the list tab the map card is GONE, and selecting the map tab again makes it VISIBLE,
        // so the second activity's card follows the tabs.
        selectTab(again, 0);
        assertEquals(View.GONE, card.getVisibility());
        selectTab(again, 1);
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
