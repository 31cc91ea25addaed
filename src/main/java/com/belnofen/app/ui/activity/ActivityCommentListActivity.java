/*
 * Shows the comments of one event in a pull-to-refresh list that loads more pages on scroll.
 * launchForResult passes the event id through the intent, and initViews reads it back, wires the
 * adapter and load-more listener, and fetches page 1. requestData posts a JSON request; its
 * callback either replaces the list and stores the total record count (page 1) or appends rows
 * (later pages). mPageIndex and TOTAL_COUNTER are shared by the load-more listener, onRefresh and
 * that callback. Leaving through the toolbar or the back button returns result code 4 to the
 * caller.
 */
package com.belnofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.ActivityCommentInfo;
import com.belnofen.app.bean.request.CommentListRequest;
import com.belnofen.app.bean.response.ActivityCommentListResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.widget.CircularImage;
import com.belnofen.app.widget.commentlistview.ActivityCommentListView;
import com.belnofen.app.widget.emoji.FaceConversionUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ActivityCommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Page last requested: starts at 1, is raised by load-more and is reset to 1 by
     * pull-to-refresh.
     */
    private int mPageIndex = 1;

    /**
     * Total comment count from the page-1 response; the load-more listener compares it with the
     * adapter's item count to decide whether to fetch another page.
     */
    private int TOTAL_COUNTER = 0;

    private int mEventId;

    CommentListAdapter mCommentListAdapter;

    public static void launchForResult(Activity context, int eventId) {

        Intent it = new Intent(context, ActivityCommentListActivity.class);
        // The id travels under the "comment_id" extra, which initViews reads back, so both keys
        // must match; request code 3 identifies this screen to the caller.
        it.putExtra("comment_id", eventId);
        context.startActivityForResult(it, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);

        // Falls back to 0 when the extra is absent.
        mEventId = getIntent().getIntExtra("comment_id", 0);

        // Shows the spinner for the first load; requestData's callback clears it on success or
        // failure.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mCommentListAdapter = new CommentListAdapter(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnReply) {
                }
            }
        });

        mCommentListAdapter.setEnableLoadMore(true);
        // The check is posted to the RecyclerView, so the adapter changes on a later message-loop
        // turn rather than inside the scroll callback that triggered load-more. Example: with
        // TOTAL_COUNTER 25 and an item count of 20 the next page is requested; with an item count
        // of 30 loading ends.
        mCommentListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (TOTAL_COUNTER >= mCommentListAdapter.getItemCount()) {
                mPageIndex++;
                requestData(mPageIndex);
            } else {
                mCommentListAdapter.loadMoreEnd();
            }
        }));
        mRecyclerView.setAdapter(mCommentListAdapter);

        requestData(mPageIndex);

    }

    @Override
    protected void onLeftBtnClick() {
        // Returns result code 4 to the activity that called launchForResult; onBackPressed returns
        // the same code.
        setResult(4);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(4);
        super.onBackPressed();
    }

    @Override
    protected void onRightBtnClick(MenuItem menuItem) {

    }

    /**
     * Fetches one page of comments for mEventId. The callback captures pageIndex, so its
     * replace-or-append choice follows the page that was asked for, even if mPageIndex changes
     * meanwhile.
     */
    void requestData(int pageIndex) {
        CommentListRequest request = new CommentListRequest();
        request.setAssid(mEventId);
        request.setCommenttype(3); // 活动
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.comment.list");
        request.setPageIndex(pageIndex);
        request.setToken(getToken());
        OkHttpUtils.post("https://api.eventapp.example/api").upJson(JsonUtils.obj2Json(request))
                .execute(new OneRequestCallBack<ActivityCommentListResponse>(mContext) {
                    @Override
                    public void onSuccess(ActivityCommentListResponse response) {
                        // Page 1 replaces the list and refreshes the total count; later pages are
                        // appended and the load-more footer is released for the next trigger.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = response.getBody().getRecordcount();
                            mCommentListAdapter.setNewData(response.getBody().getUsercommentcollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCommentListAdapter.addData(response.getBody().getUsercommentcollection());
                            mCommentListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Stops both the refresh spinner and the load-more state so that either
                        // gesture can be retried.
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCommentListAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the list and re-read the total count.
        mPageIndex = 1;
        requestData(mPageIndex);
    }


    /**
     * Binds each comment row: author name, content passed through FaceConversionUtil's expression
     * conversion as styled text, avatar, a reply button and the comment's nested replies.
     */
    class CommentListAdapter extends BaseQuickAdapter<ActivityCommentInfo, BaseViewHolder> {

        public CommentListAdapter(List<ActivityCommentInfo> data) {
            super(R.layout.item_comment_activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityCommentInfo item) {
            helper.setText(R.id.title_text, item.getCname());

            SpannableString spannableString = FaceConversionUtil.getInstace().
                    getExpressionString(mContext, item.getCcontent());

            TextView tvContent = (TextView) helper.getView(R.id.content_text);
            tvContent.setText(spannableString);

            CircularImage civAvatar = (CircularImage) helper.getView(R.id.civAvatar);
            // An empty or null avatar URL falls back to the default head image; setting an image
            // in both branches also replaces a recycled row's old avatar.
            if (!TextUtils.isEmpty(item.getCreateheadimg())) {
                ImageLoaderHelper.displayAvatar(item.getCreateheadimg(), civAvatar);
            } else {
                civAvatar.setImageResource(R.mipmap.ic_default_head);
            }

            // Registers the reply button for child clicks so the OnItemChildClickListener added in
            // initViews receives its taps.
            helper.addOnClickListener(R.id.btnReply);


            ActivityCommentListView commentListView = (ActivityCommentListView) helper.getView(R.id.commentListView);
            // The comment's nested replies are handed to the row's inner list view.
            commentListView.setDatas(item.getChild());
        }
    }
}
