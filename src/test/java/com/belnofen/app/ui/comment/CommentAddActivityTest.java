/*
 * Robolectric tests for the review screen opened from a finished rental order. One test picks
 * pictures through the image picker, removes and re-adds one, publishes the text and checks the
 * stored comment and the order's comment count; the other publishes an empty text and checks that
 * nothing is stored. The picked files are real PNGs written to a temporary folder.
 */
package com.belnofen.app.ui.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentAddActivityTest extends AppTestCase {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * The rule gives each test a fresh folder for the picture files and removes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Set by review and used by order7 to read the user's orders.
     */
    private String token;

    /** The review screen of the finished rental order 7 (car 7), as its row's review button opens it. */
    private CommentAddActivity review() {
        // Logging in comes first because publishing a review and reading orders both need the
        // token.
        token = logIn();
        return open(CommentAddActivity.class, new Intent()
                .putExtra("comment_type", 1).putExtra("comment_id", 7).putExtra("order_id", 7));
    }

    private static void publish(CommentAddActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etCommentContent)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.menu_publish);
    }

    private JsonObject order7() {
        // Reads the second entry (index 1) of the finished orders, status 2; the test checks that
        // this entry is order 7.
        return api("si.user.rentcarorder", "{\"token\":\"" + token + "\",\"OrderStatus\":2}").getAsJsonObject("body")
                .getAsJsonArray("ecordercollection").get(1).getAsJsonObject();
    }

    @Test
    public void picturesArePickedAndUploadedAndTheReviewIsSent() throws Exception {
        CommentAddActivity activity = review();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The grid's first cell opens the image picker while no picture is chosen yet.
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = dir.newFile(name);
            // Each file gets the decoded PNG bytes so it is a readable image when uploaded.
            Files.write(file.toPath(), Base64.decode(PNG, Base64.DEFAULT));
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            picked.add(item);
        }
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked));
        // Two pictures give three cells, one more than the pictures themselves.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        deletePicture(activity, grid, 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        // With one picture kept, the picker is set to allow 8 more.
        assertEquals(8, ImagePicker.getInstance().getSelectLimit());
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // a.png is added again, bringing the grid back to three cells and the review to two
        // pictures.
        ArrayList<ImageItem> more = new ArrayList<>(picked.subList(0, 1));
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", more));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        assertEquals(7, order7().get("id").getAsInt());
        publish(activity, "车况很好，下次还租");
        waitForToast("评价成功");
        // A successful publish shows the toast and closes the screen.
        assertTrue(activity.isFinishing());
        JsonObject comment = api("si.comment.list", "{\"commenttype\":1,\"assid\":7}").getAsJsonObject("body")
                .getAsJsonArray("usercommentcollection").get(0).getAsJsonObject();
        assertEquals("车况很好，下次还租", comment.get("contents").getAsString());
        assertEquals(2, comment.getAsJsonArray("imagelist").size());
        // The order's comment count goes from 0 to 1 after the review is stored.
        assertEquals(1, order7().get("commentcount").getAsInt());
    }

    @Test
    public void anEmptyReviewIsRefusedByTheBackend() {
        CommentAddActivity activity = review();
        // The empty text is sent as is and refused, so the screen stays open and the order still
        // has no comments.
        publish(activity, "");
        waitForToast("请填写评价内容");
        assertFalse(activity.isFinishing());
        assertEquals(0, order7().get("commentcount").getAsInt());
    }
}
