/*
 * Robolectric tests for the one-step travel-note form, where the title, the text and all photos
 * are sent with a single menu action. The first test picks two photos in two picker sessions,
 * publishes, and checks the newest note through the note list API. The second checks the title and
 * content rules, then checks that a publish which does not succeed leaves the form open and adds
 * no note.
 */
package com.belnofen.app.ui.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TravelNotesAddActivityTest extends AppTestCase {

    /**
     * Every call opens a new form, so each check in a test starts from a fresh screen.
     */
    private static TravelNotesAddActivity form(String title, String content) {
        TravelNotesAddActivity activity = open(TravelNotesAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelNotesAddActivity.class));
        ((EditText) activity.findViewById(R.id.title_input)).setText(title);
        ((EditText) activity.findViewById(R.id.content_input)).setText(content);
        return activity;
    }

    private static JsonObject newestNote() {
        // Index 0 of the note list is taken as the newest note.
        return api("si.article.list", "{\"articletype\":1}").getAsJsonObject("body")
                .getAsJsonArray("articlecollection").get(0).getAsJsonObject();
    }

    @Test
    public void publishANoteWithItsPhotosInOneGo() throws IOException {
        logIn();
        TravelNotesAddActivity activity = form("呼伦贝尔七日", "一路向北，草原无边。");
        RecyclerView grid = list(activity.getWindow().getDecorView());
        // two picker sessions, one photo each
        for (int i = 0; i < 2; i++) {
            // After each pick the add tile moves one place to the right, so row i is always the
            // add tile.
            row(grid, i).performClick();
            Intent started = nextStarted(activity);
            assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
            File file = new File(activity.getCacheDir(), "note" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            shadowOf(activity).receiveResult(started, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        }
        // Two photos plus the add tile make 3 tiles.
        assertEquals(3, count(grid));

        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        waitForToast("发布成功");
        // The form closes after a short delay following the success toast, so the main looper is
        // moved on 500 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        JsonObject note = newestNote();
        assertEquals("呼伦贝尔七日", note.get("title").getAsString());
        assertEquals("一路向北，草原无边。", note.get("intro").getAsString());
        // Both photos are sent with the note.
        assertEquals(2, note.getAsJsonArray("picturesinfo").size());
    }

    @Test
    public void titleAndContentAreRequiredAndAFailedPublishKeepsTheForm() {
        // Without a title the title message shows; without content the content message shows.
        shadowOf(form("", "内容")).clickMenuItem(R.id.menu_msg);
        waitForToast("请输入标题");
        shadowOf(form("标题", "")).clickMenuItem(R.id.menu_msg);
        waitForToast("请输入内容");
        // This test never logs in, so this publish does not succeed.
        TravelNotesAddActivity activity = form("标题", "内容");
        shadowOf(activity).clickMenuItem(R.id.menu_msg);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        // The newest note is still the one seeded first in the list, so nothing was added.
        assertEquals("东北雪乡游记", newestNote().get("title").getAsString());
    }
}
