/*
 * Builds the self-drive travel home page and fills it from one network call. initView installs the
 * toolbar as the action bar, turns on the options menu and prepares a two-column route grid with
 * an empty adapter. Turning on the menu makes the framework call onCreateOptionsMenu, which stores
 * the Menu and only then sends the request, so mMenu is set before the response reads it. On
 * success the response body is split into a notice count, slider, nav row, three-slot advert block
 * and hot route list, each bound by its own method. Banner, nav, advert and route clicks all go
 * through AdvertRedirect with their AdvertInfo.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.response.TravelIndexResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.common.SearchActivity2;
import com.belnofen.app.ui.main.fragment.adapter.TravelLineAdapter;
import com.belnofen.app.utils.AdvertRedirect;
import com.belnofen.app.utils.ItemDecoration.GridSpacingItemDecoration;
import com.belnofen.app.utils.ToolsUtil;
import com.belnofen.app.utils.networkimageholder.AdvertNetworkImageHolderView;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.List;

/**
 * 自驾游首页
 */
public class TravelFragment extends BaseFragment {

    @BindView(R.id.travelRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.layout_advert)
    LinearLayout layout_advert; //广告布局

    @BindView(R.id.layout_nav)
    LinearLayout layout_nav; //导航布局

    @BindView(R.id.ivImage1)
    ImageView ivImage1;

    @BindView(R.id.ivImage2)
    ImageView ivImage2;

    @BindView(R.id.ivImage3)
    ImageView ivImage3;

    @BindView(R.id.convenientbanner)
    ConvenientBanner mConvenientBanner;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    TravelLineAdapter mTravelLineAdapter;
    Menu mMenu;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    public void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar installed just above; its title text is hidden
        // and the home-as-up arrow is shown.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Without this, onCreateOptionsMenu is not called and initData, whose only caller is that
        // method, never runs, leaving the page unfilled.
        setHasOptionsMenu(true);
        //初始化RecyclerView
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void updateViews() {

    }

    void initData() {
        // The method name is formatted into the query string; NO_CACHE makes every call go to the
        // network instead of reusing a stored response.
        String INFO_URL = String.format("https://api.app.example/api?akey=2&skey=YOUR_SKEY&method=%s", "si.travel.indexdata");
        OkHttpUtils.post(INFO_URL).cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<TravelIndexResponse>(mContext) {
                    @Override
                    public void onSuccess(TravelIndexResponse travelIndexResponse) {
                        // A notice count above zero swaps the first menu item's icon to the notice
                        // icon; zero or below leaves the current icon as it is.
                        if (travelIndexResponse.getBody().getNotice() > 0) {
                            mMenu.getItem(0).setIcon(R.mipmap.ic_message_notice);
                        }
                        //幻灯片
                        bindSlider(travelIndexResponse.getBody().getSlider());
                        //导航
                        bindNav(travelIndexResponse.getBody().getNav());
                        //广告位
                        bindAdvert(travelIndexResponse.getBody().getAd());
                        //热门线路
                        bindTravelList(travelIndexResponse.getBody().getHot_travel());
                    }
                    @Override
                    public void onFailure(String error) {
                        // The callback's error text is shown as-is in a long toast; no view is
                        // touched, so content from an earlier load stays on screen.
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

    /**
     * 绑定幻灯片
     */
    void bindSlider(List<AdvertInfo> list) {
        // A null or empty slider list leaves the banner untouched, including any pages set by an
        // earlier load.
        if (list != null && list.size() > 0) {
            // Pages turn automatically every 4000 ms. The two drawables are the unselected and
            // selected indicator dots, and a click uses the banner position as an index into list.
            mConvenientBanner.setPages(
                    new CBViewHolderCreator<AdvertNetworkImageHolderView>() {
                        @Override
                        public AdvertNetworkImageHolderView createHolder() {
                            return new AdvertNetworkImageHolderView();
                        }
                    }, list).setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_checked}).startTurning(4000)
                    .setOnItemClickListener(position -> AdvertRedirect.redirect(mContext, list.get(position)))
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    void bindNav(List<AdvertInfo> list) {
        // Old nav items are removed first so a repeated load replaces the row instead of appending
        // a second set.
        if (layout_nav.getChildCount() > 0) {
            layout_nav.removeAllViews();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AdvertInfo advertInfo = list.get(i);
                // advertInfo is a new local on each iteration, so each item's click listener
                // captures its own entry.
                final LinearLayout item = createNavItem(advertInfo.getTitle(), advertInfo.getPicture());
                item.setOnClickListener(view -> AdvertRedirect.redirect(mContext, advertInfo));
                layout_nav.addView(item);
            }
        }
    }

    LinearLayout createNavItem(String navTitle, String img) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        // Ten dp of top and bottom padding, converted to pixels for the current screen density.
        layout.setPadding(0, ToolsUtil.dip2px(mContext, 10), 0, ToolsUtil.dip2px(mContext, 10));
        layout.setOrientation(LinearLayout.VERTICAL);
        //设置权重
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Every item gets weight 1, so the items share layout_nav's spare space equally.
        layout.setLayoutParams(layoutParam);
        layout.setBackgroundResource(R.color.white);
        ImageView iconImg = new ImageView(mContext);
        // The icon is square, space_45 on each side, and FIT_XY stretches the loaded picture to
        // fill it exactly.
        LinearLayout.LayoutParams lLayout = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.space_45)
                , getResources().getDimensionPixelOffset(R.dimen.space_45));
        iconImg.setLayoutParams(lLayout);
        iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.displayImage(img, iconImg);
        layout.addView(iconImg);

