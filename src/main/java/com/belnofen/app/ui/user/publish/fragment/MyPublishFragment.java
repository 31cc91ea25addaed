/*
 * Paged list of the user's own articles of one type, with pull-to-refresh and load-more.
 * getInstance stores the tab position in the arguments, and initView turns it into mArticleType
 * and wires up the adapter, listeners and list. updateViews then requests the first page.
 * requestData posts a JSON request. On success, page 1 replaces the list and records the total,
 * while later pages are appended. Load-more compares TOTAL_COUNTER with the adapter's item count
 * to decide whether to fetch the next page, and refresh resets to page 1. All these paths share
 * mPageIndex.
 */
package com.belnofen.app.ui.user.publish.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.request.ArticleListRequest;
import com.belnofen.app.bean.response.article.ArticleListResponse;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.article.ArticlePublishActivity;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * description：我的发布列表
 */
public class MyPublishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key written by getInstance and read back in initView.
     */
    public static final String POSITION = "position";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PublishAdapter mPublishAdapter;
    /**
     * The default of 1 stays in place when the position is not 0, 1 or 2.
     */
    private int mArticleType = 1; //栏目类型(1：游记2：改装3：攻略)
    /**
     * Total record count, taken only from a page-1 response. It stays 0 until that succeeds, so a
     * load-more before then ends the list.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page last requested: load-more raises it, refresh resets it and a failed later page lowers
     * it again.
     */
    private int mPageIndex = 1; //默认第一页

    public static MyPublishFragment getInstance(int position) {
        MyPublishFragment publishFragment = new MyPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        publishFragment.setArguments(bundle);
        return publishFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish;
    }

    @Override
    public void initView() {
        // Position 0 selects type 1, position 1 type 2 and position 2 type 3.
        int position = getArguments().getInt(POSITION);
        if (position == 0) {
            mArticleType = 1;
        } else if (position == 1) {
            mArticleType = 2;
        } else if (position == 2) {
            mArticleType = 3;
        }
        // The spinner is shown from the start and is turned off by a page-1 success or by any
        // failure.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPublishAdapter = new PublishAdapter(null);
        mPublishAdapter.setEnableLoadMore(true);  //设置加载更多
        mPublishAdapter.setOnLoadMoreListener(
                () -> mRecyclerView.post(() -> {
                    // For example, with TOTAL_COUNTER 25 and 20 items, the page goes from 2 to 3
                    // and is fetched. With 25 or more items, the load-more footer is ended
                    // instead.
                    if (TOTAL_COUNTER > mPublishAdapter.getItemCount()) {
                        mPageIndex++;
                        requestData(mPageIndex);
                    } else {
                        mPublishAdapter.loadMoreEnd(); //加载完毕，可以把正在loading的布局giong掉
                    }
                }));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Article ids are strings parsed to int here, so an id that is not a number throws
                // NumberFormatException.
                ArticleDetailsActivity.launch(mContext, Integer.parseInt(mPublishAdapter.getItem(position).getId()));
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks arrive only for views registered in convert. Editing passes the
                // real article id, while MyPublishActivity passes 0.
                if (view.getId() == R.id.btnUpdate) {
                    AppLog.e(mPublishAdapter.getItem(position).getId());
                    ArticlePublishActivity.launch(mContext, mArticleType, Integer.parseInt(mPublishAdapter.getItem(position).getId()));
                }
            }
        });
        mRecyclerView.setAdapter(mPublishAdapter);
    }

    @Override
    protected void updateViews() {
        // On the first call mPageIndex is still 1, so this loads the first page.
        requestData(mPageIndex);
    }

    //请求数据
    void requestData(int pageIndex) {
        // The callback captures pageIndex, so the response is handled by the page that was asked
        // for, not by the current mPageIndex.
        ArticleListRequest request = new ArticleListRequest();
        request.setToken(getToken());  //登录标识
        request.setPageIndex(pageIndex);
        request.setMethod("si.user.article");
        request.setImei(Common.getDeviceId(mContext));
        request.setArticletype(mArticleType); //栏目类型
        String json = JsonUtils.obj2Json(request);
        // The body is the JSON form of the request, carrying the method name "si.user.article"
        // together with token, page, device id and type.
        OkHttpUtils.post("https://api.service.example/api").upJson(json).execute(new OneRequestCallBack<ArticleListResponse>(mContext) {
            @Override
            public void onSuccess(ArticleListResponse articleListResponse) {
                // Page 1 replaces all data and resets the total, so a refresh drops any pages
                // appended earlier.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = articleListResponse.getBody().getRecordcount();
                    mPublishAdapter.setNewData(articleListResponse.getBody().getArticlecollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Later pages only append. TOTAL_COUNTER keeps the value from page 1.
                    mPublishAdapter.addData(articleListResponse.getBody().getArticlecollection());
                    mPublishAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Msg.showTextLong(mContext, errorMsg);
                // Stops both spinners, whichever load was running; a failed later page is asked
                // for again.
                mSwipeRefreshLayout.setRefreshing(false);
                mPublishAdapter.loadMoreComplete();
                if (pageIndex > 1) {
                    // For example, if page 3 fails, mPageIndex drops back to 2, so the next
                    // load-more increments it to 3 again.
                    mPageIndex--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting before the request means a later load-more continues from page 2.
        mPageIndex = 1; //默认第一页
        requestData(mPageIndex);
    }

    /**
     * Binds each ArticleInfo to item_publish_article, filling in the header image, title and
     * intro.
     */
    class PublishAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

        public PublishAdapter(List<ArticleInfo> data) {
            super(R.layout.item_publish_article, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleInfo item) {
            ImageLoaderHelper.displayImage(item.getHeadimg(), (ImageView) helper.getView(R.id.ivImage));
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvContent, item.getIntro());
            // Registering btnUpdate is what lets the child-click listener in initView receive taps
            // on it.
            helper.addOnClickListener(R.id.btnUpdate);
        }
    }
}
