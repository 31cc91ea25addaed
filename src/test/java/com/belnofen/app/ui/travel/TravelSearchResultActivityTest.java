/*
 * Opens the travel search results for a key and checks paging, including a failed second page that
 * is retried by scrolling back to the end.
 */
package com.belnofen.app.ui.travel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class TravelSearchResultActivityTest extends AppTestCase {

    private static String title(RecyclerView list, int position) {
        return rowText(list, position, R.id.tvTitle);
    }

    @Test
    public void resultsByKeyWithTheNextPage() {
        TravelSearchResultActivity activity = open(TravelSearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelSearchResultActivity.class).putExtra("search_key", "北京"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("坝上草原三日游", title(list, 0));
        // Makes the next request whose body contains PageIndex 2 fail, so reaching row 9 brings
        // the network error toast instead of new rows.
        failNext("\"PageIndex\":2");
        title(list, 9);
        waitForToast("网络连接失败");
        // Scrolling back to the end retries page 2; it now succeeds and adds 2 rows, for 12.
        scrollBackToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("新西兰房车十日", title(list, 11));
    }
}
