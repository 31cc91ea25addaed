/*
 * Boots the app under Robolectric and reports what the home screen shows. It steps the paused main
 * looper until the launch screen finishes, then builds MainActivity from the intent the launch
 * screen started. A filled tvZtTitleThird text is taken as the sign that home data is bound. It
 * then collects visible, non-empty texts by walking the view tree, prints them, and draws the
 * decor view into a PNG under the build.dir property, or target when that property is unset.
 */
package com.belnofen.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.app.ui.main.LaunchActivity;
import com.belnofen.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. Starts the app (TestOneApplication starts the backend),
 * grants the phone-state permission, follows LaunchActivity to MainActivity, prints the home tab's visible texts
 * and saves the screen as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h820dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend: " + TestOneApplication.server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LaunchActivity launch = open(LaunchActivity.class);
        // idleFor moves the looper clock forward 100 ms per check, so delayed posts on the launch
        // screen can run; plain idle only runs tasks already due.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return launch.isFinishing();
        });
        // Passing the started intent to MainActivity keeps whatever extras the launch screen put
        // on it.
        Intent next = nextStarted(launch);
        MainActivity main = open(MainActivity.class, next);
        // The screenshot and text dump are taken only after this title has text, so they show
        // bound data rather than an empty layout.
        waitFor(() -> text(main, R.id.tvZtTitleThird).length() > 0);
        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        visibleTexts(root, texts);
        System.out.println("Main screen shows:" + texts);
        // Drawing real pixels relies on the NATIVE graphics mode; the bitmap takes the decor
        // view's laid-out size from the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir", "target"), "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void visibleTexts(View view, StringBuilder out) {
        // Skips views hidden directly or through an ancestor, and views with no area inside the
        // window, along with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A TextView with text is reported and not descended into. An empty TextView is not a
        // ViewGroup, so it adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
