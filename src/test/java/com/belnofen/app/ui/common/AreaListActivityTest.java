/*
 * Robolectric tests for the city picker. A plain activity launches it with a list of cities built
 * from a comma-separated string, then the tests check the pinyin order of the rows, the sticky
 * letter headers, the side bar that scrolls to a letter, the current-location first row and the
 * CITY and ID extras returned for a chosen row.
 */
package com.belnofen.app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.utils.PinyinCityComparator;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AreaListActivityTest extends AppTestCase {

    /**
     * 23 names; the first, 全国, is given an empty name and id 0 when the list is built.
     */
    private static final String NAMES = "全国,北京,上海,广州,深圳,杭州,南京,成都,武汉,西安,昆明,三亚,青岛,重庆,厦门,长沙,大连,天津,苏州,哈尔滨,济南,拉萨,银川";

    private static AreaListActivity pick() {
        return pick(NAMES);
    }

    /** Opens the picker the way a list screen does, with the cities named (ids in that order, 全国 = 0). */
    private static AreaListActivity pick(String list) {
        ArrayList<CityInfo> cities = new ArrayList<>();
        // The limit of -1 keeps trailing empty strings, so "全国,北京,,上海," yields 5 cities with empty
        // names at indexes 2 and 4.
        String[] names = list.split(",", -1);
        for (int i = 0; i < names.length; i++) {
            CityInfo city = new CityInfo();
            city.setId(i);
            city.setAreaname(i == 0 ? "" : names[i]);
            cities.add(city);
        }
        // A plain activity stands in as the caller so the intent launch starts can be captured and
        // replayed into the picker.
        Activity caller = open(Activity.class);
        AreaListActivity.launch(caller, cities);
        return open(AreaListActivity.class, nextStarted(caller));
    }

    private static String name(RecyclerView list, int position) {
        return rowText(list, position, R.id.mName);
    }

    private static Intent choose(AreaListActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Reading the row's name first brings that row into being before its view is looked up by
        // position.
        name(list, position);
        list.getLayoutManager().findViewByPosition(position).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void citiesAreSortedUnderStickyLettersAndTheChosenOneIsReturned() {
        AreaListActivity activity = pick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Row 0 is the current location, 北京, ahead of the sorted cities, so 23 names plus that row
        // give 24 rows ending at index 23, 银川.
        assertEquals("北京", name(list, 0));
        assertEquals("北京", name(list, 1));
        assertEquals("大连", name(list, 5));
        // 全国 has an empty name yet is sorted under Q, at row 13.
        assertEquals("全国", name(list, 13));
        assertEquals("银川", name(list, 23));
        StickyRecyclerHeadersAdapter headers = (StickyRecyclerHeadersAdapter) list.getAdapter();
        // Rows 2 to 4 are the C cities and share one header, while row 5, 大连, starts D.
        assertEquals(headers.getHeaderId(2), headers.getHeaderId(4));
        assertFalse(headers.getHeaderId(4) == headers.getHeaderId(5));
        RecyclerView.ViewHolder head = headers.onCreateHeaderViewHolder(list);
        headers.onBindHeaderViewHolder(head, 3);
        assertEquals("C", ((TextView) head.itemView.findViewById(R.id.mHead)).getText().toString());
        // 昆明 is index 10 in the name string, so its id is 10 too.
        Intent chosen = choose(activity, 10);
        assertEquals("昆明", chosen.getStringExtra("CITY"));
        assertEquals(10, chosen.getIntExtra("ID", -2));
        // The location row returns id 1, the id of 北京 in the list.
        assertEquals(1, choose(pick(), 0).getIntExtra("ID", -2));
    }

    @Test
    public void citiesWithoutANameComeLastUnderHash() {
        AreaListActivity activity = pick("全国,北京,,上海,");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // 全国 sorts under Q after 北京, so 上海 lands at row 3 and the two nameless cities follow at
        // rows 4 and 5.
        assertEquals("上海", name(list, 3));
        assertEquals("", name(list, 5));
        StickyRecyclerHeadersAdapter headers = (StickyRecyclerHeadersAdapter) list.getAdapter();
        // The header id of a nameless city is the character code of '#', and both such rows share
        // it.
        assertEquals('#', headers.getHeaderId(4));
        assertEquals(headers.getHeaderId(4), headers.getHeaderId(5));
        CityInfo first = new CityInfo();
        CityInfo second = new CityInfo();
        first.setSortkey("#");
        second.setSortkey("#");
        // Two cities both keyed "#" compare as equal, leaving their order to the sort.
        assertEquals(0, new PinyinCityComparator().compare(first, second));
    }

    private static LinearLayoutManager layOut(RecyclerView list) {
        // Laying out at 480 by 300 px lets the layout manager report which positions are visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        return (LinearLayoutManager) list.getLayoutManager();
    }

    @Test
    public void theSideBarJumpsToItsLetter() {
        AreaListActivity activity = pick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Before the touch, row 10 lies below the visible area.
        assertTrue(layOut(list).findLastVisibleItemPosition() < 10);
        View bar = activity.findViewById(R.id.quickSideBarView);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 800);
        // 16 letters (当前, B, C, D, G, H, J, K, ...): K (昆明, row 10) is the eighth.
        float h = (800 - bar.getPaddingTop() - bar.getPaddingBottom()) / 16f;
        long t = SystemClock.uptimeMillis();
        // The touch lands at 7.5 slot heights, the middle of the eighth slot, K.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, bar.getPaddingTop() + 7.5f * h, 0));
        LinearLayoutManager rows = layOut(list);
        assertTrue(rows.findFirstVisibleItemPosition() <= 10 && rows.findLastVisibleItemPosition() >= 10);
    }

    @Test
    public void withoutALocationTheFirstRowSaysSoAndReturnsNoId() {
        // An empty location_info stands for no known location.
        AppPreferences.getInstance().put(org.robolectric.RuntimeEnvironment.getApplication(), "location_info", "");
        AreaListActivity activity = pick();
        assertEquals("获取定位失败", name((RecyclerView) activity.findViewById(R.id.recyclerView), 0));
        Intent chosen = choose(activity, 0);
        assertEquals("获取定位失败", chosen.getStringExtra("CITY"));
        // The failure row returns its text as CITY and no ID extra at all.
        assertFalse(chosen.hasExtra("ID"));
    }
}
