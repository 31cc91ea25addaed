/*
 * Tests the collection menu, which shows one count per collect type and opens the list for a
 * tapped type. After one carpool collection (type 9) is added, the carpool count must read 2.
 * Without a login the screen shows the login toast, starts LoginActivity and leaves the counts
 * empty.
 */
package com.belnofen.app.ui.user;

import android.content.Intent;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.main.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyCollectMenuActivityTest extends AppTestCase {

    @Test
    public void countsPerTypeAndARowOpensItsList() {
        String token = logIn();
        // Type and id are sent as JSON strings here.
        api("si.user.addcollect", "{\"token\":\"" + token + "\",\"type\":\"9\",\"id\":\"2\"}");
        MyCollectMenuActivity activity = open(MyCollectMenuActivity.class);
        // An empty camp count means the counts have not arrived yet.
        waitFor(() -> !text(activity, R.id.tvCampNum).isEmpty());
        assertEquals("2", text(activity, R.id.tvCampNum));
        assertEquals("1", text(activity, R.id.tvActivityNum));
        assertEquals("1", text(activity, R.id.tvRefitNum));
        assertEquals("1", text(activity, R.id.tvTravelNoteNum));
        assertEquals("1", text(activity, R.id.tvRoomNum));
        assertEquals("2", text(activity, R.id.tvCarpoolNum));
        click(activity, R.id.layout_hotel_room_collect);
        Intent next = nextStarted(activity);
        assertEquals(MyCollectActivity.class.getName(), next.getComponent().getClassName());
        // The hotel room row opens the list with type 10, passed as a string.
        assertEquals("10", next.getStringExtra("collect_type"));
    }

    @Test
    public void withoutLoginTheUserIsSentToLogin() {
        MyCollectMenuActivity activity = open(MyCollectMenuActivity.class);
        waitForToast("您没有登录或登录已过期");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("", text(activity, R.id.tvCampNum));
    }
}
