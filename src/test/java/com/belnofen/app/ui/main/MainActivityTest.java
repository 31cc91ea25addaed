/*
 * Robolectric tests for the main screen's bottom bar. Each tab button must leave exactly one tab
 * fragment that is added, visible and laid out, and the radio group must mark the matching button.
 * One test clicks through all four tabs. The other starts the screen through MainActivity.launch
 * with a tab index and builds the activity from the captured intent. It then sends a second launch
 * to the running instance and checks that the screen returns to the home tab.
 */
package com.belnofen.app.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.main.fragment.HomeFragment;
import com.belnofen.app.ui.main.fragment.OrderFragment2;
import com.belnofen.app.ui.main.fragment.TravelFragment;
import com.belnofen.app.ui.main.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /** The one tab page that is added and visible. */
    private static Class<?> shownPage(MainActivity activity) {
        // Stays null when no fragment passes the filter, so the caller's equality check fails on a
        // screen with no visible page.
        Class<?> shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Hidden tabs stay added, so isHidden is what separates the current tab from the rest;
            // the view check skips fragments whose view does not exist.
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                // Fails as soon as a second fragment passes the filter, so every call also proves
                // that only one tab shows at a time.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static int checked(MainActivity activity) {
        return ((RadioGroup) activity.findViewById(R.id.rgBottomBar)).getCheckedRadioButtonId();
    }

    @Test
    public void bottomBarSwitchesBetweenTheFourTabs() {
        MainActivity activity = open(MainActivity.class);
        assertEquals(HomeFragment.class, shownPage(activity));
        click(activity, R.id.rbOrder);
        assertEquals(OrderFragment2.class, shownPage(activity));
        assertEquals("订单分类", text(activity, R.id.tvToolbarTitle));
        click(activity, R.id.rbTravel);
        assertEquals(TravelFragment.class, shownPage(activity));
        click(activity, R.id.rbUser);
        assertEquals(UserFragment.class, shownPage(activity));
        click(activity, R.id.rbHome);
        assertEquals(HomeFragment.class, shownPage(activity));
        assertEquals(R.id.rbHome, checked(activity));
    }

    @Test
    public void launchWithTabTwoOpensTheTravelTab() {
        // launch only records a start request on the application; the recorded intent is passed to
        // buildActivity so its extras reach onCreate.
        MainActivity.launch(RuntimeEnvironment.getApplication(), 2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertEquals(TravelFragment.class, shownPage(activity));
        assertEquals(R.id.rbTravel, checked(activity));

        // launch(ctx) brings the open main screen back on the home tab
        MainActivity.launch(activity);
        // newIntent delivers the intent to the activity the controller already holds, which tests
        // the path for a screen that is already open.
        controller.newIntent(nextStarted(activity));
        assertEquals(HomeFragment.class, shownPage(activity));
    }
}
