/*
 * Checks how AdvertRedirect turns an advert's paramtype and paramval into the screen it opens,
 * case by case for types 0 to 18. Each case builds an AdvertInfo from JSON, redirects from a bare
 * Activity and reads the started intent back. The activity field must therefore be set by open
 * before any redirect call. Some types, and some values of type 12, start nothing, which shows up
 * as a null intent.
 */
package com.belnofen.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.ui.activity.ActivityListActivity;
import com.belnofen.app.ui.activity.EventDetailsActivity;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.article.CarModifyListActivity;
import com.belnofen.app.ui.article.TravelNotesListActivity;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.carpool.CarpoolDetailsActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.hot.HotDetailActivity;
import com.belnofen.app.ui.hot.HotListActivity;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.travel.TravelActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;
import com.belnofen.app.utils.wrapper.JsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AdvertRedirectTest extends AppTestCase {

    /**
     * Shared by both helpers and set at the top of the test.
     */
    private Activity activity;

    private Intent redirect(int type, String val) {
        // paramval always goes in as a JSON string. The asserts show that some screens receive it
        // as an int extra, such as camp_id 3, and others as the string itself, such as NEWS_ID
        // "6".
        AdvertInfo advert = JsonUtils.json2Obj("{\"title\":\"标题\",\"paramtype\":" + type + ",\"paramval\":\"" + val + "\"}", AdvertInfo.class);
        AdvertRedirect.redirect(activity, advert);
        return nextStarted(activity);
    }

    /** Checks the screen opened and its extra (key, value), or only the screen when key is null. */
    private Intent opens(int type, String val, Class<?> screen, String key, Object value) {
        Intent it = redirect(type, val);
        // The type:value pair labels each failure message, so a broken case names itself.
        assertEquals(type + ":" + val, screen.getName(), it.getComponent().getClassName());
        if (key != null) {
            assertEquals(type + ":" + val, value, it.getExtras().get(key));
        }
        return it;
    }

    @Test
    public void everyParamtypeOpensItsScreen() {
        activity = open(Activity.class);
        // Types 0 and 5 both open the web screen, with paramval as the address and the advert's
        // title as the screen title.
        assertEquals("标题", opens(0, "https://m.a.example/p", CommonWebViewActivity.class, CommonWebViewActivity.EXTRA_URL,
                "https://m.a.example/p").getStringExtra(CommonWebViewActivity.EXTRA_TITLE));
        opens(1, "3", CampsiteDetailsActivity.class, "camp_id", 3);
        opens(2, "4", EventDetailsActivity.class, "activity_id", 4);
        opens(3, "5", ArticleDetailsActivity.class, "article_Id", 5);
        opens(4, "6", HotDetailActivity.class, "NEWS_ID", "6");
        assertEquals("标题", opens(5, "https://m.b.example/q", CommonWebViewActivity.class, CommonWebViewActivity.EXTRA_URL,
                "https://m.b.example/q").getStringExtra(CommonWebViewActivity.EXTRA_TITLE));
        // Type 6 chooses one of the three rental lists by value 1, 2 or 3, with no extra checked.
        opens(6, "1", ZulinListActivity.class, null, null);
        opens(6, "2", SpecialCarActivity.class, null, null);
        opens(6, "3", FreeRideActivity.class, null, null);
        // Type 7 opens nothing.
        assertNull(redirect(7, "1"));
        // Type 8 passes both the value, as an int, and the advert's title on to the travel list.
        assertEquals("标题", opens(8, "2", TravelActivity.class, "travel_type_value", 2).getStringExtra("travel_type_title"));
        opens(9, "7", TravelDetailsActivity.class, "travel_id", 7);
        opens(10, "", CarpoolActivity.class, null, null);
        opens(11, "8", CarpoolDetailsActivity.class, "carpool_id", 8);
        // Type 12 opens the hotel screen for values 2 and 3 but nothing for 1.
        assertNull(redirect(12, "1"));
        opens(12, "2", HotelActivity.class, null, null);
        opens(12, "3", HotelActivity.class, null, null);
        opens(13, "9", HotelDetailsActivity.class, "hotel_id", 9);
        opens(14, "", CampListActivity.class, null, null);
        opens(15, "", ActivityListActivity.class, null, null);
        opens(16, "", HotListActivity.class, null, null);
        // Type 17 sends values 1 and 3 to the travel notes list, with the value as article_type,
        // and sends 2 to the car modification list.
        opens(17, "1", TravelNotesListActivity.class, "article_type", 1);
        opens(17, "3", TravelNotesListActivity.class, "article_type", 3);
        opens(17, "2", CarModifyListActivity.class, null, null);
        // Type 18, the first value past those listed, opens nothing.
        assertNull(redirect(18, "1"));
    }
}
