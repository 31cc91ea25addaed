/*
 * Lists one row per notice group, each with its latest message and an unread marker, and opens the
 * message list for a tapped group. requestData posts a notice-group query and replaces the
 * adapter's rows with the response body. It runs on every onResume and on each pull-to-refresh, so
 * the list reloads whenever the screen comes back into view. initViews switches the swipe spinner
 * on before the first load, and each request callback, success or failure, switches it off.
 */
package com.belnofen.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.NoticeInfo;
import com.belnofen.app.bean.request.base.BaseRequest;
import com.belnofen.app.bean.response.NoticeGroupResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MessageCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Row adapter for the group list; its rows come only from setNewData in requestData.
     */
    class NoticeGroupAdapter extends BaseQuickAdapter<NoticeGroupResponse.BodyBean, BaseViewHolder> {
        public NoticeGroupAdapter(List<NoticeGroupResponse.BodyBean> data) {
            super(R.layout.item_notice_group, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeGroupResponse.BodyBean item) {

            // The group number indexes the notice_type string array directly, so a group outside
            // the array's bounds throws here. For example, group 2 takes the array's third entry.
            String typeString = getResources().getStringArray(R.array.notice_type)[item.getGroup()];
            helper.setText(R.id.tvNoticeType, typeString);
            // A group with no last notice gets placeholder content and an empty time, which also
            // clears any time left over in a recycled row.
            if (item.getLast() != null) {
                helper.setText(R.id.tvNoticeTime, item.getLast().getCreatetimestr());
                helper.setText(R.id.tvNoticeContent, item.getLast().getMsg());
            } else {
                helper.setText(R.id.tvNoticeContent, "暂无消息");
                helper.setText(R.id.tvNoticeTime, "");
            }

            // The unread marker shows only when the group's count is above zero.
            if (item.getCount() > 0) {
                helper.setVisible(R.id.ivUnRead, true);
            } else {
                helper.setVisible(R.id.ivUnRead, false);
            }


            ImageView ivNoticeType = helper.getView(R.id.ivNoticeType);
            // Only groups 1 to 4 load an icon; any other group leaves the image view as it was.
            switch (item.getGroup()) {
                case 1:
                    ImageLoaderHelper.displayImage(R.mipmap.ic_notice_system, ivNoticeType);
                    break;
                case 2:
                    ImageLoaderHelper.displayImage(R.mipmap.ic_notice_order, ivNoticeType);
                    break;
                case 3:
                    ImageLoaderHelper.displayImage(R.mipmap.ic_notice_pay, ivNoticeType);
                    break;
                case 4:
                    ImageLoaderHelper.displayImage(R.mipmap.ic_notice_assets, ivNoticeType);
                    break;

            }


        }
    }

    NoticeGroupAdapter mNoticeGroupAdapter;

    /**
     * Starts the screen with no extras; everything it shows comes from the request.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
        mNoticeGroupAdapter = new NoticeGroupAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes on the tapped group's number and the type of its last notice, or type 0
                // when the group has no last notice.
                NoticeInfo noticeInfo = mNoticeGroupAdapter.getItem(position).getLast();
                MessageListActivity.launch(mContext, mNoticeGroupAdapter.getItem(position).getGroup(), noticeInfo != null ? noticeInfo.getNoticetype() : 0);
            }
        });
        // The spinner is turned on before any request because the first load happens in onResume,
        // and that request's callback turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setAdapter(mNoticeGroupAdapter);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume updates counts and last messages after returning from the
        // message list, where notices may have been marked read.
        requestData();

    }

    /**
     * Posts the notice-group method as JSON with the device id and token. Both callbacks stop the
     * spinner, and success replaces all rows with the response body.
     */
    void requestData() {

        BaseRequest request = new BaseRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.noticegroup");
        request.setToken(getToken());
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.service.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<NoticeGroupResponse>(mContext) {
                    @Override
                    public void onSuccess(NoticeGroupResponse noticeGroupResponse) {
                        mNoticeGroupAdapter.setNewData(noticeGroupResponse.getBody());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

    /**
     * Pull-to-refresh runs the same full reload as onResume.
     */
    @Override
    public void onRefresh() {
        requestData();
    }
}
