/*
 * Tests for the home tab of the main screen. The banner, nav strip, recommended tiles and fixed
 * buttons must each start the screen they point at, with the expected extras. The vacation button
 * switches tabs instead of starting a screen. The toolbar's message icon changes to a notice icon
 * once a logged-in user has notices. Every test first waits until the first area title is filled
 * from the backend, because the tiles and banner are bound asynchronously.
 */
package com.belnofen.app.ui.main.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.common.SearchActivity2;
import com.belnofen.app.ui.hot.HotListActivity;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.message.MessageCenterActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {

    private MainActivity openHome() {
        MainActivity main = open(MainActivity.class);
        // The area title is set only after the home data arrives, so waiting for it ensures the
        // banner, nav and tiles are bound before any click.
        waitFor(() -> "营地酒店推荐".equals(text(main, R.id.tvAreaTitleFirst)));
        return main;
    }

    private static MenuItem messageItem(MainActivity main) {
        // Takes the message action as the first item of the toolbar menu.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().getItem(0);
    }

    private static int iconRes(MenuItem item) {
        // Compares the resource id the drawable was created from, because drawable objects cannot
        // be compared for equality.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private static String opened(MainActivity main, int id) {
        click(main, id);
        // Returns the class name of the next started intent; if the click started nothing,
        // nextStarted gives null and this call throws.
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void bannerNavAndTilesOpenTheirAdverts() {
        MainActivity main = openHome();
        // Walks the banner's view tree, taking its first child's first child as the ViewPager of
        // pages, then clicks the first page.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientbanner)).getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.service.example/page/rent", web.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        ((ViewGroup) main.findViewById(R.id.layout_nav)).getChildAt(2).performClick();
        assertEquals(SpecialCarActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.ivAreaImageFirst);
        Intent hotel = nextStarted(main);
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
        // The hotel id must come from the tile's bound data; 0 is only the default for a missing
        // extra.
        assertEquals(1, hotel.getIntExtra("hotel_id", 0));
        assertEquals(HotListActivity.class.getName(), opened(main, R.id.ivZtImageThird));
    }

    @Test
    public void fixedButtonsOpenTheirScreens() {
        MainActivity main = openHome();
        assertEquals(SearchActivity2.class.getName(), opened(main, R.id.tvSearch));
        assertEquals(ZulinListActivity.class.getName(), opened(main, R.id.ivSelfDriving));
        assertEquals(SpecialCarActivity.class.getName(), opened(main, R.id.ivSpecialCar));
        assertEquals(FreeRideActivity.class.getName(), opened(main, R.id.ivBargain));
        assertEquals(CarpoolActivity.class.getName(), opened(main, R.id.ivCarPool));
        assertEquals(CampListActivity.class.getName(), opened(main, R.id.ivCamp));
        assertEquals(HotelActivity.class.getName(), opened(main, R.id.ivThemeHotel));
        click(main, R.id.tvEnglishEntrance);
        assertEquals("https://m.rental.example/page/rent", nextStarted(main).getStringExtra(CommonWebViewActivity.EXTRA_URL));
        click(main, R.id.ivOnVacation);
        // The vacation button starts no activity; it checks the travel radio button and shows the
        // travel fragment.
        assertTrue(((RadioButton) main.findViewById(R.id.rbTravel)).isChecked());
        // Tab fragments are tagged with their class name, which is how they are found here.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TravelFragment.class.getName()).isVisible());
    }

    @Test
    public void messageIconShowsNoticesAndOpensTheMessageCentre() {
        MainActivity guest = openHome();
        // A guest has no notices, so the plain icon must already show.
        assertEquals(R.mipmap.ic_message, iconRes(messageItem(guest)));
        logIn();
        // A new MainActivity is opened after login so that the toolbar loads notices for the new
        // account.
        MainActivity main = open(MainActivity.class);
        waitFor(() -> iconRes(messageItem(main)) == R.mipmap.ic_message_notice);
        // Calls the menu handler directly with the item instead of clicking the toolbar.
        main.onOptionsItemSelected(messageItem(main));
        assertEquals(MessageCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
