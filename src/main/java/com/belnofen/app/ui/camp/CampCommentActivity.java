/*
 * Shows the comments for one item in a pull-to-refresh list that loads more pages as the user
 * scrolls. The caller's extras give the item id and comment type. Every page request posts both as
 * JSON, together with the page number, device id and token. The first page replaces the adapter's
 * data and records the server's total record count; later pages are appended. The load-more
 * listener compares that count with the adapter's size to decide whether to fetch again.
 * mPageIndex is shared by refresh, load-more and the failure path, and leaving by either back
 * route returns result code 4.
 */
package com.belnofen.app.ui.camp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.CommentInfo;
import com.belnofen.app.bean.request.CommentListRequest;
import com.belnofen.app.bean.response.CommentListResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.widget.CircularImage;
import com.belnofen.app.widget.emoji.FaceConversionUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 评论列表
 */

public class CampCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    CampCommentListAdapter mCampCommentListAdapter;
    /**
     * Item whose comments are listed, read from the comment_id extra; 0 if the extra is absent.
     */
    private int mCommentId = 0;
    /**
     * Page last requested, starting at 1; load-more raises it before asking, a failed later page
     * lowers it again, and a refresh resets it.
     */
    private int mPageIndex = 1;
    /**
     * The recordcount from the latest first-page reply; replies for later pages leave it
     * unchanged.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Sent as commenttype with every request; read from the comment_type extra, 0 if absent.
     */
    private int mCommentType = 0;

    /**
     * Opens the list with request code 3, setting the two extras that initViews reads; the
     * activity answers with result code 4 when it closes.
     */
    public static void launchForResult(Activity context, int commentType, int id) {
        Intent it = new Intent(context, CampCommentActivity.class);
        it.putExtra("comment_id", id);
        it.putExtra("comment_type", commentType);
        context.startActivityForResult(it, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
        mCommentId = getIntent().getIntExtra("comment_id", 0);
        mCommentType = getIntent().getIntExtra("comment_type", 0);
        // Shows the spinner for the initial load; a page-1 success or any failure turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mCampCommentListAdapter = new CampCommentListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        mCampCommentListAdapter.setEnableLoadMore(true);
        mCampCommentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check and request run later from the view's message queue, not inside the
                // adapter's callback. Another page is asked for while TOTAL_COUNTER is at least
                // the item count: with 25 records and 20 items, page 2 follows; with 25 records
                // and 30 items, loading ends.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TOTAL_COUNTER >= mCampCommentListAdapter.getItemCount()) {
                            mPageIndex++;
                            requestData(mPageIndex);
                        } else {
                            mCampCommentListAdapter.loadMoreEnd();
                        }
                    }
                });

            }
        });

        mRecyclerView.setAdapter(mCampCommentListAdapter);
        requestData(mPageIndex);
    }

    /**
     * Fetches one page. The callback keeps the pageIndex it was called with, so the reply is
     * handled as a first or later page by that number, not by mPageIndex when the reply arrives.
     */
    void requestData(final int pageIndex) {
        CommentListRequest request = new CommentListRequest();
        request.setAssid(mCommentId);
        request.setCommenttype(mCommentType);
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.comment.list");
        request.setPageIndex(pageIndex);
        request.setToken(getToken());

        String json = JsonUtils.obj2Json(request);

        // All calls go to one endpoint; the method field set above selects the operation.
        PostRequest commentListRequest = OkHttpUtils.post("https://api.campsite.example/api")
                .upJson(json);

        commentListRequest.execute(new OneRequestCallBack<CommentListResponse>(mContext) {
            @Override
            public void onSuccess(CommentListResponse response) {
                // Page 1 comes from the initial load or a pull-to-refresh, so it replaces the list
                // and resets the total; later pages append and release the load-more footer.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = response.getBody().getRecordcount();
                    mCampCommentListAdapter.setNewData(response.getBody().getUsercommentcollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mCampCommentListAdapter.addData(response.getBody().getUsercommentcollection());
                    mCampCommentListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure stops both indicators, because either a refresh or a load-more may have
                // started this request; a failed later page is asked for again.
                Msg.showTextShort(mContext, error);
                mSwipeRefreshLayout.setRefreshing(false);
                mCampCommentListAdapter.loadMoreComplete();
                if (pageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    @Override
    protected void onLeftBtnClick() {
        // Both the toolbar button and the back key set result code 4, so the caller sees the same
        // code either way.
        setResult(4);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(4);
        super.onBackPressed();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the list and update TOTAL_COUNTER.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Binds one comment row: nickname, content as a SpannableString, avatar, time and a grid of
     * attached images; reply button clicks are reported as item-child clicks.
     */
    class CampCommentListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

        public CampCommentListAdapter(List<CommentInfo> data) {
            super(R.layout.item_comment_camp, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommentInfo item) {
            helper.setText(R.id.title_text, item.getNickname());
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, item.getContents());
            TextView tvContent = (TextView) helper.getView(R.id.content_text);
            tvContent.setText(spannableString);

            CircularImage civAvatar = helper.getView(R.id.civAvatar);
            ImageLoaderHelper.displayAvatar(item.getHeadimg(), civAvatar);

            helper.addOnClickListener(R.id.btnReply);
            helper.setText(R.id.tvTime, item.getCreatetime());

            // Each bind gives the row's grid a new 3-column layout manager and a new
            // GridImageAdapter, so a recycled row shows the current comment's images.
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(new GridImageAdapter(item.getImagelist()));
            // One listener per row view, added on its first bind, so a recycled row doesn't
            // collect them.
            if (recyclerView.getTag() == null) {
                recyclerView.setTag(true);
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                        // The position indexes the image list of the grid adapter bound now.
                        Msg.showTextLong(mContext, (String) adapter.getItem(position));
                    }
                });
            }

        }
    }

    /**
     * Grid cell adapter; each item is an image address handed to ImageLoaderHelper.displayImage.
     */
    class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GridImageAdapter(List<String> data) {
            super(R.layout.item_grid_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            ImageLoaderHelper.displayImage(item, iv_img);
        }
    }
}
