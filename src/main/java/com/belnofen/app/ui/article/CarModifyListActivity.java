/*
 * Shows a paged, pull-to-refresh list of articles requested with article type 2, and opens an
 * article's detail screen when its row is tapped. initViews builds the list and asks for page 1.
 * Load-more bumps mPageIndex and asks for the next page until the adapter's count reaches
 * TOTAL_COUNTER. Refresh resets the index to 1. A page-1 response replaces the data and sets the
 * total, a later page is appended, and a failed later page rolls the index back by one. The
 * publish menu item opens the publish screen for a logged-in user and the login screen otherwise.
 */
package com.belnofen.app.ui.article;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.request.ArticleListRequest;
import com.belnofen.app.bean.response.article.ArticleListResponse;
import com.belnofen.app.ui.article.adapter.ArticleListAdapter;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CarModifyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    ArticleListAdapter mArticleListAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page most recently requested: starts at 1, goes up by one on each load-more, goes back to 1
     * on refresh, and goes down by one when a later page fails.
     */
    int mPageIndex = 1;
    /**
     * Record count from the last page-1 response, compared with the adapter's item count to stop
     * load-more. It starts at 0, so a load-more that fires before page 1 arrives ends loading at
     * once, because any count is at least 0.
     */
    private int TOTAL_COUNTER = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CarModifyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_modify;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "改装列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        // Turns the spinner on by hand for the first load; the page-1 success or failure handler
        // turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        requestData(mPageIndex);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            // A user id of 0 counts as not logged in.
            if (AccountPreferences.getInstance().getUserId(mContext) != 0) {
                ArticlePublishActivity.launch(mContext, 2, 0);
            } else {
                Msg.showTextLong(mContext, "请先登录");
                LoginActivity.launch(mContext);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has an empty title and shows only the icon; onRightBtnClick recognises it by
        // the menu_msg id.
        menu.add(0, R.id.menu_msg, 0, "")
                .setIcon(R.mipmap.ic_publish)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }


    void initRecyclerView() {
        // Starts with no data; the first page-1 response fills it through setNewData.
        mArticleListAdapter = new ArticleListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

        mArticleListAdapter.setEnableLoadMore(true);
        // The check runs in a task posted to the RecyclerView rather than directly in the adapter
        // callback. For example, when the adapter reports 25 items and TOTAL_COUNTER is 25,
        // loading ends; below 25, the next page is requested.
        mArticleListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (mArticleListAdapter.getItemCount() >= TOTAL_COUNTER) {
                mArticleListAdapter.loadMoreEnd();
            } else {
                mPageIndex++;
                requestData(mPageIndex);
            }
        }));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is a string parsed to int here, so an id that is not numeric throws
                // NumberFormatException.
                ArticleInfo articleInfo = mArticleListAdapter.getItem(position);
                ArticleDetailsActivity.launch(mContext, Integer.parseInt(articleInfo.getId()));
            }
        });
        mRecyclerView.setAdapter(mArticleListAdapter);
    }

    void requestData(int pageIndex) {
        ArticleListRequest request = new ArticleListRequest();
        request.setPageIndex(pageIndex);
        request.setMethod("si.article.list");
        request.setImei(Common.getDeviceId(mContext));
        request.setArticletype(2);
        String json = JsonUtils.obj2Json(request);

        // The cache key carries the page number, for example "si.article.list21" for page 1. Only
        // page 1 uses a cache, shown first and then followed by a network request; later pages
        // always go to the network.
        OkHttpUtils.post("https://api.app.example/api")
                .upJson(json)
                .cacheKey("si.article.list2" + pageIndex)
                .cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new OneRequestCallBack<ArticleListResponse>(mContext) {
                    @Override
                    public void onSuccess(ArticleListResponse response) {
                        // pageIndex is the captured parameter, not the field, so each response is
                        // handled as the page it asked for, even if mPageIndex has changed since.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = response.getBody().getRecordcount();
                            mArticleListAdapter.setNewData(response.getBody().getArticlecollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mArticleListAdapter.addData(response.getBody().getArticlecollection());
                            mArticleListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Undoes the increment from load-more so the same page is asked for again
                        // next time; a failed page 1 has no increment to undo.
                        if (pageIndex > 1) {
                            mPageIndex -= 1;
                        }
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Both indicators are cleared whichever one was active, since a failure
                        // can come from either a refresh or a load-more.
                        mArticleListAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Page 1's success handler replaces the list through setNewData, so old rows are dropped
        // rather than appended to.
        mPageIndex = 1;
        requestData(mPageIndex);
    }
}
