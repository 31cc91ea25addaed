/*
 * Shows a paged list of notices for one group and type taken from the launch intent, and opens a
 * target screen for a tapped notice. initViews reads the extras, wires pull-to-refresh, load-more
 * and item clicks, then asks for page 1. requestData posts the query, and its callback either
 * replaces the list (page 1) or appends to it. mPageIndex and TOTAL_COUNTER are shared by the
 * load-more listener, onRefresh and the callbacks; the total comes from each page-1 response and
 * decides when load-more stops. Tapping an unread notice also sends a separate read request whose
 * result is only logged.
 */
package com.belnofen.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.NoticeInfo;
import com.belnofen.app.bean.request.NoticeListRequest;
import com.belnofen.app.bean.request.NoticeReadRequest;
import com.belnofen.app.bean.response.NoticeListResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.List;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filter values sent with every list request; they are set once from the launch intent and are
     * 0 when an extra is absent.
     */
    private int mNoticeGroup = 0;
    private int mNoticeType = 0;
    /**
     * Last page asked for, starting at 1: load-more raises it, refresh resets it, and a failed
     * later page lowers it back.
     */
    private int mPageIndex = 1;
    /**
     * Total record count from the latest page-1 response; load-more compares the adapter's item
     * count against it.
     */
    private int TOTAL_COUNTER = 0;


    NoticeListAdapter mNoticeListAdapter;

    /**
     * Passes the group and type as intent extras, which initViews reads back under the same keys.
     */
    public static void launch(Context context, int notictGroup, int noticeType) {
        Intent it = new Intent(context, MessageListActivity.class);
        it.putExtra("notice_group", notictGroup);
        it.putExtra("notice_type", noticeType);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "消息列表");
        Intent it = getIntent();
        mNoticeGroup = it.getIntExtra("notice_group", 0);
        mNoticeType = it.getIntExtra("notice_type", 0);

        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mNoticeListAdapter = new NoticeListAdapter(null);
        mNoticeListAdapter.setEnableLoadMore(true);
        //加载更多监听
        mNoticeListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            // For example, with 25 records reported and 20 items in the adapter, the next page is
            // requested; once the count reaches the total, load-more is ended.
            if (TOTAL_COUNTER > mNoticeListAdapter.getItemCount()) {
                mPageIndex++;
                requestData(mPageIndex);
            } else {
                mNoticeListAdapter.loadMoreEnd();
            }
        }));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeInfo noticeInfo = mNoticeListAdapter.getItem(position);
                // Only unread notices send a read request, and the tap then navigates whether or
                // not that request succeeds.
                if (!noticeInfo.isIsread()) {
                    readNotice(noticeInfo.getId());
                }
                // Type 0 opens the notice's own page address when it has one, and types 1 to 6
                // open an order detail page built from the notice's assid. Types 7 and 8 open the
                // main screen, the latter with argument 2; other types do nothing.
                switch (noticeInfo.getNoticetype()) {

                    case 0:
                        if (!TextUtils.isEmpty(noticeInfo.getPageurl())) {
                            CommonWebViewActivity.launch(mContext, "消息详情", noticeInfo.getPageurl());
                        }
                        break;
                    case 1:
                        CommonWebViewActivity.launch(mContext, "租赁订单详情", String.format("https://m.service.example//RentCar/userOrder/%s", noticeInfo.getAssid()));
                        break;
                    case 2:
                        CommonWebViewActivity.launch(mContext, "营地订单详情", String.format("https://m.service.example//Campsite/userOrder/%s", noticeInfo.getAssid()));
                        break;
                    case 3:
                        CommonWebViewActivity.launch(mContext, "活动订单详情", String.format("https://m.service.example//activity/userorder/%s", noticeInfo.getAssid()));
                        break;
                    case 4:
                        CommonWebViewActivity.launch(mContext, "酒店订单详情", String.format("https://m.service.example/hotel/userorder/%s", noticeInfo.getAssid()));
                        break;
                    case 5:
                        CommonWebViewActivity.launch(mContext, "旅游订单详情", String.format("https://m.service.example/travel/userorder/%s", noticeInfo.getAssid()));
                        break;
                    case 6:
                        CommonWebViewActivity.launch(mContext, "拼车订单详情", String.format("https://m.service.example/carpool/userorder/%s", noticeInfo.getAssid()));
                        break;
                    case 7:
                        MainActivity.launch(mContext);
                        break;
                    case 8:
                        MainActivity.launch(mContext, 2);
                        break;

                }


            }
        });
        mRecyclerView.setAdapter(mNoticeListAdapter);
        // The first page is fetched once here; unlike the group screen, this screen does not
        // reload on resume.
        requestData(mPageIndex);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1, whose response replaces both the rows and the total.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Row adapter showing each notice's time, title and message.
     */
    private class NoticeListAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

        NoticeListAdapter(List<NoticeInfo> data) {
            super(R.layout.item_notice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeInfo item) {
            helper.setText(R.id.tvNoticeTime, item.getCreatetimestr());
            helper.setText(R.id.tvNoticeTitle, item.getTitle());
            helper.setText(R.id.tvNoticeContent, item.getMsg());
        }
    }

    /**
     * The callback uses the pageIndex argument, not mPageIndex, to decide whether the response
     * replaces or extends the list, so the page that was requested is the one that gets handled.
     */
    void requestData(int pageIndex) {
        NoticeListRequest request = new NoticeListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.noticelist");
        request.setPageIndex(pageIndex);
        request.setToken(getToken());
        request.setNoticeGroup(mNoticeGroup);
        request.setNoticeType(mNoticeType);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.service.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<NoticeListResponse>(mContext) {
                    @Override
                    public void onSuccess(NoticeListResponse noticeListResponse) {
                        // Only page 1 sets the total and stops the pull spinner; later pages
                        // append rows and end the load-more state.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = noticeListResponse.getBody().getRecordcount();
                            mNoticeListAdapter.setNewData(noticeListResponse.getBody().getUsernoticecollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mNoticeListAdapter.addData(noticeListResponse.getBody().getUsernoticecollection());
                            mNoticeListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure stops both the pull spinner and load-more, since either kind
                        // of request may have failed; a failed later page is asked for again.
                        Msg.showTextLong(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mNoticeListAdapter.loadMoreComplete();
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });
    }

    /**
     * Marks one notice read on the server; the result is only logged, and the list is left as it
     * is.
     */
    void readNotice(int id) {

        NoticeReadRequest request = new NoticeReadRequest();
        request.setId(id);
        request.setToken(getToken());
        request.setMethod("si.user.readnotice");
        request.setImei(Common.getDeviceId(mContext));

        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.service.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        AppLog.e("消息阅读成功");

                    }

                    @Override
                    public void onFailure(String error) {
                        AppLog.e("消息阅读错误" + error);
                    }
                });


    }

}
