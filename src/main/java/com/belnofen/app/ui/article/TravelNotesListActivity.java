/*
 * Shows a paged, pull-to-refresh list of articles of one type, taken from the "article_type"
 * intent extra, and opens an article's details when a row is tapped. initViews sets the title,
 * wires the swipe layout and recycler, then loads page 1. requestData posts a JSON request; page 1
 * replaces the list and stores the total record count, and later pages are appended. mPageIndex is
 * shared by load-more, refresh and the failure handler, and TOTAL_COUNTER decides when load-more
 * stops. For type 1 only, a publish button appears; it needs a non-zero stored user id, otherwise
 * it sends the user to login.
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

public class TravelNotesListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Bound by Butter Knife in BaseActivity.onCreate, so these are non-null only once initViews
     * runs.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    ArticleListAdapter mArticleListAdapter;
    /**
     * Last page requested: raised before each load-more, reset to 1 on refresh, lowered again when
     * a later page fails.
     */
    int mPageIndex = 1;
    /**
     * Set only by a successful page-1 reply; until then it is 0, so a load-more before that ends
     * loading at once.
     */
    private int TOTAL_COUNTER = 0; //总条数
    private int mArticleType = 1;

    public static void launch(Context context, int articletype)
    {
        Intent intent = new Intent(context, TravelNotesListActivity.class);
        intent.putExtra("article_type", articletype);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_travel_note_list;
    }

    @Override
    protected void initViews()
    {
        // Falls back to 1 when the extra is missing; only 1 gets the first title and the publish
        // menu, and any other value gets the second title.
        mArticleType = getIntent().getIntExtra("article_type", 1);
        if (mArticleType == 1)
        {
            initToolBar(mToolbar, true, "游记列表");
        }
        else
        {
            initToolBar(mToolbar, true, "攻略列表");
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        // The first load is not started by a swipe, so the spinner is turned on by hand; the
        // page-1 success or failure callback turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        requestData(mPageIndex);
    }

    @Override
    protected void onLeftBtnClick()
    {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_msg)
        {
            // A stored user id of 0 is taken to mean nobody is logged in.
            if(AccountPreferences.getInstance().getUserId(mContext)!=0){
                ArticlePublishActivity.launch(mContext,1,0);
            }else{
                Msg.showTextLong(mContext,"请先登录");
                LoginActivity.launch(mContext);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Only type 1 gets the publish item, so onRightBtnClick sees menu_msg only in that list.
        if(mArticleType==1)
            menu.add(Menu.NONE, R.id.menu_msg, 0, "").setIcon(R.mipmap.ic_publish).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    void initRecyclerView()
    {
        // Starts empty; rows arrive through setNewData and addData in requestData.
        mArticleListAdapter = new ArticleListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mArticleListAdapter.setEnableLoadMore(true);
        mArticleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Posted to the view's queue, so the count check and the next request run after
                // the current layout pass rather than inside the adapter's callback.
                mRecyclerView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Example: with 25 records and 20 items shown, mPageIndex goes from 2 to 3
                        // and page 3 is requested; once the count reaches 25 the adapter shows its
                        // end state.
                        if (mArticleListAdapter.getItemCount() >= TOTAL_COUNTER)
                        {
                            mArticleListAdapter.loadMoreEnd();
                        }
                        else
                        {
                            mPageIndex++;
                            requestData(mPageIndex);
                        }
                    }
                });
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                ArticleInfo articleInfo = mArticleListAdapter.getItem(position);
                // The id is held as a string and parsed here, so a non-numeric id throws
                // NumberFormatException.
                ArticleDetailsActivity.launch(mContext, Integer.parseInt(articleInfo.getId()));
            }
        });
        mRecyclerView.setAdapter(mArticleListAdapter);

    }

    void requestData(final int pageIndex)
    {
        ArticleListRequest articleListRequest = new ArticleListRequest();
        articleListRequest.setPageIndex(pageIndex);
        articleListRequest.setMethod("si.article.list");
        articleListRequest.setImei(Common.getDeviceId(mContext));
        articleListRequest.setArticletype(mArticleType);
        String jsonStr = JsonUtils.obj2Json(articleListRequest);

        // Each type and page has its own cache key. Page 1 can show cached data before the
        // network reply, and later pages always go to the network.
        OkHttpUtils.post("https://api.sample-host.example/api")
                .upJson(jsonStr)
                .cacheKey("si.article.list" + mArticleType + pageIndex)
                .cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new OneRequestCallBack<ArticleListResponse>(mContext)
                {
                    @Override
                    public void onSuccess(ArticleListResponse articleListResult)
                    {
                        // Page 1, from first load or refresh, swaps in a fresh list and the total;
                        // later pages append and free the load-more footer for the next trigger.
                        if (pageIndex == 1)
                        {
                            TOTAL_COUNTER = articleListResult.getBody().getRecordcount();
                            mArticleListAdapter.setNewData(articleListResult.getBody().getArticlecollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        else
                        {
                            mArticleListAdapter.addData(articleListResult.getBody().getArticlecollection());
                            mArticleListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error)
                    {
                        // Undoes the increment made before a load-more, so the next load-more asks
                        // for the failed page again; a failed page 1 has no increment to undo.
                        if (pageIndex > 1)
                        {
                            mPageIndex--;
                        }
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Called for both page kinds, so whichever indicator is active stops and
                        // the user can retry.
                        mArticleListAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onRefresh()
    {
        // Resets paging so the reply replaces the list through the page-1 branch of onSuccess.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

}
