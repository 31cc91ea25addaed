/*
 * Robolectric tests for the carpool list: its first page and paging, its search box, the city
 * picker it opens, and the details screen a row leads to. A second test makes the area request
 * fail and checks that the refresh spinner is not left running.
 */
package com.belnofen.app.ui.carpool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.ui.common.AreaListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CarpoolActivityTest extends AppTestCase {

    @Test
    public void listFollowsTheChosenCityAndSearchKey() {
        CarpoolActivity activity = open(CarpoolActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // With no city chosen the list starts at 北京 and a first page of 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("北京", text(activity, R.id.tvCity));
        assertEquals("北京-西安 房车拼车", rowText(list, 0, R.id.tvTitle));
        assertEquals("￥280.0/人起", rowText(list, 0, R.id.tvPrice));
        assertEquals("北京→西安", rowText(list, 0, R.id.tvArea));
        assertEquals("还可拼3人", rowText(list, 0, R.id.tvCount));
        assertEquals("已发车", rowText(list, 3, R.id.tvFlag));
        failNext("\"PageIndex\":2");
        // Binding row 9, the last of the first page, asks for page 2, which is set to fail; the
        // retry after scrolling back grows the list to 12.
        row(list, 9);
        waitForToast("网络连接失败");
        scrollBackToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ((EditText) activity.findViewById(R.id.etSearch)).setText("三亚");
        click(activity, R.id.ibSearch);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("北京→三亚", rowText(list, 1, R.id.tvArea));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("");
        click(activity, R.id.tvCity);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AreaListActivity.class.getName(), picker.intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<CityInfo> cities = (List<CityInfo>) picker.intent.getSerializableExtra("city_list");
        assertEquals("上海", cities.get(1).getAreaname());
        // The result carries only CITY with no ID extra, and the list still reloads for 上海.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("CITY", "上海"));
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "上海→成都".equals(rowText(list, 0, R.id.tvArea)));
        assertEquals("上海", text(activity, R.id.tvCity));

        tapRow(list, 0);
        Intent details = nextStarted(activity);
        assertEquals(CarpoolDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first 上海 row is carpool 13, and its id reaches the details screen in "carpool_id".
        assertEquals(13, details.getIntExtra("carpool_id", 0));
    }

    @Test
    public void whenTheAreasFailTheSpinnerStops() {
        // Failing the area request at start must still stop the swipe refresh spinner after the
        // failure toast.
        failNext("si.carpool.area");
        CarpoolActivity activity = open(CarpoolActivity.class);
        waitForToast("网络连接失败");
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
