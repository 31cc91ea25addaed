/*
 * Shows a paged, pull-to-refresh list of events; tapping a row opens that event's detail screen.
 * initViews shows the spinner, initDataAdapter wires the adapter, load-more and click handling,
 * and requestData posts a page request. Its callback replaces the list and stores the total for
 * page 1, or appends later pages. mPageIndex and TOTAL_COUNTER are shared by the load-more
 * listener, onRefresh and the callback, and the failure path undoes a load-more increment. Page 1
 * may be shown from cache first and then from the network.
 */
package com.belnofen.app.ui.activity;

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
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.EventInfo;
import com.belnofen.app.bean.EventListResult;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    EventListAdapter mEventListAdapter;

    /**
     * Page last requested: raised by load-more, lowered again on failure and reset to 1 on
     * refresh.
     */
    private int mPageIndex = 1;

    /**
     * Area filter sent with every request; nothing here changes it, so every page uses "0".
     */
    private String AREAID = "0";

    /**
     * Total event count from the latest page-1 response; it decides when load-more stops.
     */
    private int TOTAL_COUNTER = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "活动列表");

        mSwipeRefreshLayout.setRefreshing(true);

        initDataAdapter();

        requestData(mPageIndex);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem menuItem) {

    }

    void initDataAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEventListAdapter = new EventListAdapter(null);

        mRecyclerView.setAdapter(mEventListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

        mEventListAdapter.setEnableLoadMore(true);
        // Posted so the adapter changes on a later message-loop turn rather than inside the scroll
        // callback. With 25 records and pages of 10, pages 2 and 3 are requested; once the item
        // count reaches 25, loadMoreEnd stops further loading.
        mEventListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (mEventListAdapter.getItemCount() >= TOTAL_COUNTER) {
                mEventListAdapter.loadMoreEnd();
            } else {
                mPageIndex++;
                requestData(mPageIndex);
            }
        }));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, and the event's id is passed to the detail
                // screen.
                EventDetailsActivity.launch(mContext, mEventListAdapter.getItem(position).getId());
            }
        });
    }


    /**
     * Builds the body from pageindex, a fixed pagesize of 10 and the area id. The callback
     * captures pageIndex, so its replace-or-append branch matches the page requested.
     */
    void requestData(int pageIndex) {

        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pagesize", "10");
        map.put("areaid", AREAID);

        // Each page has its own cache key, made from the method name and page number, so a cached
        // page 1 is never mixed up with another page.
        String post = JsonUtils.obj2Json(map);

        // Only the first page is served from cache before hitting the network
        OkHttpUtils.post(String.format("https://api.example/api?akey=YOUR_APP_KEY&skey=YOUR_SECRET_KEY&method=%s",
                "si.activity.list"))
                .upJson(post).cacheKey("si.activity.list" + pageIndex)
                .cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new OneRequestCallBack<EventListResult>(mContext) {
                    @Override
                    public void onSuccess(EventListResult eventListResult) {
                        // Page 1 replaces the data and the total count; later pages are appended
                        // and the load-more footer is released.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = eventListResult.getBody().getRecordcount();
                            mEventListAdapter.setNewData(eventListResult.getBody().getActivitycollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mEventListAdapter.addData(eventListResult.getBody().getActivitycollection());
                            mEventListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Undoes the increment made by load-more, so the next attempt asks for the
                        // same page again. A failed first page shows the error and stops the spinner.
                        if (mPageIndex != 1) {
                            mPageIndex = mPageIndex - 1;
                            mEventListAdapter.loadMoreComplete();
                        }
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also selects the cache-then-network mode and the replace branch in the
        // callback.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Binds each event row: title, start and end dates as MM-dd joined by "~", an ended or running
     * status icon, the price and a header image.
     */
    class EventListAdapter extends BaseQuickAdapter<EventInfo, BaseViewHolder> {

        public EventListAdapter(List<EventInfo> data) {
            super(R.layout.item_activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventInfo item) {

            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvTime, "活动时间：" +
                    TimeUtils.time2String(item.getStarttime(), "MM-dd") + "~" +
                    TimeUtils.time2String(item.getEndtime(), "MM-dd")
            );

            if (item.isIsover()) {
                helper.setImageResource(R.id.ivActivityStatus, R.mipmap.ic_activity_end);
            } else {
                helper.setImageResource(R.id.ivActivityStatus, R.mipmap.ic_activity_start);
            }

            TextView tvPrice = helper.getView(R.id.tvPrice);
            // A price of 0 or less shows the free label in the primary color; a positive price
            // shows the amount after a currency sign.
            if (item.getPrice() > 0) {
                tvPrice.setText("￥" + item.getPrice());
                tvPrice.setTextColor(getResources().getColor(R.color.title_cancel));
            } else {
                tvPrice.setText("免费");
                tvPrice.setTextColor(getResources().getColor(R.color.primary));
            }

            ImageView imageView = helper.getView(R.id.image_view);
            // An empty image URL falls back to the default head image, which also replaces a
            // recycled row's previous image.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoaderHelper.displayImage(item.getHeadimg(), imageView);
            } else {
                imageView.setImageResource(R.mipmap.ic_default_head);
            }
        }
    }

}
