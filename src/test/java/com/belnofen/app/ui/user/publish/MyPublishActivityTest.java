/*
 * Tests the my-publish screen, whose ViewPager holds one MyPublishFragment per tab; the article
 * types used put notes on tab 0, modifications on tab 1 and guides on tab 2. tab switches pages
 * and waits for that position's fragment to have a view; page finds it by the POSITION argument
 * each fragment carries. The first test checks paging with a failed second page, a refresh that
 * puts a newly added note first, and a modification's edit button; the second checks that the
 * publish menu item opens the publish screen with the current tab's article type.
 */
package com.belnofen.app.ui.user.publish;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.article.ArticlePublishActivity;
import com.belnofen.app.ui.user.publish.fragment.MyPublishFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPublishActivityTest extends AppTestCase {

    /** Shows the tab and returns its page's fragment. */
    private static MyPublishFragment tab(MyPublishActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // The fragment may not exist or have a view right after setCurrentItem, so the lookup
        // repeats until it does.
        waitFor(() -> page(activity, position) != null);
        return page(activity, position);
    }

    private static MyPublishFragment page(MyPublishActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Null entries from getFragments are skipped, and a fragment without a view isn't
            // ready for its list to be read.
            if (f != null && f.getArguments().getInt(MyPublishFragment.POSITION) == position && f.getView() != null) {
                return (MyPublishFragment) f;
            }
        }
        // Null tells tab to keep waiting.
        return null;
    }

    private static String title(RecyclerView list, int position) {
        return rowText(list, position, R.id.tvTitle);
    }

    @Test
    public void myArticlesPerTabPagedRefreshedAndEdited() {
        String token = logIn();
        // A guide, article type 3, is added before opening so it shows up later on tab 2.
        api("si.user.article.add", "{\"token\":\"" + token + "\",\"title\":\"我的第一篇攻略\",\"articletype\":3}");
        MyPublishActivity activity = open(MyPublishActivity.class);

        MyPublishFragment notes = tab(activity, 0);
        RecyclerView list = list(notes.getView());
        waitFor(() -> count(list) == 10);
        assertEquals("武夷山茶园", title(list, 0));
        // The failure hits page 2, so the first scroll to the end shows the network error; the
        // retry adds the 1 remaining row, 11 in all.
        failNext("\"PageIndex\":2");
        scrollToEnd(list);
        waitForToast("网络连接失败");
        scrollBackToEnd(list);
        waitFor(() -> count(list) == 11);
        api("si.user.article.add", "{\"token\":\"" + token + "\",\"title\":\"新游记\",\"articletype\":1}");
        // Refresh puts the note added after loading at row 0 and raises the total to 12.
        notes.onRefresh();
        waitFor(() -> "新游记".equals(title(list, 0)));
        waitForAllRows(list, 12);
        // Tapping child 0 of row 0 opens the article's details.
        tap(list, 0, 0);
        assertEquals(ArticleDetailsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        RecyclerView guides = list(tab(activity, 2).getView());
        waitFor(() -> count(guides) == 1);
        assertEquals("我的第一篇攻略", title(guides, 0));

        RecyclerView mods = list(tab(activity, 1).getView());
        waitFor(() -> count(mods) == 3);
        assertEquals("房车床铺改装", title(mods, 0));
        // The update button of a modification opens the publish screen for editing, with type 2
        // and the article's id 15.
        tap(mods, 0, R.id.btnUpdate);
        Intent edit = nextStarted(activity);
        assertEquals(ArticlePublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("article_type", 0));
        assertEquals(15, edit.getIntExtra("article_Id", 0));
    }

    @Test
    public void thePublishItemFollowsTheTab() {
        logIn();
        MyPublishActivity activity = open(MyPublishActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        waitForToast("发布游记");
        assertEquals(1, nextStarted(activity).getIntExtra("article_type", 0));
        tab(activity, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        waitForToast("发布改装");
        Intent publish = nextStarted(activity);
        assertEquals(2, publish.getIntExtra("article_type", 0));
        // getIntExtra returns 0 against a -1 default, so a new publish carries an article id extra
        // of 0.
        assertEquals(0, publish.getIntExtra("article_Id", -1));
    }
}
