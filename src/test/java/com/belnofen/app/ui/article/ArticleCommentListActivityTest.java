/*
 * Robolectric tests for article comments. The first follows the article page's comment link into
 * the list and checks the rows and nested replies. It then makes page 2 fail and loads it again on
 * a second scroll, posts a reply and confirms the list reloads. Finally it checks that returning
 * makes the article page reload. The second posts a top-level comment with an emoji from the face
 * panel and reads it back from the API.
 */
package com.belnofen.app.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.widget.emoji.FaceRelativeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleCommentListActivityTest extends AppTestCase {

    /** The nested replies shown under a comment row. */
    private static String reply(RecyclerView list, int position, int index) {
        ViewGroup replies = (ViewGroup) row(list, position).findViewById(R.id.commentListView);
        // Returns null when the reply does not exist yet, so a waitFor poll can keep calling it
        // until the reply appears.
        return index < replies.getChildCount()
                ? ((TextView) replies.getChildAt(index).findViewById(R.id.commentTv)).getText().toString() : null;
    }

    private static JsonArray comments(int article) {
        // A page size of 50 fetches every saved comment of the article in a single request.
        return api("si.article.comment", "{\"id\":" + article + ",\"pagesize\":50}").getAsJsonObject("body")
                .getAsJsonArray("b_articlecommentcollection");
    }

    @Test
    public void theArticlePageOpensItsCommentsAndAReplyIsListedUnderItsComment() {
        logIn();
        ArticleDetailsActivity details = open(ArticleDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class).putExtra("article_Id", 1));
        WebView page = (WebView) details.findViewById(R.id.wvZulin);
        // The WebView client must claim the comment URL itself, returning true, and start the
        // comment screen in its place.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.sample.example/article/comment/1"));
        Intent started = nextStarted(details);
        // The article id is handed over as the comment list's "comment_id" extra.
        assertEquals(1, started.getIntExtra("comment_id", 0));

        ArticleCommentListActivity activity = open(ArticleCommentListActivity.class, started);
        RecyclerView list = list(activity.getWindow().getDecorView());
        waitFor(() -> count(list) == 10);
        assertEquals("山野行者", rowText(list, 0, R.id.title_text));
        assertEquals("求路线", rowText(list, 0, R.id.content_text));
        // Row 6 is the comment that already has one reply, so it is the one used for the reply
        // flow below.
        assertEquals("路况怎么样", rowText(list, 6, R.id.content_text));
        assertEquals("房车达人 回复 山野行者: 路况很好，一路柏油路", reply(list, 6, 0));
        // This request sends the page index as a URL parameter, unlike the JSON bodies on other
        // screens.
        failNext("pageindex=2");
        scrollToEnd(list);
        waitForToast("网络连接失败");
        // The failed page must not stop paging; scrolling back to the end retries it, and the 11th
        // row arrives.
        scrollBackToEnd(list);
        waitFor(() -> count(list) == 11);

        tap(list, 6, R.id.btnReply);
        ((EditText) activity.findViewById(R.id.etComment)).setText("谢谢");
        click(activity, R.id.btnSend);
        waitForToast("评论成功");
        waitFor(() -> "房车达人 回复 山野行者: 谢谢".equals(reply(list, 6, 1)));
        // Posting a reply reloads the list from the first page, so the count drops from 11 back to
        // 10 and the input is cleared.
        assertEquals(10, count(list));
        assertEquals("", text(activity, R.id.etComment));
        scrollToEnd(list);
        // Paging still works after the reload, and scrolling brings the 11th row back.
        waitFor(() -> count(list) == 11);

        activity.onBackPressed();
        shadowOf(details).receiveResult(started, shadowOf(activity).getResultCode(), null);
        // The comment screen's result makes the article page reload its WebView exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void aCommentOnTheArticleWithAnEmoji() {
        logIn();
        ArticleCommentListActivity activity = open(ArticleCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleCommentListActivity.class).putExtra("comment_id", 13));
        RecyclerView list = list(activity.getWindow().getDecorView());
        FaceRelativeLayout bar = (FaceRelativeLayout) activity.findViewById(R.id.faceRelativeLayout);
        // One click may hide the face panel rather than show it, so a second click is made when
        // needed; this works whichever state the panel starts in.
        click(activity, R.id.btn_face);
        if (!bar.getFaceViewVisible()) {
            click(activity, R.id.btn_face);
        }
        assertTrue(bar.getFaceViewVisible());
        EditText input = (EditText) activity.findViewById(R.id.etComment);
        input.setText("好文");
        // The cursor goes at the end of the two-character text, so the face is added after it:
        // "好文" becomes "好文[赞]".
        input.setSelection(2);
        ArrayList<View> faces = new ArrayList<>();
        // Face buttons are found by their content description, which holds the face code.
        bar.findViewsWithText(faces, "[赞]", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        faces.get(0).performClick();
        click(activity, R.id.btnSend);
        waitForToast("评论成功");
        waitFor(() -> count(list) == 1);
        assertEquals("好文[赞]", rowText(list, 0, R.id.content_text));
        JsonObject saved = comments(13).get(0).getAsJsonObject();
        assertEquals("好文[赞]", saved.get("ccontent").getAsString());
        // A pid of 0 marks a top-level comment rather than a reply.
        assertEquals(0, saved.get("pid").getAsInt());
    }
}
