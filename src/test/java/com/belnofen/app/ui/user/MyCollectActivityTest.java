/*
 * Tests the list of collected items for one collect type. list opens MyCollectActivity with a
 * collect_type string and waits until its adapter, read as a field, has rows. The tests check that
 * a camp collected from its own screen shows up, that a second page is appended, and that tapping
 * a row of each type starts that type's detail screen with the right id extra.
 */
package com.belnofen.app.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.activity.EventDetailsActivity;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.ui.carpool.CarpoolDetailsActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;
import com.belnofen.app.ui.zulin.ZulinDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectActivityTest extends AppTestCase {

    private static MyCollectActivity list(String type) {
        MyCollectActivity activity = open(MyCollectActivity.class,
                new Intent().putExtra("collect_type", type));
        // Any row count above zero is enough here; callers wait for the exact count they need.
        waitFor(() -> activity.mCollectAdapter.getItemCount() > 0);
        return activity;
    }

    @Test
    public void aCampCollectedFromItsScreenShowsInTheList() {
        logIn();
        CampsiteDetailsActivity camp = open(CampsiteDetailsActivity.class, new Intent().putExtra("camp_id", 3));
        shadowOf(camp).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        MyCollectActivity activity = list("1");
        // The list must reach 3 rows, with the newly collected camp at position 2.
        waitFor(() -> activity.mCollectAdapter.getItemCount() == 3);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        tapRow(recyclerView, 2);
        View row = recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals("延庆八达岭营地", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        Intent next = nextStarted(activity);
        assertEquals(CampsiteDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("camp_id", 0));
    }

    @Test
    public void aSecondPageIsAddedAtTheEnd() {
        String token = logIn();
        // Ten camps, ids 3 to 12, join the user's collections, for 12 rows in all.
        for (int id = 3; id <= 12; id++) {
            api("si.user.addcollect", "{\"token\":\"" + token + "\",\"type\":1,\"id\":" + id + "}");
        }
        MyCollectActivity activity = list("1");
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitForRows(recyclerView, 10);
        // The first page holds 10 rows; scrolling to the end loads the remaining 2.
        scrollToEnd(recyclerView);
        waitForRows(recyclerView, 12);
        assertEquals("海坨山谷营地", rowText(recyclerView, 11, R.id.title_text));
    }

    @Test
    public void anItemOpensTheScreenOfItsType() {
        logIn();
        // Each case is the collect type, the expected screen, the extra key and its value; types 3
        // and 4 both open articles, types 8 and 10 both open the hotel screen under different
        // keys, and type 6 passes its id as a string.
        Object[][] cases = {
                {"2", EventDetailsActivity.class, "activity_id", 2},
                {"3", ArticleDetailsActivity.class, "article_Id", 13},
                {"4", ArticleDetailsActivity.class, "article_Id", 1},
                {"6", ZulinDetailsActivity.class, "rent_id", "1"},
                {"7", TravelDetailsActivity.class, "travel_id", 1},
                {"8", HotelDetailsActivity.class, "hotel_id", 1},
                {"9", CarpoolDetailsActivity.class, "carpool_id", 1},
                {"10", HotelDetailsActivity.class, "hotel_room_id", 11},
        };
        for (Object[] c : cases) {
            MyCollectActivity activity = list((String) c[0]);
            tapRow((RecyclerView) activity.findViewById(R.id.recyclerView), 0);
            Intent next = nextStarted(activity);
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // Comparing through get keeps the value's type, so the string "1" for type 6 would not
            // match an int 1.
            assertEquals(c[3], next.getExtras().get((String) c[2]));
        }
    }
}
