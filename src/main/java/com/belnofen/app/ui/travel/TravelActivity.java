/*
 * Shows travel offers for one travel type. launch puts the type id and title into the Intent;
 * initViews reads them, sets up the ad list and the two-tab pager, and calls requestAdData. The
 * success callback of that request fills the shared city list, the top banner and the ad rows, and
 * can swap the message icon. A city picked in AreaListActivity comes back through
 * onActivityResult, which stores it for getCityName and refreshes the visible page.
 */
package com.belnofen.app.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.TravelListAdResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.AreaListActivity;
import com.belnofen.app.ui.message.MessageCenterActivity;
import com.belnofen.app.ui.travel.adapter.TravelAroundPagerAdapter;
import com.belnofen.app.utils.AdvertRedirect;
import com.belnofen.app.utils.networkimageholder.AdvertNetworkImageHolderView;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看游的列表
 */

public class TravelActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.convenientbanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTravelType)
    TextView mTravelType;
    @BindView(R.id.tvTravelCityName)
    TextView mTravelCityName;
    @BindView(R.id.layout_advert)
    LinearLayout layout_advert;

    /**
     * Tab titles handed to TravelAroundPagerAdapter; the pager shows one tab per entry, two here.
     */
    private final String[] TAB_ARRAY = {"人气精选", "超值推荐"};

    /**
     * Returns the city picked on this screen, or the base activity's city while none has been
     * picked; the empty-string default of mCityName marks the unpicked state.
     */
    @Override
    public String getCityName() {
         return mCityName.equals("")?super.getCityName():mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    private String mCityName = "";

    /**
     * Opened cities from the ad response; the city click handler passes this same list object, so
     * it is cleared and refilled in place rather than replaced.
     */
    ArrayList<CityInfo> mCityInfoArrayList = new ArrayList<>();
    TravelAroundPagerAdapter mTravelAroundPagerAdapter;
    /**
     * Both extras are read back in initViews; a missing type value defaults to 0 there.
     */
    public static void launch(Context context, int travel_type_value, String title) {
        Intent it = new Intent(context,TravelActivity.class);
        it.putExtra("travel_type_value",travel_type_value);
        it.putExtra("travel_type_title",title);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_around;
    }

    @Override
    protected void initViews() {
        mTravelTypeId = getIntent().getIntExtra("travel_type_value",0);
        mToolbar.getBackground().setAlpha(0);
        initToolBar(mToolbar, true);
        //旅游跟地理有关
        mTravelCityName.setText(getCityName());
        mTravelType.setText(this.getIntent().getStringExtra("travel_type_title"));
        // Until requestAdData succeeds, the picker receives an empty list.
        mTravelCityName.setOnClickListener(v -> AreaListActivity.launch(this.mContext,mCityInfoArrayList));
        mTravelAdAdapter = new TravelAdAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // A tap looks up the ad at the tapped adapter position and hands it to AdvertRedirect.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                         AdvertRedirect.redirect(mContext, mTravelAdAdapter.getItem(position));
            }
        });
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.mContext)
                .build());
        mRecyclerView.setAdapter(mTravelAdAdapter);
        // The request runs asynchronously, so the pager below is set up before its callback fills
        // the banner and lists.
        requestAdData();
        // The pager adapter gets the tab titles and the travel type id; its update is later called
        // from onActivityResult.
        mTravelAroundPagerAdapter = new TravelAroundPagerAdapter(getSupportFragmentManager(), TAB_ARRAY,mTravelTypeId);
        mViewPager.setAdapter(mTravelAroundPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    TravelAdAdapter mTravelAdAdapter;

    private int mTravelTypeId;

    Menu mMenu;

    /**
     * Adds a single message action shown in the bar if room allows; onRightBtnClick matches it by
     * R.id.menu_msg.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_msg, 0, "")
                .setIcon(R.mipmap.ic_message)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onLeftBtnClick() {
        this.finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_msg) {
            MessageCenterActivity.launch(this.mContext);
        }
    }

    /**
     * Only request code 1 with RESULT_OK is handled. The chosen name arrives in the CITY extra; it
     * is displayed, stored for getCityName, and then the visible pager page is told to update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("CITY");
            mTravelCityName.setText(cityName);
            //需要刷新列表
            this.setCityName(cityName);
            mTravelAroundPagerAdapter.update(mViewPager.getCurrentItem());
        }
    }

    /**
     * Binds each AdvertInfo to one item_travel_ad row: title, subtitle and description text, plus
     * a picture loaded through ImageLoaderHelper.
     */
    class TravelAdAdapter extends BaseQuickAdapter<AdvertInfo, BaseViewHolder> {
        public TravelAdAdapter(List<AdvertInfo> data) {
            super(R.layout.item_travel_ad, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdvertInfo item) {
            ImageView ivImage = helper.getView(R.id.ivImage);
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvSubTitle, item.getSubtitle());
            helper.setText(R.id.tvDescription, item.getDesc());
            ImageLoaderHelper.displayImage(item.getPicture(), ivImage);
        }
    }

    //广告数据

    void requestAdData() {
        String url = String.format("https://api.booking-service.example/api?akey=YOUR_APP_KEY&skey=YOUR_SECRET_KEY&method=%s", "si.travel.list.ad");
        // Posts the travel type as JSON, so type 3 gives the body {"id":3}; OneRequestCallBack
        // then delivers either the parsed response or an error string.
        OkHttpUtils.post(url).upJson("{\"id\":" + mTravelTypeId + "}").execute(new OneRequestCallBack<TravelListAdResponse>(mContext) {

            @Override
            public void onSuccess(TravelListAdResponse travelListAdResponse) {

                // A positive notice count swaps the message icon for its notice variant; a count
                // of zero leaves the icon unchanged.
                if(travelListAdResponse.getBody().getNotice()>0){
                    mMenu.getItem(0).setIcon(R.mipmap.ic_message_notice);
                }

                // Clearing before addAll replaces the cities rather than appending them, so a
                // repeated request does not duplicate them.
                mCityInfoArrayList.clear();
                mCityInfoArrayList.addAll(travelListAdResponse.getBody().getOpencity());

                bindTopBg(travelListAdResponse.getBody().getBg());
                bindTravelAd(travelListAdResponse.getBody().getTravel_ad());

            }

            @Override
            public void onFailure(String error) {
                Msg.showTextLong(mContext, error);
            }
        });
    }

    /**
     * Shows the banner pages. With one page or none there is no indicator, no auto-turn and no
     * click handler. Two or more pages get centred dots, a page turn every 4000 ms, and taps
     * routed through AdvertRedirect.
     */
    void bindTopBg(final List<AdvertInfo> bannerList) {
        CBViewHolderCreator holderCreator = new CBViewHolderCreator<AdvertNetworkImageHolderView>() {
            @Override
            public AdvertNetworkImageHolderView createHolder() {
                return new AdvertNetworkImageHolderView();
            }
        };
        ConvenientBanner convenientBanner = mConvenientBanner.setPages(holderCreator, bannerList);
        if (bannerList.size() > 1) {
            convenientBanner.setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_checked})
                    .startTurning(4000)
                    .setOnItemClickListener(position -> AdvertRedirect.redirect(mContext, bannerList.get(position)))
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    /**
     * An absent or empty ad list hides the whole ad section; otherwise the list replaces the
     * adapter's rows.
     */
    void bindTravelAd(List<AdvertInfo> advertInfoList) {
        if (advertInfoList == null || advertInfoList.size() <= 0) {
            this.layout_advert.setVisibility(View.GONE);
        } else {
            mTravelAdAdapter.setNewData(advertInfoList);
        }
    }
}
