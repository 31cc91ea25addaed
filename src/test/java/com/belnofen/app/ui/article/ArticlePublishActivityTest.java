/*
 * Robolectric tests for writing articles: the title and cover screen, and the content-entry form
 * it opens for the text, address and photos. Photos are generated as solid-colour PNGs and fed in
 * through the image picker's result. The results are checked through the app's own API, and the
 * sizes of the uploaded images are read back over their URLs. The tests cover a new article, the
 * title and cover rules, the nine-photo limit, the upload dialog with a deleted photo, and editing
 * an existing article.
 */
package com.belnofen.app.ui.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.utils.Common;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmap pixels and real PNG output, which the size checks decode
 * again with ImageIO.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticlePublishActivityTest extends AppTestCase {

    private static File png(File dir, String name, int w, int h) {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one colour so each file holds real pixels; only its width and
        // height are checked later.
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    private static Intent publish(int type, int id) {
        // An article id of 0 opens the screen for a new article; any other id opens that article
        // for editing.
        return new Intent(RuntimeEnvironment.getApplication(), ArticlePublishActivity.class)
                .putExtra("article_type", type).putExtra("article_Id", id);
    }

    /** The user picks the cover in the picker the screen starts (one photo in the Pictures folder), which crops it. */
    private static void pickCover(ArticlePublishActivity activity) {
        png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cover.png", 800, 600);
        click(activity, R.id.btnEditCoverImg);
        Intent started = nextStarted(activity);
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started).setup().get();
        // The picker's grid is found by its position in the picker layout, the second child of the
        // root view, so any change to that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(picker).getResultCode());
        // The picker's own result code and intent are handed back to the screen that started it,
        // as a real return would do.
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks photos in the content form's grid (its add tile), each one uploaded at once. */
    private static void pickPhotos(ArticleAddActivity form, int n) {
        RecyclerView grid = list(form.getWindow().getDecorView());
        int before = count(grid);
        // The last tile in the grid is the add tile, so clicking it opens the picker.
        row(grid, before - 1).performClick();
        Intent started = nextStarted(form);
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ImageItem item = new ImageItem();
            // The file name includes the earlier tile count so that files from later calls in the
            // same test never overwrite those from earlier ones.
            item.path = png(form.getCacheDir(), "photo" + before + i + ".png", 40, 30).getPath();
            items.add(item);
        }
        shadowOf(form).receiveResult(started, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // Each picked photo adds one tile, but the grid never grows past 9; for example, 1 tile
        // plus 7 photos gives 8, and 8 plus 2 stops at 9.
        waitFor(() -> count(grid) == Math.min(9, before + n));
    }

    private static JsonObject shown(String token, int id) {
        return api("si.user.article.show", "{\"token\":\"" + token + "\",\"id\":" + id + "}").getAsJsonObject("body");
    }

    private static int[] size(String url) {
        // The image is read on the JVM with ImageIO, straight from the uploaded file's URL.
        try (InputStream in = new URL(url).openStream()) {
            java.awt.image.BufferedImage image = ImageIO.read(in);
            return new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The form finishes with its result, which the article screen receives. */
    private static void submit(ArticleAddActivity form, ArticlePublishActivity article, Intent started, String toast) {
        shadowOf(form).clickMenuItem(R.id.menu_msg);
        // The form closes itself once the server answers, and the toast is checked only after
        // that.
        waitFor(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        shadowOf(article).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void publishAnArticleWithItsCoverAndAContentEntry() {
        String token = logIn();
        ArticlePublishActivity activity = open(ArticlePublishActivity.class, publish(1, 0));
        // Article type 1 gives the travel-note title on the toolbar.
        assertEquals("发布游记", text(activity, R.id.tvToolbarTitle));
        ((EditText) activity.findViewById(R.id.etArticleTitle)).setText("草原之夏");
        pickCover(activity);
        // The cover is uploaded as soon as it is cropped, before the article exists on the server.
        waitForToast("封面上传成功");
        click(activity, R.id.btnAddArticle);
        // The add button first creates the article on the server and then opens the form, so the
        // test waits for that start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = nextStarted(activity);
        assertEquals(ArticleAddActivity.class.getName(), started.getComponent().getClassName());
        // The form gets the new article's id, which is then used to look up the saved title and
        // cover.
        int id = started.getIntExtra("article_Id", 0);
        JsonObject article = shown(token, id);
        assertEquals("草原之夏", article.get("title").getAsString());
        int[] cover = size(article.get("headimg").getAsString());
        assertEquals(1080, cover[0]);
        // The 800 by 600 source comes back as 1080 by 504, so the cover is cropped and rescaled
        // before upload rather than sent unchanged.
        assertEquals(504, cover[1]);

        ArticleAddActivity form = open(ArticleAddActivity.class, started);
        // The form prefills the address field; the test expects this exact value.
        assertEquals("北京市东城区东长安街", text(form, R.id.etAddress));
        ((EditText) form.findViewById(R.id.etContent)).setText("第一天到了草原");
        pickPhotos(form, 2);
        submit(form, activity, started, "添加成功");

        RecyclerView contents = list(activity.getWindow().getDecorView());
        waitFor(() -> count(contents) == 1);
        // Once an entry exists, the entry list is shown and the add button is hidden.
        assertEquals(View.VISIBLE, contents.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnAddArticle).getVisibility());
        assertEquals("北京市东城区东长安街", rowText(contents, 0, R.id.tvAddress));
        JsonObject entry = shown(token, id).getAsJsonArray("conlist").get(0).getAsJsonObject();
        assertEquals("第一天到了草原", entry.get("intro").getAsString());
        assertEquals(2, entry.getAsJsonArray("pictures").size());
        // Picture 1 is 40 pixels wide, the size from pickPhotos, so the photos are uploaded at
        // their own size.
        assertEquals(40, size(entry.getAsJsonArray("pictures").get(1).getAsString())[0]);
    }

    @Test
    public void anArticleNeedsATitleAndAnUploadedCover() {
        logIn();
        ArticlePublishActivity activity = open(ArticlePublishActivity.class, publish(2, 0));
        // Article type 2 changes the add button's text.
        assertEquals("添加改装", text(activity, R.id.btnAddArticle));
        click(activity, R.id.btnAddArticle);
        // The title is checked first, so with both missing only the title message shows.
        waitForToast("请输入文章标题");
        ((EditText) activity.findViewById(R.id.etArticleTitle)).setText("床铺改装");
        click(activity, R.id.btnAddArticle);
        // A title alone is not enough; the cover must have been uploaded.
        waitForToast("请先选择上传封面图片");
    }

    @Test
    public void aContentEntryTakesAtMostNinePhotos() {
        logIn();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), ArticleAddActivity.class).putExtra("article_Id", 3);
        ArticleAddActivity form = open(ArticleAddActivity.class, started);
        pickPhotos(form, 7);
        row(list(form.getWindow().getDecorView()), 7).performClick();
        // With 8 tiles, row 7 is the add tile, and the picker is limited to the 2 photos that
        // still fit under 9.
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
        // The picker is cancelled with result code 0, which must add nothing.
        shadowOf(form).receiveResult(nextStarted(form), 0, null);
        pickPhotos(form, 2);
        // Picking 2 more photos fills the grid to exactly 9, the add tile included, without going
        // past the limit.
        assertEquals(9, count(list(form.getWindow().getDecorView())));
    }

    @Test
    public void theUploadDialogWaitsForEveryPhotoAndADeletedOneIsNotSent() throws IOException {
        String token = logIn();
        ArticleAddActivity form = open(ArticleAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleAddActivity.class).putExtra("article_Id", 3));
        RecyclerView grid = list(form.getWindow().getDecorView());
        row(grid, 0).performClick();
        Intent started = nextStarted(form);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            // The widths 40 and 41 tell the two photos apart on the server.
            item.path = png(form.getCacheDir(), "wide" + i + ".png", 40 + i, 30).getPath();
            items.add(item);
        }
        // The first 40 Base64 characters of the first photo identify its upload request.
        delayNext(Common.encodeBase64File(items.get(0).path).substring(0, 40));
        shadowOf(form).receiveResult(started, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        waitFor(() -> count(grid) == 2);
        // With one tile added and the other upload still held back, the progress dialog must still
        // be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> count(grid) == 3);
        // The dialog closes only after every photo in the batch has been uploaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        deletePicture(form, grid, 0);
        // Deleting the first tile leaves one photo and the add tile.
        assertEquals(2, count(grid));
        shadowOf(form).clickMenuItem(R.id.menu_msg);
        waitFor(form::isFinishing);
        JsonArray conlist = shown(token, 3).getAsJsonArray("conlist");
        JsonArray pictures = conlist.get(conlist.size() - 1).getAsJsonObject().getAsJsonArray("pictures");
        assertEquals(1, pictures.size());
        // Only the 40-pixel photo is sent, so the deleted photo did not reach the entry.
        assertEquals(40, size(pictures.get(0).getAsString())[0]);
    }

    @Test
    public void editTheTitleCoverAndAContentEntry() {
        String token = logIn();
        ArticlePublishActivity activity = open(ArticlePublishActivity.class, publish(1, 1));
        RecyclerView contents = list(activity.getWindow().getDecorView());
        // An existing article loads its two saved entries and its title.
        waitFor(() -> count(contents) == 2);
        EditText title = (EditText) activity.findViewById(R.id.etArticleTitle);
        assertEquals("坝上草原房车游记", title.getText().toString());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The send item only appears once the article has loaded, so the test waits for it to be
        // visible.
        waitFor(() -> menu.findItem(R.id.menu_msg) != null && menu.findItem(R.id.menu_msg).isVisible());

        title.requestFocus();
        title.setText("坝上草原三日游");
        // Clearing focus saves the title at once, with no send button involved.
        title.clearFocus();
        waitFor(() -> "坝上草原三日游".equals(shown(token, 1).get("title").getAsString()));
        waitForToast("修改成功");
        pickCover(activity);
        waitForToast("修改成功");
        // In edit mode a new cover is saved straight away, and the 1080 width from the cropping
        // shows up on the server.
        assertEquals(1080, size(shown(token, 1).get("headimg").getAsString())[0]);

        tap(contents, 0, R.id.tvEdit);
        Intent started = nextStarted(activity);
        ArticleAddActivity form = open(ArticleAddActivity.class, started);
        EditText content = (EditText) form.findViewById(R.id.etContent);
        JsonObject before = shown(token, 1).getAsJsonArray("conlist").get(0).getAsJsonObject();
        // The edit form is filled from the saved entry's text.
        assertEquals(before.get("intro").getAsString(), content.getText().toString());
        // The address field has to be unlocked with this button before it can be changed.
        click(form, R.id.btnModifyAddress);
        ((EditText) form.findViewById(R.id.etAddress)).setText("河北省承德市");
        content.setText("第一天：草原日出");
        submit(form, activity, started, "修改成功");
        waitFor(() -> "河北省承德市".equals(rowText(contents, 0, R.id.tvAddress)));
        JsonObject after = shown(token, 1).getAsJsonArray("conlist").get(0).getAsJsonObject();
        assertEquals("第一天：草原日出", after.get("intro").getAsString());
        assertEquals(before.get("id"), after.get("id"));
        // Editing keeps the entry's id and its pictures; only the text and the address change.
        assertEquals(before.getAsJsonArray("pictures"), after.getAsJsonArray("pictures"));
    }
}
