/*
 * Shows the paged comment list of one article and lets the user post a comment or reply to one
 * comment. requestData loads pages of ten. Page 1, used for the first load, pull-to-refresh and
 * after sending, replaces the list, and later pages are appended when the adapter asks for more. A
 * reply button stores the chosen comment's id as the input field's tag; sendComment sends it as
 * pid and clears it after a success. The emoji panel and the soft keyboard share the input area,
 * onClick swaps between them, and leaving by the toolbar or the back key sets result code 4.
 */
package com.belnofen.app.ui.article;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleCommentInfo;
import com.belnofen.app.bean.response.article.ArticleCommentListResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.InputTools;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;
import com.belnofen.app.widget.CircularImage;
import com.belnofen.app.widget.commentlistview.ArticleCommentListView;
import com.belnofen.app.widget.emoji.FaceConversionUtil;
import com.belnofen.app.widget.emoji.FaceRelativeLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ArticleCommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.etComment)
    EditText mEditTextComment;
    @BindView(R.id.faceRelativeLayout)
    FaceRelativeLayout mFaceRelativeLayout;
    /**
     * The page last requested. It is raised before each load-more request and lowered again if
     * that page fails, so a retry asks for the same page.
     */
    private int mPageIndex = 1;
    /**
     * Total comment count reported with page 1; it is compared with the adapter's item count to
     * decide whether more pages exist.
     */
    private int TOTAL_COUNTER = 0;
    private int mArticleId;//文章id,专栏id

    /**
     * Starts the list for the given article or column id with request code 3; the screen returns
     * result 4 when the user leaves it.
     */
    public static void launchForResult(Activity context, int id) {
        Intent it = new Intent(context, ArticleCommentListActivity.class);
        it.putExtra("comment_id", id);
        context.startActivityForResult(it, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
        mArticleId = getIntent().getIntExtra("comment_id", 0);
        // The spinner shows at once for the first load; only a page-1 response or a failure stops
        // it.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter starts with no data; page 1 fills it through setNewData.
        mArticleCommentListAdapter = new ArticleCommentListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Tapping a comment's reply button makes the next send a reply. The comment's id is stored
        // as the input's tag, and the input bar is shown with the keyboard.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnReply) {
                    mEditTextComment.setTag(mArticleCommentListAdapter.getItem(position).getId());
                    mFaceRelativeLayout.setVisibility(View.VISIBLE);
                    InputTools.showSoftInput(mEditTextComment);
                    mEditTextComment.requestFocus();
                }
            }
        });
        mArticleCommentListAdapter.setEnableLoadMore(true);
        mArticleCommentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // While the reported total is at least the loaded count, the next page is
                        // requested; a total of 25 with 10 loaded, for example, asks for page 2.
                        // Otherwise loading more is ended.
                        if (TOTAL_COUNTER >= mArticleCommentListAdapter.getItemCount()) {
                            mPageIndex++;
                            requestData(mPageIndex);
                        } else {
                            mArticleCommentListAdapter.loadMoreEnd();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mArticleCommentListAdapter);
        requestData(mPageIndex);
    }

    /**
     * The callback uses the pageIndex argument, not mPageIndex, to decide between replacing and
     * appending.
     */
    void requestData(final int pageIndex) {
        OneRequestParams params = new OneRequestParams();
        params.put("method", "si.article.comment");
        params.put("id", String.valueOf(mArticleId));
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", "10");
        PostRequest postRequest = OkHttpUtils.post("https://api.backend-service.example/api");
        postRequest.params(params).execute(new OneRequestCallBack<ArticleCommentListResponse>(mContext) {
            @Override
            public void onSuccess(ArticleCommentListResponse response) {
                // Page 1 replaces the list and refreshes the total. Later pages are appended and
                // the load-more state is released, so the adapter can ask again.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = response.getBody().getRecordcount();
                    mArticleCommentListAdapter.setNewData(response.getBody().getB_articlecommentcollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mArticleCommentListAdapter.addData(response.getBody().getB_articlecommentcollection());
                    mArticleCommentListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
                // The failure may come from the first page or a later one, so both the refresh
                // spinner and the load-more state are reset; a failed later page is asked for again.
                mSwipeRefreshLayout.setRefreshing(false);
                mArticleCommentListAdapter.loadMoreComplete();
                if (pageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    /**
     * Posts the input text as a comment on mArticleId. The tag set by a reply button becomes pid,
     * and with no tag pid is 0.
     */
    void sendComment() {
        OneRequestParams params = new OneRequestParams();
        params.put("method", "si.article.commentadd");
        params.put("sid", Common.getDeviceId(mContext));
        params.put("token", getToken());
        params.put("pid", mEditTextComment.getTag() == null ? "0" : mEditTextComment.getTag().toString());//0则该评论为评论...否则为pid,评论再评论
        params.put("id", String.valueOf(mArticleId));
        params.put("cContent", mEditTextComment.getText().toString());
        params.put("type", "1");
        PostRequest postRequest = OkHttpUtils.post("https://api.backend-service.example/api");
        postRequest.params(params).execute(new OneRequestCallBack<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Msg.showTextShort(mContext, "评论成功");
                // After a success the input is reset for a fresh top-level comment. Page 1 is
                // reloaded, which also resets paging so the new comment shows.
                mEditTextComment.getText().clear();
                mFaceRelativeLayout.setVisibility(View.GONE);
                InputTools.hideSoftInput(mEditTextComment);
                mEditTextComment.setTag(null);
                mPageIndex = 1;
                requestData(1);
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
            }
        });
    }


    @Override
    protected void onLeftBtnClick() {
        // Result 4 is returned both from the toolbar's left button and from the back key.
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
        // Pull-to-refresh restarts paging from page 1, and the response replaces the list.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    ArticleCommentListAdapter mArticleCommentListAdapter;

    /**
     * Binds one comment row: the name, the text with its expression codes turned into images, the
     * avatar or the default head, and the nested replies.
     */
    class ArticleCommentListAdapter extends BaseQuickAdapter<ArticleCommentInfo, BaseViewHolder> {

        public ArticleCommentListAdapter(List<ArticleCommentInfo> data) {
            super(R.layout.item_comment_article, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleCommentInfo item) {
            helper.setText(R.id.title_text, item.getCname());
            // FaceConversionUtil turns the expression codes in the comment text into a span string
            // for the TextView.
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, item.getCcontent());
            TextView tvContent = helper.getView(R.id.content_text);
            tvContent.setText(spannableString);
            CircularImage civAvatar = helper.getView(R.id.civAvatar);
            if (!TextUtils.isEmpty(item.getCreateheadimg())) {
                ImageLoaderHelper.displayAvatar(item.getCreateheadimg(), civAvatar);
            } else {
                civAvatar.setImageResource(R.mipmap.ic_default_head);
            }
            // Routes the reply button's clicks to the OnItemChildClickListener set in initViews.
            helper.addOnClickListener(R.id.btnReply);
            ArticleCommentListView commentListView = helper.getView(R.id.commentListView);
            // The nested ArticleCommentListView draws the replies to this comment from
            // item.getChild().
            commentListView.setDatas(item.getChild());
        }

    }

    @OnClick({R.id.btnSend, R.id.etComment, R.id.btn_face})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                sendComment();
                break;
            case R.id.btn_face:
                // Swaps from keyboard to emoji panel only when the keyboard is up and the panel is
                // hidden; in every other state it shows the keyboard and hides the panel.
                if (InputTools.isShowSoftInput(mContext) && !mFaceRelativeLayout.getFaceViewVisible()) {
                    InputTools.hideSoftInput(mEditTextComment);
                    mFaceRelativeLayout.setFaceViewVisible(true);
                } else {
                    InputTools.showSoftInput(mEditTextComment);
                    mFaceRelativeLayout.setFaceViewVisible(false);
                }
                break;
            case R.id.etComment:
                // Tapping the input field hides the emoji panel.
                mFaceRelativeLayout.setFaceViewVisible(false);
                break;
        }
    }
}
