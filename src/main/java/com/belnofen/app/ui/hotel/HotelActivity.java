/*
 * Runs the hotel screen: a toolbar with a message action, a city label, an advert banner and two
 * tabs kept in step with a fragment pager. initViews builds tabs and pager, then requestAdvert
 * fetches one response that flags unread notices on the menu, fills the open-city list and feeds
 * the banner. Tapping the city label opens the area list with that list. A city picked there
 * returns through onActivityResult, overrides the city name and refreshes the current page.
 */
package com.belnofen.app.ui.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.HotelListAdvertResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.AreaListActivity;
import com.belnofen.app.ui.hotel.adapter.HotelPagerAdapter;
import com.belnofen.app.ui.message.MessageCenterActivity;
import com.belnofen.app.utils.networkimageholder.AdvertNetworkImageHolderView;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class HotelActivity extends BaseActivity {
    /**
     * Opens the screen with no extras.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, HotelActivity.class);
        context.startActivity(it);
    }

    /**
     * Same as launch(Context) but passes searchKey as the "search_key" extra.
     */
    public static void launch(Context context, String searchKey) {
        Intent it = new Intent(context, HotelActivity.class);
        it.putExtra("search_key", searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel;
    }

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    HotelPagerAdapter mHotelPagerAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.convenientbanner)
    ConvenientBanner mConvenientBanner;

    @BindView(R.id.tvTravelCityName)
    TextView tvTravelCityName;

    Menu mMenu;

    /**
     * Empty means no city has been chosen on this screen; it must stay non-null because
     * getCityName calls equals on it.
     */
    private String mCityName = "";

    // Falls back to the base activity's city until one is picked here
    @Override
    public String getCityName() {
        return mCityName.equals("") ? super.getCityName() : mCityName;
    }

    public void setCityName(String name) {
        mCityName = name;
    }

    @Override
    protected void initViews() {

        initToolBar(mToolbar, true, "房车主题酒店");

        // Shows the fallback city until the user picks one.
        tvTravelCityName.setText(getCityName());

        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getCustomView("移动酒店", R.mipmap.ic_move_hotel)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getCustomView("营地酒店", R.mipmap.ic_camp_hotel)));

        mHotelPagerAdapter = new HotelPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mHotelPagerAdapter);
        // These two listeners link both ways: swiping the pager selects the matching tab and
        // selecting a tab moves the pager, so tab index and page index stay equal (tab 0 is page
        // 0).
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // Runs last so the views it touches are bound; the banner and city list stay empty until
        // it succeeds.
        requestAdvert();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The message item is added before the super call, so it sits at index 0, where onSuccess
        // swaps its icon.
        menu.add(Menu.NONE, R.id.menu_msg, Menu.NONE, "")
                .setIcon(R.mipmap.ic_message)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // onSuccess reads this field, so the menu must exist before the advert response is
        // handled.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            MessageCenterActivity.launch(mContext);
        }
    }

    View getCustomView(String title, int resid) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_icon, null);
        TextView textView = (TextView) view.findViewById(R.id.tvTabTitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivTabIcon);
        textView.setText(title);
        imageView.setImageResource(resid);
        return view;
    }

    void requestAdvert() {

        OkHttpUtils.post(String.format("https://api.app.example/api?akey=YOUR_APP_KEY&skey=YOUR_SECRET_KEY&method=%s", "si.hotel.list.ad"))
            .execute(new OneRequestCallBack<HotelListAdvertResponse>(mContext) {
            @Override
            public void onSuccess(HotelListAdvertResponse response) {
                // Any notice count above zero, such as 3, switches to the notice icon; 0 keeps the
                // plain icon.
                if (response.getBody().getNotice() > 0) {
                    mMenu.getItem(0).setIcon(R.mipmap.ic_message_notice);
                }

                // Clearing before addAll keeps the same list object and replaces the cities rather
                // than appending on each response.
                mCityInfoArrayList.clear();
                mCityInfoArrayList.addAll(response.getBody().getOpencity());

                bindTopBg(response.getBody().getBg());

            }

            @Override
            public void onFailure(String errmsg) {
                Msg.showTextLong(mContext, errmsg);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Open cities from the last successful advert response, passed to the area list on a city tap;
     * empty before that.
     */
    ArrayList<CityInfo> mCityInfoArrayList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, and data carries the chosen city under
        // "CITY".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String cityName = data.getStringExtra("CITY");
            tvTravelCityName.setText(cityName);
            setCityName(cityName);
            // Refreshes just the visible page, for example index 1 when the second tab is open, so
            // it reloads for the new city.
            mHotelPagerAdapter.update(mViewPager.getCurrentItem());
        }
    }

    void bindTopBg(List<AdvertInfo> imageList) {
        ConvenientBanner convenientBanner = mConvenientBanner.setPages(new CBViewHolderCreator<AdvertNetworkImageHolderView>() {
            @Override
            public AdvertNetworkImageHolderView createHolder() {
                return new AdvertNetworkImageHolderView();
            }
        }, imageList);

        // Two or more images rotate every 4000 ms with centred dots and looping; with 0 or 1 image
        // looping is turned off and no indicator is set.
        if (imageList.size() > 1) {
            convenientBanner.setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_checked})
                    .startTurning(4000L)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setCanLoop(true);
        } else {
            convenientBanner.setCanLoop(false);
        }
    }

    @OnClick(R.id.layout_city)
    void onClick(View view) {
        // Other view ids are ignored.
        if (view.getId() == R.id.layout_city) {
            AreaListActivity.launch(mContext, mCityInfoArrayList);
        }
    }

}
