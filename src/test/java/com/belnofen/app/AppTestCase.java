package com.belnofen.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okhttputils.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app against its backend replacement, and what a user sees. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int sToastsSeen;

    @Before
    public void forgetToasts() {
        sToastsSeen = 0;
    }

    /** Waits for a toast with this text, shown after the one the last call waited for. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.shownToastCount() > sToastsSeen && text.equals(ShadowToast.getTextOfLatestToast()));
        sToastsSeen = ShadowToast.shownToastCount();
    }

    /** Calls the backend directly, the way a second client would, to see what it now holds. */
    protected static JsonObject api(String method, String json) {
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        body.addProperty("method", method);
        Request request = new Request.Builder().url(TestOneApplication.server.baseUrl())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next request whose address or body holds the text fails as a lost connection does. */
    protected static void failNext(String text) {
        interceptNext(text, true);
    }

    /** The next request whose address or body holds the text is answered a second late, after the others. */
    protected static void delayNext(String text) {
        interceptNext(text, false);
    }

    /** From now on counts the requests whose address or body holds the text. */
    protected static AtomicInteger countSent(String text) {
        AtomicInteger sent = new AtomicInteger();
        OkHttpUtils.getInstance().addInterceptor(chain -> {
            if (body(chain.request()).contains(text)) {
                sent.incrementAndGet();
            }
            return chain.proceed(chain.request());
        });
        return sent;
    }

    private static String body(Request request) throws IOException {
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        return request.url() + " " + body.readUtf8();
    }

    private static void interceptNext(String text, boolean fail) {
        boolean[] done = {false};
        OkHttpUtils.getInstance().addInterceptor(chain -> {
            if (!done[0] && body(chain.request()).contains(text)) {
                done[0] = true;
                if (fail) {
                    throw new IOException("connection lost");
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        });
    }

    /** Taps the picture at the position in a picker grid, deletes it in the preview and goes back. */
    protected static void deletePicture(Activity activity, RecyclerView grid, int position) {
        row(grid, position).performClick();
        Intent started = nextStarted(activity);
        ImagePreviewDelActivity preview = open(ImagePreviewDelActivity.class, started);
        ArrayList<View> delete = new ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        shadowOf(activity).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** Drags the list up to the top and goes back to the last row, which binds it again and asks for the next page. */
    protected static void scrollBackToEnd(RecyclerView list) {
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        scrollToEnd(list);
    }

    /** Logs the seed user in through the backend and stores it as LoginActivity does; returns the token. */
    protected static String logIn() {
        JsonObject user = api("si.user.login", "{\"UserName\":\"13800138000\",\"Pwd\":\"e10adc3949ba59abbe56e057f20f883e\"}")
                .getAsJsonObject("body");
        AccountPreferences.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), user.toString());
        return user.get("token").getAsString();
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the action and returns what the backend's SMS stand-in printed meanwhile (the texts the user gets). */
    protected static String sms(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            action.run();
            return printed.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } finally {
            System.setOut(out);
        }
    }

    /** Taps "获取验证码" and returns the code the SMS brought. */
    protected static String sendCode(Activity activity) {
        return sms(() -> {
            click(activity, R.id.tvSend);
            waitForToast("短信发送成功");
        }).replaceAll("(?s).*验证码 (\\d+).*", "$1");
    }

    /** Opens a list screen with no city list cached: the screen and its city label say so, and no picker opens. */
    protected static void cityLabelWithoutACachedList(Class<? extends Activity> screen) {
        Activity activity = open(screen);
        waitForToast("获取城市列表失败，请重启APP");
        click(activity, R.id.tvCity);
        waitForToast("获取城市列表失败，请重启APP");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    protected static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    /** The rows the list holds: -1 while the list itself is not there yet, 0 before it has an adapter. */
    protected static int count(RecyclerView list) {
        if (list == null) {
            return -1;
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the row at position into view and returns it once it is bound. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Scrolls to the last row, which asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        row(list, count(list) - 1);
    }

    /** Taps the row, or the view with childId inside it (0: the row itself), as a finger does. */
    protected static void tap(RecyclerView list, int position, int childId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(list, position);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        int[] base = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(base);
        float x = at[0] - base[0] + target.getWidth() / 2f;
        float y = at[1] - base[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapRow(RecyclerView list, int position) {
        tap(list, position, 0);
    }

    protected static void cacheCities() {
        cacheCities(api("si.common.searcharea", "{}").toString());
    }

    protected static void cacheCities(String areaList) {
        AppPreferences.getInstance().put(RuntimeEnvironment.getApplication(), "area_list", areaList);
    }

    protected static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /** Scrolls down until the list holds all count rows (binding the last row asks for the next page). */
    protected static void waitForAllRows(RecyclerView list, int count) {
        waitFor(() -> {
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            return list.getAdapter().getItemCount() == count;
        });
    }

    /** Runs the action and waits until the list shows a fresh first page. */
    protected static void reloads(RecyclerView list, Runnable action) {
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        action.run();
        waitFor(() -> list.getAdapter().getItemCount() > 0 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0) != first);
    }

    /** Ticks the filter options at their flat positions (group 0: 1-4, group 1: 6-8) and confirms. */
    protected static void filter(Activity activity, int... positions) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableList);
        for (int p : positions) {
            list.performItemClick(null, p, 0);
        }
        click(activity, R.id.btnSure);
    }

    protected static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    protected static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.wvZulin);
    }

    /** The page loads a URL; the app's web view client takes it. */
    protected static void page(Activity activity, String url) {
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the booking dialog and checks its message. */
    protected static AlertDialog orderDialog(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Waits for the booking dialog, checks its message and taps 确定. */
    protected static void confirm(String message) {
        orderDialog(message).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
