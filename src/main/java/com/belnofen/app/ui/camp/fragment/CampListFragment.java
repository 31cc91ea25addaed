/*
 * Shows a paged, pull-to-refresh list of campsites for the current area and search key, fetched
 * from the campsite API. Three paths lead into requestData: the host CampListActivity calls
 * onCityChanged, the swipe gesture calls onRefresh, and scrolling to the end fires the adapter's
 * load-more callback. On an answer, requestData either replaces the list (page 1, which also
 * stores the total record count) or appends to it (later pages). mPageIndex, mAreaId, mSearchKey
 * and TOTAL_COUNTER are the state these paths share, read and reset.
 */
package com.belnofen.app.ui.camp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.response.CampListResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CampListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CampListActivity.onCityChangedListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initDataAdapter with no data; rows arrive through setNewData and addData in
     * requestData.
     */
    CampListAdapter mCampListAdapter;

    /**
     * Number of the last page requested, starting at 1. It is raised before each load-more request
     * and lowered again if that request fails, so a retry asks for the same page.
     */
    private int mPageIndex = 1;
    //当前城市的id
    private String mAreaId = "0";
    /**
     * Sent as the Key parameter. It is first read from the activity's intent extra search_key,
     * then replaced on each city change.
     */
    private String mSearchKey;

    /**
     * Total record count the server reports with page 1. Load-more keeps fetching while this is
     * larger than the adapter's item count.
     */
    private int TOTAL_COUNTER = 0;

    public static CampListFragment getInstance() {
        return new CampListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camp_list;
    }

    @Override
    public void initView() {
        ((CampListActivity) getActivity()).setOnCityChangedListener(this);
        mSearchKey = getActivity().getIntent().getStringExtra("search_key");
        mSwipeRefreshLayout.setRefreshing(true);
        initDataAdapter();
    }

    @Override
    protected void updateViews() {
    }

    void initDataAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mCampListAdapter = new CampListAdapter(null);
        mCampListAdapter.setEnableLoadMore(true);
        // The check runs in a message posted to the RecyclerView, not inside the adapter callback
        // itself. Example: with 10 rows shown and a total of 23, page 2 is requested; once the
        // adapter count reaches the total, loadMoreEnd stops further loading.
        mCampListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (TOTAL_COUNTER > mCampListAdapter.getItemCount()) {
                mPageIndex++;
                requestData(mPageIndex, mAreaId);
            } else {
                mCampListAdapter.loadMoreEnd();
            }
        }));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The touch position is used as the adapter index to find the tapped camp, whose
                // id opens the details screen.
                final CampInfo campInfo = mCampListAdapter.getItem(position);
                CampsiteDetailsActivity.launch(mContext, campInfo.getId());
            }
        });

        mRecyclerView.setAdapter(mCampListAdapter);
    }

    void requestData(final int pageIndex, String areaId) {
        BDLocation location = getLocation();
        OneRequestParams params = new OneRequestParams();
        params.put("method", "si.campsite.list");
        params.put("pageindex", String.valueOf(pageIndex));
        // Ten rows per page; page numbers start at one.
        params.put("pagesize", "10");
        params.put("AreaId", areaId);
        params.put("Key", mSearchKey);
        // Without a location fix both coordinates are sent empty; px carries the latitude and py
        // the longitude.
        params.put("px", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("py", location != null ? String.valueOf(location.getLongitude()) : "");

        OkHttpUtils.post("https://api.campground.example/api")
                .params(params)
                .cacheKey("si.campsite.list" + pageIndex)
                .cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new OneRequestCallBack<CampListResponse>(getActivity()) {
                    public void onSuccess(final CampListResponse campListResult) {
                        // Page 1 replaces the rows and stops the swipe spinner; later pages append
                        // and release the load-more footer.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = campListResult.getBody().getRecordcount();
                            mCampListAdapter.setNewData(campListResult.getBody().getCampsitecollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCampListAdapter.addData(campListResult.getBody().getCampsitecollection());
                            mCampListAdapter.loadMoreComplete();
                        }

                        ((CampListActivity) getActivity()).setCampInfos(campListResult.getBody().getCampsitecollection());
                    }

                    // Both spinners are released so the user can retry by swiping or scrolling
                    // again, for the same page.
                    public void onFailure(String error) {
                        Msg.showTextShort(getActivity(), error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCampListAdapter.loadMoreComplete();
                        // Only a failed later page rolls the counter back; page 1 stays at 1.
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 with the current area and search key, so its
        // answer replaces the list.
        mPageIndex = 1;
        requestData(mPageIndex, mAreaId);
    }

    @Override
    public void onCityChanged(String areaid, String searchKey) {
        // The new area and key are kept for later load-more and refresh requests. The page
        // restarts at 1 so the answer replaces the list.
        mAreaId = areaid;
        mPageIndex = 1;

        mSearchKey = searchKey;

        requestData(mPageIndex, areaid);
    }

    /**
     * Binds one CampInfo to the item_camp row: title, address, click count, price, distance and
     * image.
     */
    class CampListAdapter extends BaseQuickAdapter<CampInfo, BaseViewHolder> {
        public CampListAdapter(List<CampInfo> data) {
            super(R.layout.item_camp, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CampInfo item) {
            TextView tvTitle = helper.getView(R.id.title_text);
            tvTitle.setText(item.getTitle());
            helper.setText(R.id.address_text, item.getAddress());
            helper.setText(R.id.creator_text, String.valueOf(item.getClicks()));

            TextView tvPrice = helper.getView(R.id.tvPrice);
            // A positive price shows as a daily price. Zero or less shows, in the primary colour,
            // a notice that booking is not offered.
            if (item.getPrice() > 0) {
                tvPrice.setTextColor(getResources().getColor(R.color.title_cancel));
                helper.setText(R.id.tvPrice, "￥" + item.getPrice() + "/天");
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.primary));
                helper.setText(R.id.tvPrice, "暂不支持预定");
            }

            String formatStr = String.format("距离我：约%s公里", item.getDistance());
            TextView tvDistance = helper.getView(R.id.text_distance);
            SpannableString spanString = new SpannableString(formatStr);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.title_cancel));
            // The span skips the five-character prefix and the two-character unit suffix, so only
            // the distance value is coloured and enlarged. Example: distance 3.2 gives a
            // 10-character string, and the span covers indices 5 up to 8, the text 3.2.
            spanString.setSpan(span, 5, formatStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size is 30 pixels, because the span is built without the dip flag.
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(30);
            spanString.setSpan(spanSize, 5, formatStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDistance.setText(spanString);

            ImageView imageView = helper.getView(R.id.image_view);
            // A null or empty image URL falls back to the default drawable.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoaderHelper.displayImage(item.getHeadimg(), imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_default);
            }
        }
    }
}
