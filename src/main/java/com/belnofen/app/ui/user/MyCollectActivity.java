/*
 * Shows one category of the user's saved items as a paged list. The category string from the
 * launch intent is sent with the token to the collect-list method. Page 1 replaces the adapter's
 * data and later pages are appended. Pull-to-refresh resets to page 1, and the adapter's load-more
 * hook asks for the next page until the item count reaches the server's record count. Tapping a
 * row opens the detail screen that matches the item's numeric collect type. mPageIndex and
 * TOTAL_COUNTER are shared by the listeners and the request callbacks and are updated in place.
 */
package com.belnofen.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.CollectInfo;
import com.belnofen.app.bean.request.CollectListRequest;
import com.belnofen.app.bean.response.MyCollectListResponse;
import com.belnofen.app.ui.activity.EventDetailsActivity;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.ui.carpool.CarpoolDetailsActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;
import com.belnofen.app.ui.zulin.ZulinDetailsActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 我的收藏列表
 */

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    CollectAdapter mCollectAdapter;
    /**
     * The 1-based page last requested. It is advanced before a load-more request and stepped back
     * if that request fails, so the same page is asked for again.
     */
    private int mPageIndex = 1;
    /**
     * Replaced in initViews by the collect_type extra; getStringExtra gives null if the extra is
     * missing.
     */
    private String mCollectType = "";
    /**
     * Compared with the adapter's item count to decide whether more pages exist. While it is still
     * 0, any count ends loading.
     */
    private int TOTAL_COUNTER = 0;//数据总数

    /**
     * The category code travels as the collect_type extra; MyCollectMenuActivity passes codes from
     * "1" to "11".
     */
    public static void launch(Context context, String collectType) {
        Intent it = new Intent(context, MyCollectActivity.class);
        it.putExtra("collect_type", collectType);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_my;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "我的收藏");
        // Read before initRecyclerView, because that method fires the first request, which sends
        // this value.
        mCollectType = getIntent().getStringExtra("collect_type");
        initRecyclerView();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    void initRecyclerView() {
        // Created with no data; the first successful page fills it through setNewData.
        mCollectAdapter = new CollectAdapter(null);
        // Refresh restarts from page 1, whose success replaces the list instead of appending to
        // it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 1;
            requestData(mPageIndex);
        });

        mCollectAdapter.setOnLoadMoreListener(() -> {
            // Deferred with post, so the check runs in a later UI-thread message instead of inside
            // the adapter's load-more callback.
            mRecyclerView.post(() -> {
                // Example: with TOTAL_COUNTER 25 and 20 items shown, 20 < 25, so page 2 is
                // requested. Once 25 items are shown, loading ends.
                if (mCollectAdapter.getItemCount() >= TOTAL_COUNTER) {
                    mCollectAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    requestData(mPageIndex);
                }
            });
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data. The int collecttype is matched as its
                // decimal string, and a value with no case does nothing on tap.
                CollectInfo collectInfo = mCollectAdapter.getItem(position);
                int collectType = collectInfo.getCollecttype();
                int id = collectInfo.getCollectid();
                switch (String.valueOf(collectType)) {
                    case "1"://营地
                        CampsiteDetailsActivity.launch(mContext, id);
                        break;
                    case "2"://活动
                        EventDetailsActivity.launch(mContext, id);
                        break;
                    // Types 3 and 4 both open the article detail screen with the same id.
                    case "3"://改装
                        ArticleDetailsActivity.launch(mContext, id);
                        break;
                    case "4"://游记
                        ArticleDetailsActivity.launch(mContext, id);
                        break;
                    case "6"://租赁
                        // The rental screen takes the id as a string plus two more string
                        // arguments, both passed empty here.
                        ZulinDetailsActivity.launch(mContext, id + "", "", "");
                        break;
                    case "7"://旅行
                        TravelDetailsActivity.launch(mContext, id);
                        break;
                    case "8"://酒店
                        HotelDetailsActivity.launch(mContext, id);
                        break;
                    case "9"://拼车
                        CarpoolDetailsActivity.launch(mContext, id);
                        break;
                    case "10"://酒店房间
                        // Hotel-room items use the hotel screen's three-argument launch, with 0
                        // placed before the id.
                        HotelDetailsActivity.launch(mContext, 0, id);
                        break;
                }

            }
        });
        mRecyclerView.setAdapter(mCollectAdapter);

        // The first page is requested only after the adapter and listeners are attached, so its
        // reply has a list to fill.
        requestData(mPageIndex);
    }

    /**
     * Fetches one page of the list for mCollectType with the current token; a page-1 success
     * replaces the adapter's data, a later page is appended, and each updates TOTAL_COUNTER.
     */
    void requestData(int pageIndex) {
        CollectListRequest request = new CollectListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.collect");
        request.setToken(getToken());
        request.setCollecttype(mCollectType);
        request.setPageIndex(pageIndex);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.<MyCollectListResponse>post("https://api.app.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<MyCollectListResponse>(mContext) {
                    @Override
                    public void onSuccess(MyCollectListResponse myCollectListResponse) {

                        // The total is refreshed on every page, so the load-more check always uses
                        // the latest count.
                        TOTAL_COUNTER = myCollectListResponse.getBody().getRecordcount();
                        if (pageIndex == 1) {
                            mCollectAdapter.setNewData(myCollectListResponse.getBody().getUsercollectcollection());
                        } else {
                            mCollectAdapter.addData(myCollectListResponse.getBody().getUsercollectcollection());
                            // Only appended pages end the footer's loading state; page 1 comes
                            // from refresh or the initial load.
                            mCollectAdapter.loadMoreComplete();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Lets the load-more footer be triggered again after an error, for the
                        // same page.
                        mCollectAdapter.loadMoreComplete();
                        // Example: if page 3 fails, mPageIndex drops back to 2, so the next
                        // load-more increments it to 3 again. Page 1 is never decremented.
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                        Msg.showTextShort(mContext, error);
                    }
                });
    }


    /**
     * 收藏列表
     */
    class CollectAdapter extends BaseQuickAdapter<CollectInfo, BaseViewHolder> {

        public CollectAdapter(List<CollectInfo> data) {
            super(R.layout.item_collect_my, data);
        }

        /**
         * Binds title and description for each row. An empty or null image string shows the
         * default drawable, which also replaces any image left over from a recycled row.
         */
        @Override
        protected void convert(BaseViewHolder helper, CollectInfo item) {
            helper.setText(R.id.title_text, item.getTitle());
            helper.setText(R.id.tvDescription, item.getDescription());
            ImageView imageView = helper.getView(R.id.wrap_image);
            if (!TextUtils.isEmpty(item.getImages())) {
                ImageLoaderHelper.displayImage(item.getImages(), imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_default);
            }

        }
    }


}