        TextView title = new TextView(mContext);
        // The title text is 12sp and has 5 dp of top padding that separates it from the icon
        // above.
        title.setTextSize(12);
        title.setPadding(0, ToolsUtil.dip2px(mContext, 5), 0, 0);
        title.setTextColor(getResources().getColor(R.color.find_title_color));
        title.setGravity(Gravity.CENTER);
        title.setText(navTitle);
        layout.addView(title);
        return layout;
    }

    void bindAdvert(List<AdvertInfo> list) {
        if (list != null && list.size() > 0) {
            // A non-empty list shows the block and always fills ivImage1 from index 0; a null or
            // empty list hides the whole block with GONE.
            layout_advert.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(list.get(0).getPicture(), ivImage1);
            ivImage1.setOnClickListener(v -> AdvertRedirect.redirect(mContext, list.get(0)));
            // Slots two and three are filled only when the list is long enough and that entry is
            // non-null. With a two-item list, ivImage3 keeps whatever image and listener it had
            // before, and entries past index 2 are ignored.
            if (list.size() > 1 && list.get(1) != null) {
                ImageLoaderHelper.displayImage(list.get(1).getPicture(), ivImage2);
                ivImage2.setOnClickListener(v -> AdvertRedirect.redirect(mContext, list.get(1)));
            }
            if (list.size() > 2 && list.get(2) != null) {
                ImageLoaderHelper.displayImage(list.get(2).getPicture(), ivImage3);
                ivImage3.setOnClickListener(v -> AdvertRedirect.redirect(mContext, list.get(2)));
            }
        } else {
            layout_advert.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定自驾游热门线路
     */
    void bindTravelList(List<AdvertInfo> list) {
        // A null or empty list keeps the adapter's current routes instead of clearing them.
        if (list != null && list.size() > 0) {
            mTravelLineAdapter.setNewData(list);
        }
    }

    void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The decoration gets the same span count of 2 as the layout manager, with a spacing value
        // of 10.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, false)); //添加间距
        // The adapter starts with no data; bindTravelList later supplies the hot routes through
        // setNewData.
        mTravelLineAdapter = new TravelLineAdapter(null);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so a click follows whichever list
                // setNewData supplied last.
                AdvertRedirect.redirect(mContext, mTravelLineAdapter.getItem(position));
            }
        });
        mRecyclerView.setAdapter(mTravelLineAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Stored before initData because its success callback reads mMenu; since the request
        // starts here, each menu creation triggers a fresh load.
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        initData();
    }

    @OnClick({R.id.tvSearch})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                //搜索自驾游
                SearchActivity2.launch(mContext, "SEARCH_TYPE_TRAVEL");
                break;
        }
    }
}
