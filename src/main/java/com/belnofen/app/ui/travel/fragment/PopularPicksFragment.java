/*
 * Shows a paged, pull-to-refresh list of travel entries for one travel type and recommendation
 * flag, both read from the fragment arguments. updateViews and onRefresh load page 1, which
 * replaces the list and records the server's total record count. Scrolling to the end asks for the
 * next page while fewer items are shown than that total, and each later page is appended. Paging
 * state (mPageIndex, TOTAL_COUNTER) lives in fields shared by the load-more listener and the
 * network callback. The hosting activity must be a TravelActivity, which supplies the city name
 * for every request.
 */
package com.belnofen.app.ui.travel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.TravelListRequest;
import com.belnofen.app.bean.response.TravelListResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.travel.TravelActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;
import com.belnofen.app.ui.travel.fragment.adapter.TravelAroundAdapter;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class PopularPicksFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys written by newInstance and read back in onCreate; both values go out with
     * every list request.
     */
    private static final String TRAVEL_TYPE_KEY = "travel_type_key";
    private static final String TRAVEL_RECOMMENT_KEY = "travel_recomment_key";
    @BindView(R.id.popularPickRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    TravelAroundAdapter mTravelAroundAdapter;
    /**
     * Page being requested; 1 means a fresh load that replaces the list, and any higher value
     * appends to it.
     */
    private int mPageIndex = 1;
    private int mTravelTypeId;
    private int mIsRecomment;
    /**
     * Total record count from the last page-1 response. It stays 0 until such a response arrives,
     * so a load-more request before then ends at once.
     */
    private int TOTAL_COUNTER = 0;

    public static PopularPicksFragment newInstance(int isRecommend, int travelTypeId) {
        PopularPicksFragment fragment = new PopularPicksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRAVEL_TYPE_KEY, travelTypeId);
        bundle.putInt(TRAVEL_RECOMMENT_KEY, isRecommend);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both ids keep their default of 0, and getInt also yields 0 for a
        // missing key.
        if (getArguments() != null) {
            mTravelTypeId = getArguments().getInt(TRAVEL_TYPE_KEY);
            mIsRecomment = getArguments().getInt(TRAVEL_RECOMMENT_KEY);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_popular_picks;
    }

    @Override
    public void initView() {
        // Starts with no data; rows arrive only through loadData.
        mTravelAroundAdapter = new TravelAroundAdapter(null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mTravelAroundAdapter.setEnableLoadMore(true);
        mTravelAroundAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs from the view's message queue rather than inside the load-more
                // callback itself. Example: with TOTAL_COUNTER 25 and an item count of 20, the
                // next page is requested; once the count reaches 25, the footer switches to its
                // end state.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TOTAL_COUNTER > mTravelAroundAdapter.getItemCount()) {
                            mPageIndex++;
                            loadData(mPageIndex);
                        } else {
                            mTravelAroundAdapter.loadMoreEnd();
                        }
                    }
                });
            }
        });
        // Tapping a row opens the details screen for that entry's id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 热门推荐
                TravelDetailsActivity.launch(mContext, mTravelAroundAdapter.getItem(position).getId());
            }
        });
        mRecyclerView.setAdapter(mTravelAroundAdapter);
    }

    @Override
    protected void updateViews() {
        // Loads whichever page is current, which is page 1 on first display.
        loadData(mPageIndex);
    }

    /**
     * 请求数据
     *
     * @param pageIndex
     */
    public void loadData(final int pageIndex) {
        // The cast of the host activity throws ClassCastException unless the fragment sits in a
        // TravelActivity.
        TravelListRequest request = new TravelListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setAreaName(((TravelActivity) getActivity()).getCityName());
        request.setTravelTypeId(mTravelTypeId);
        request.setIsRecommend(mIsRecomment);
        request.setPageIndex(pageIndex);
        request.setMethod("si.travel.list");

        // Sent as JSON with caching turned off, so each call goes to the network.
        OkHttpUtils.post("https://api.travel-app.example/api").upJson(JsonUtils.obj2Json(request)).cacheMode(CacheMode.NO_CACHE).execute(new OneRequestCallBack<TravelListResponse>(mContext) {
            @Override
            public void onSuccess(TravelListResponse travelListResponse) {
                // Replace-or-append is decided by the field mPageIndex, not by the pageIndex
                // argument. Page 1 also resets TOTAL_COUNTER and stops the refresh spinner.
                if (mPageIndex == 1) {
                    TOTAL_COUNTER = travelListResponse.getBody().getRecordcount();
                    mTravelAroundAdapter.setNewData(travelListResponse.getBody().getTravelcollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mTravelAroundAdapter.addData(travelListResponse.getBody().getTravelcollection());
                    mTravelAroundAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // Both indicators are reset because the failed call may have come from either
                // pull-to-refresh or load-more; the page index is left as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                mTravelAroundAdapter.loadMoreComplete();
                Msg.showTextLong(mContext, error);
            }
        });
    }

    public void clearData() {
        // Empties the list; the paging fields are not changed.
        mTravelAroundAdapter.setNewData(null);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response replace the list and refresh the total.
        mPageIndex = 1;
        loadData(mPageIndex);
    }
}
