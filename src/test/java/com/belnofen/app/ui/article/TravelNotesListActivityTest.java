/*
 * Robolectric tests for the article lists and the article page. The lists page through results and
 * recover from a failed refresh, and each list type has its own title and publish item. From a
 * list, the tests open an article and the publish screen, and the publish actions first require a
 * login. The page's title handling, sharing and publish gate are checked through the WebView's
 * chrome client and its JavaScript bridge.
 */
package com.belnofen.app.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.widget.JavaScriptObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TravelNotesListActivityTest extends AppTestCase {

    private static Intent listOf(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelNotesListActivity.class);
        return intent.putExtra("article_type", type);
    }

    private static String title(RecyclerView list, int position) {
        return rowText(list, position, R.id.title_text);
    }

    @Test
    public void notesPageRefreshAndOpenAnArticle() {
        String token = logIn();
        TravelNotesListActivity activity = open(TravelNotesListActivity.class, listOf(1));
        RecyclerView list = list(activity.getWindow().getDecorView());
        waitFor(() -> count(list) == 10);
        assertEquals("游记列表", text(activity, R.id.tvToolbarTitle));
        assertEquals("东北雪乡游记", title(list, 0));
        // The counter starts before the forced failure, so it counts only the page-1 requests that
        // follow.
        AtomicInteger firstPages = countSent("\"PageIndex\":1");
        failNext("\"PageIndex\":1");
        activity.onRefresh();
        waitForToast("网络连接失败");
        // After the refresh fails, the list keeps its 10 rows and the next scroll asks for page 2.
        scrollToEnd(list);
        waitFor(() -> count(list) == 12);
        // Exactly one page-1 request went out, the failed refresh, so the scroll did not request
        // page 1 again.
        assertEquals(1, firstPages.get());
        assertEquals("坝上草原房车游记", title(list, 11));

        // A note added through the API must appear first once the list is refreshed.
        int id = api("si.user.article.add", "{\"token\":\"" + token + "\",\"title\":\"新游记\",\"articletype\":1}")
                .get("body").getAsInt();
        activity.onRefresh();
        waitFor(() -> "新游记".equals(title(list, 0)));
        // The refresh adds one note, so paging now reaches 13 rows.
        waitForAllRows(list, 13);
        tap(list, 0, 0);
        Intent details = nextStarted(activity);
        assertEquals(ArticleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the tapped note's id, here the id the API returned.
        assertEquals(id, details.getIntExtra("article_Id", 0));

        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        Intent publish = nextStarted(activity);
        assertEquals(ArticlePublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen is opened with the list's own article type.
        assertEquals(1, publish.getIntExtra("article_type", 0));
    }

    @Test
    public void guidesListHasNoPublishItemAndNoNotes() {
        RecyclerView notes = list(open(TravelNotesListActivity.class, listOf(1)).getWindow().getDecorView());
        waitFor(() -> count(notes) == 10);
        // Only the first load of type 3 is made to fail, which leaves the list empty.
        failNext("\"articletype\":3");
        TravelNotesListActivity activity = open(TravelNotesListActivity.class, listOf(3));
        RecyclerView list = list(activity.getWindow().getDecorView());
        waitForToast("网络连接失败");
        assertEquals(0, count(list));
        // A refresh recovers from the failed first load.
        activity.onRefresh();
        waitFor(() -> count(list) == 10);
        assertEquals("攻略列表", text(activity, R.id.tvToolbarTitle));
        assertEquals("房车出境攻略", title(list, 0));
        // The guides list has no publish item.
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_msg));
    }

    @Test
    public void modificationsListAndItsPublishGate() {
        CarModifyListActivity activity = open(CarModifyListActivity.class);
        RecyclerView list = list(activity.getWindow().getDecorView());
        waitFor(() -> count(list) == 10);
        assertEquals("外挂遮阳棚", title(list, 0));
        AtomicInteger firstPages = countSent("\"PageIndex\":1");
        // Same recovery checks as the notes list, with 11 rows in all here.
        failNext("\"PageIndex\":1");
        activity.onRefresh();
        waitForToast("网络连接失败");
        scrollToEnd(list);
        waitFor(() -> count(list) == 11);
        assertEquals(1, firstPages.get());

        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        // Publishing needs a login: a toast, then the login screen.
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        logIn();
        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        Intent publish = nextStarted(activity);
        assertEquals(ArticlePublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("article_type", 0));
        // The default of -1 makes sure the extra really carries 0, which means a new article.
        assertEquals(0, publish.getIntExtra("article_Id", -1));
    }

    @Test
    public void articlePageShareAndPublishGate() {
        ArticleDetailsActivity activity = open(ArticleDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class).putExtra("article_Id", 13));
        WebView page = (WebView) activity.findViewById(R.id.wvZulin);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/article/13"));
        // The toolbar shows only the text before "|" in the page title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "B型房车改装全记录|2");
        assertEquals("B型房车改装全记录", text(activity, R.id.tvToolbarTitle));
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "房车改装|精选");
        assertEquals("房车改装", text(activity, R.id.tvToolbarTitle));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        ((JavaScriptObject) shadowOf(page).getJavascriptInterface("shareObj"))
                .setShareObj("{\"title\":\"B型房车改装全记录\",\"url\":\"https://m.sample.example/article/13\"}");
        waitForToast("分享到SINA成功");

        shadowOf(activity).clickMenuItem(R.id.menu_publish);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        logIn();
        shadowOf(activity).clickMenuItem(R.id.menu_publish);
        // Publishing from an article page opens the publish screen with type 2.
        assertEquals(2, nextStarted(activity).getIntExtra("article_type", 0));
    }
}
