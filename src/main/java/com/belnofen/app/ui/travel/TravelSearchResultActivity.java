/*
 * Lists travel search results for the key passed through launch and pages through the list API as
 * the user scrolls. initViews reads the key, sets up the adapter and its load-more listener, then
 * requests page 1. The listener compares TOTAL_COUNTER with the adapter's item count and either
 * requests the next page or ends loading. loadData's success callback replaces the data on page 1
 * and appends on later pages; its failure callback rolls mPageIndex back. Tapping a row opens
 * TravelDetailsActivity for that item's id.
 */
package com.belnofen.app.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.TravelListRequest;
import com.belnofen.app.bean.response.TravelListResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.travel.fragment.adapter.TravelAroundAdapter;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class TravelSearchResultActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created with null data; the first response fills it.
     */
    TravelAroundAdapter mTravelAroundAdapter;

    /**
     * 1-based index of the last page requested. The load-more listener raises it before each
     * request, and onFailure lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Total record count, taken from the page-1 response. It is 0 until that arrives, so a
     * load-more before then ends the list.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * getStringExtra returns null when the extra is missing, and that replaces this "" default.
     */
    private String mSearchKey = "";

    public static void launch(Context context, String key) {
        Intent it = new Intent(context, TravelSearchResultActivity.class);
        it.putExtra("search_key", key);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_search_result;
    }

    @Override
    protected void initViews() {

        initToolBar(mToolbar, true, "旅游搜索结果");
        mSearchKey = getIntent().getStringExtra("search_key");


        mTravelAroundAdapter = new TravelAroundAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .build());
        mTravelAroundAdapter.setEnableLoadMore(true);

        // Posting runs the check after the current RecyclerView callback has returned.
        mTravelAroundAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            // For example, with TOTAL_COUNTER 25 and an item count of 20, page 2 is requested; at
            // 25 or more, loading ends.
            if (TOTAL_COUNTER > mTravelAroundAdapter.getItemCount()) {
                mPageIndex++;
                loadData(mPageIndex);
            } else {
                mTravelAroundAdapter.loadMoreEnd();
            }
        }));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes the adapter data, and that item's id opens its details.
                TravelDetailsActivity.launch(mContext, mTravelAroundAdapter.getItem(position).getId()); //旅游
            }
        });

        mRecyclerView.setAdapter(mTravelAroundAdapter);


        loadData(mPageIndex);
    }

    /**
     * The request uses the parameter, but onSuccess checks the field.
     */
    public void loadData(int pageIndex) {
        // Only the search key and the page index vary between calls; the other filters are fixed.
        TravelListRequest request = new TravelListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setAreaName("");
        request.setTravelTypeId(0);
        request.setIsRecommend(1);
        request.setSearchKey(mSearchKey);
        request.setPageIndex(pageIndex);
        request.setMethod("si.travel.list");

        String json = JsonUtils.obj2Json(request);

        OkHttpUtils.post("https://api.travel-app.example/api")
                .upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<TravelListResponse>(mContext) {
                    @Override
                    public void onSuccess(TravelListResponse travelListResponse) {
                        // Page 1 stores the total and replaces the list; later pages append and
                        // finish the load-more state.
                        if (mPageIndex == 1) {
                            TOTAL_COUNTER = travelListResponse.getBody().getRecordcount();
                            mTravelAroundAdapter.setNewData(travelListResponse.getBody().getTravelcollection());
                        } else {
                            mTravelAroundAdapter.addData(travelListResponse.getBody().getTravelcollection());
                            mTravelAroundAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext, error);
                        // Load-more may try again, for the same page.
                        mTravelAroundAdapter.loadMoreComplete();
                        // A failed page 1 leaves the index at 1, so it never drops below 1. A
                        // failed page 3 sets it back to 2, and the next load-more asks for page 3
                        // again.
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });


    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    /**
     * This screen has no right-hand menu actions, so taps are ignored.
     */
    @Override
    protected void onRightBtnClick(MenuItem item) {

    }
}
