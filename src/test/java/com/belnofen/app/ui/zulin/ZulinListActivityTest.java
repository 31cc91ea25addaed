/*
 * Drives the self-drive list through loading, refreshing, date picking, city choice and filters,
 * and checks which car and dates a tapped row hands to the details screen. The helpers rows,
 * pullToRefresh and pick are static and not private, so other tests in the package can reuse them.
 * pullToRefresh calls the swipe layout's listener by reflection, and pick answers whichever alert
 * dialog is newest. The city tests store a location and sometimes a new cached city list before
 * each open, so each opening sees a different combination.
 */
package com.belnofen.app.ui.zulin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The self-drive list, and the rules the three rental lists share. */
public class ZulinListActivityTest extends AppTestCase {

    static RecyclerView rows(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    public static void pullToRefresh(Activity activity) {
        try {
            // The listener sits in the support library's private mListener field. Calling it runs
            // the same refresh as a swipe without faking touch events. If that field is renamed,
            // the lookup fails here.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at once instead
            // of going on without a refresh.
            throw new AssertionError(e);
        }
    }

    /** Chooses the option at index in the picker now shown. */
    static void pick(int index) {
        // Takes the newest alert dialog, so pick must be called right after the action that opened
        // the picker.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsePickDatesFilterAndOpenACar() {
        cacheCities();
        ZulinListActivity activity = open(ZulinListActivity.class);
        RecyclerView list = rows(activity, R.id.zulinRecyclerView);
        assertEquals("北京", text(activity, R.id.tvCity));
        waitForAllRows(list, 11);
        reloads(list, () -> pullToRefresh(activity));
        waitForAllRows(list, 11);

        click(activity, R.id.tvTakeTime);
        // The first pick sets the take date, and the half-second idle lets what it scheduled run
        // before the second picker is answered. Only that second pick is expected to reload the
        // list, and the labels end at day(1) and day(4).
        pick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        reloads(list, () -> pick(2));
        waitForAllRows(list, 11);
        assertEquals(day(1), text(activity, R.id.tvTakeTime));
        assertEquals(day(4), text(activity, R.id.tvReturnTime));

        // Options 2 and 8 together leave two rows. Row 1 is car 9, and the dates passed on are the
        // ones picked above.
        filter(activity, 2, 8);
        waitForRows(list, 2);
        tapRow(list, 1);
        Intent details = nextStarted(activity);
        assertEquals(ZulinDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9", details.getStringExtra("rent_id"));
        assertEquals(day(1), details.getStringExtra("rent_time_start"));
        assertEquals(day(4), details.getStringExtra("rent_time_end"));
    }

    /**
     * Stores a located city as JSON under location_info, opens the list with an optional area_id,
     * and checks both the number of rows loaded and the city label.
     */
    private static void showsCity(String city, int rows, String areaId, String location) {
        AppPreferences.getInstance().put(RuntimeEnvironment.getApplication(), "location_info", location);
        ZulinListActivity activity = open(ZulinListActivity.class, new Intent().putExtra("area_id", areaId));
        waitForAllRows(rows(activity, R.id.zulinRecyclerView), rows);
        assertEquals(city, text(activity, R.id.tvCity));
    }

    @Test
    public void theCityComesFromTheCachedList() {
        ZulinListActivity activity = open(ZulinListActivity.class);
        // With no cached city list, the screen reports it by toast and loads no rows.
        waitForToast("获取城市列表失败，请重启APP");
        assertEquals(0, rows(activity, R.id.zulinRecyclerView).getAdapter().getItemCount());

        cacheCities();
        String shanghai = "{\"cityCode\":\"289\",\"province\":\"上海市\"}";
        String chengdu = "{\"cityCode\":\"75\",\"province\":\"四川省\"}";
        // An explicit area_id 2 gives Shanghai even with a Sichuan location. Without area_id, a
        // Shanghai location gives Shanghai, and a Sichuan location gives Beijing with the default
        // cache.
        showsCity("上海", 1, "2", chengdu);
        showsCity("上海", 1, null, shanghai);
        showsCity("北京", 11, null, chengdu);
        // The city chosen without a matching location follows the cached list. With Shanghai and
        // id 0 全国 it becomes 全国 with 12 rows; with Shanghai listed before Beijing it becomes
        // Shanghai.
        cacheCities("{\"body\":{\"dr_city\":[{\"id\":2,\"areaname\":\"上海\"},{\"id\":0,\"areaname\":\"全国\"}]}}");
        showsCity("全国", 12, null, chengdu);
        cacheCities("{\"body\":{\"dr_city\":[{\"id\":2,\"areaname\":\"上海\"},{\"id\":1,\"areaname\":\"北京\"}]}}");
        showsCity("上海", 1, null, chengdu);
    }

    @Test
    public void aPickedCityOrAFilterReloadsTheList() {
        cacheCities();
        ZulinListActivity activity = open(ZulinListActivity.class);
        RecyclerView list = rows(activity, R.id.zulinRecyclerView);
        waitForAllRows(list, 11);
        click(activity, R.id.tvCity);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is started for a result and receives the cached list of three cities. Results
        // are fed back by hand: Shanghai, id 2, gives one row, then Beijing, id 1, gives all
        // eleven.
        assertEquals(3, ((List<?>) picker.getSerializableExtra("city_list")).size());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CITY", "上海").putExtra("ID", 2));
        assertEquals("上海", text(activity, R.id.tvCity));
        waitForRows(list, 1);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CITY", "北京").putExtra("ID", 1));
        waitForAllRows(list, 11);

        // Options 2 and 3 together give four rows, and filtering with 3 alone then brings back all
        // eleven.
        filter(activity, 2, 3);
        waitForRows(list, 4);
        filter(activity, 3);
        waitForAllRows(list, 11);
    }

    @Test
    public void aCarOpensOnlyWithBothDates() {
        cacheCities();
        ZulinListActivity activity = open(ZulinListActivity.class);
        RecyclerView list = rows(activity, R.id.zulinRecyclerView);
        // Waits only for the first rows, since the taps below need just row 0.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((TextView) activity.findViewById(R.id.tvReturnTime)).setText("还车");
        tapRow(list, 0);
        waitForToast("请选择还车时间");
        ((TextView) activity.findViewById(R.id.tvTakeTime)).setText("取车");
        tapRow(list, 0);
        waitForToast("请选择还车时间");
        ((TextView) activity.findViewById(R.id.tvReturnTime)).setText(day(2));
        tapRow(list, 0);
        waitForToast("请选择取车时间");
        // None of the three taps started the details screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void withoutACachedCityListTheCityLabelSaysSo() {
        cityLabelWithoutACachedList(ZulinListActivity.class);
    }
}
