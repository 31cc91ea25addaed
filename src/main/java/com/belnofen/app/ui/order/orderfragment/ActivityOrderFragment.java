/*
 * Shows a paged, pull-to-refresh list of activity enrolment orders for one order status, fetched
 * from a JSON API and drawn by the inner adapter. requestData drives the list: page 1 replaces the
 * data and records the server's total record count, and later pages append. The load-more listener
 * compares the item count with that total to decide whether to fetch another page. mPageIndex is
 * shared state: refresh and cancel reset it to 1, load-more increments it, and a failed later page
 * rolls it back. Row buttons lead to refund info, cancel, pay, comment or delete.
 */
package com.belnofen.app.ui.order.orderfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.EventEnrolInfo;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.request.order.ActivityOrderRequest;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.ActivityOrderResponse;
import com.belnofen.app.ui.comment.CommentAddActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.common.PayMoneyActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.ToolsUtil;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 活动订单列表
 */

public class ActivityOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Storing the status in the arguments bundle lets onCreate read it back, including when the
     * system recreates the fragment.
     */
    public static ActivityOrderFragment newInstance(int orderStatus) {
        ActivityOrderFragment fragment = new ActivityOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS, orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Status filter sent with every list request; it stays 0 when no arguments were set.
     */
    private int mOrderStatus;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Total record count from the most recent successful first page; load-more stops once the
     * adapter holds this many items.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * 1-based number of the page last requested.
     */
    private int mPageIndex = 1;
    ActivityOrderAdapter mActivityOrderAdapter;

    /**
     * updateViews sets this false right after it requests data, so the next onResume skips one
     * refresh; onResume then sets it back to true, so later resumes refresh again when mIsMulti
     * holds.
     */
    private boolean isCanLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrderStatus = getArguments().getInt(ORDER_STATUS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing only when updateViews has not just requested data avoids loading page 1 twice
        // in a row.
        if (mIsMulti && isCanLoad) {
            onRefresh();
        }
        isCanLoad = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotel_order;
    }

    @Override
    public void initView() {

        // The spinner shows at once and is cleared when page 1 succeeds or any request fails.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Starts empty; the first successful page fills it through setNewData.
        mActivityOrderAdapter = new ActivityOrderAdapter(null);
        mActivityOrderAdapter.setEnableLoadMore(true);
        mActivityOrderAdapter.setOnLoadMoreListener(() -> {
            // The check runs later as a message on the main thread, not inside the adapter's
            // load-more callback.
            mRecyclerView.post(() -> {
                // Example: with a total of 25 and 20 items loaded, the index goes from 1 to 2 and
                // page 2 is requested; once 25 items are shown, loadMoreEnd stops further loading.
                if (mActivityOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
                    //数据全部加载完毕
                    mActivityOrderAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    requestData(mPageIndex);
                }
            });
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).size(ToolsUtil.dip2px(mContext, 10)).colorResId(R.color.bg_bottom).build());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order's detail page in a web view, keyed by the id of the tapped row.
                CommonWebViewActivity.launch(mContext,
                        "活动订单详情",
                        String.format("https://m.rv-service.example//activity/userorder/%s", mActivityOrderAdapter.getItem(position).getId()));
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks arrive only for views the adapter registered with
                // addOnClickListener, which it does only when it makes that button visible.
                switch (view.getId()) {
                    case R.id.tvRefund:
                        CommonWebViewActivity.launch(mContext, "退款须知",
                                String.format("https://m.rv-service.example//order/refund/%s?type=1", mActivityOrderAdapter.getItem(position).getId()), 3);
                        break;
                    case R.id.tvCancelOrder:
                        // The negative button carries the confirm label and runs the cancel; the
                        // neutral button only closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要取消订单吗？")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    cancelOrder(mActivityOrderAdapter.getItem(position).getId());
                                })
                                .setNeutralButton("取消", null)
                                .create()
                                .show();
                        break;
                    case R.id.tvPayNow:
                        goPay(mActivityOrderAdapter.getItem(position));
                        break;
                    case R.id.tvCommentOrder:
                        EventEnrolInfo enrolInfo = mActivityOrderAdapter.getItem(position);
                        // The comment screen gets both the activity id and the enrolment id of the
                        // row.
                        CommentAddActivity.launch(mContext, 3, enrolInfo.getActivityid(), enrolInfo.getId());
                        break;
                    case R.id.tvDelOrder:
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要删除订单吗？")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    // Passes order type 3, the same code cancelOrder sends.
                                    delOrder(mContext, mActivityOrderAdapter.getItem(position).getId(), 3, getToken());
                                })
                                .setNeutralButton("取消", null)
                                .create()
                                .show();
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mActivityOrderAdapter);
    }

    /**
     * Posts a cancel request with order type 3. On success it shows the server's message and
     * reloads from page 1, so the list shows the order's new state; on failure it shows the error
     * and leaves the list as it was.
     */
    void cancelOrder(int orderId) {
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setImei(Common.getDeviceId(mContext));
        cancelOrderRequest.setMethod("si.order.cancel");
        cancelOrderRequest.setOrderId(orderId);
        cancelOrderRequest.setToken(getToken());
        cancelOrderRequest.setOrderType(3);

        String body = JsonUtils.obj2Json(cancelOrderRequest);

        OkHttpUtils.post("https://api.rv-service.example/api")
                .upJson(body)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        Msg.showTextShort(mContext, data.getHead().getMsg());
                        // Resetting to page 1 makes the reload replace the list instead of
                        // appending to it.
                        mPageIndex = 1;
                        requestData(mPageIndex);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Msg.showTextShort(mContext, msg);
                    }
                });

    }

    /**
     * Requests the current page, then clears isCanLoad so the following onResume does not request
     * the list again.
     */
    @Override
    protected void updateViews() {
        requestData(mPageIndex);
        isCanLoad = false;
    }

    /**
     * Posts a request for one page with charge type 0 and the status filter. What happens next
     * depends on pageIndex: page 1 sets the total and replaces the data, and any other page
     * appends and ends the load-more state.
     */
    void requestData(final int pageIndex) {
        ActivityOrderRequest activityOrderRequest = new ActivityOrderRequest();
        activityOrderRequest.setImei(Common.getDeviceId(mContext));
        activityOrderRequest.setToken(getToken());
        activityOrderRequest.setChargeType(0);
        activityOrderRequest.setOrderStatus(mOrderStatus);
        activityOrderRequest.setPageIndex(pageIndex);
        activityOrderRequest.setMethod("si.user.activityorder");

        String body = JsonUtils.obj2Json(activityOrderRequest);

        OkHttpUtils.post("https://api.rv-service.example/api")
                .upJson(body)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<ActivityOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(ActivityOrderResponse data) {
                        // Only page 1 updates TOTAL_COUNTER, so load-more uses the total from the
                        // latest refresh.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = data.getBody().getRecordcount();
                            mActivityOrderAdapter.setNewData(data.getBody().getActivityjoincollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mActivityOrderAdapter.addData(data.getBody().getActivityjoincollection());
                            mActivityOrderAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed first page clears the list rather than keep rows from an older
                        // load.
                        if (pageIndex == 1) {
                            mActivityOrderAdapter.setNewData(null);
                        }
                        Msg.showTextLong(mContext, msg);
                        mSwipeRefreshLayout.setRefreshing(false);

                        // Ends the load-more state so the footer stops spinning after a failed
                        // page, which the next load-more asks for again.
                        mActivityOrderAdapter.loadMoreComplete();
                        // Undoing the load-more increment keeps mPageIndex on the last page that
                        // loaded; for example, a failed page 3 leaves it at 2.
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });
    }

    /**
     * The swipe gesture, onResume and onOrderDelSuccess all come here, and each reloads page 1,
     * replacing the whole list.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    @Override
    public void onOrderDelSuccess() {
        onRefresh();
    }


    /**
     * Binds one enrolment per row; which action buttons appear depends on price, status, pay
     * status, refund flag and comment state.
     */
    class ActivityOrderAdapter extends BaseQuickAdapter<EventEnrolInfo, BaseViewHolder> {

        public ActivityOrderAdapter(List<EventEnrolInfo> data) {
            super(R.layout.item_activity_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventEnrolInfo item) {
            // A price above 0 counts as a charged activity; 0 or less counts as free.
            helper.setText(R.id.tvActivityType, item.getPrice() > 0 ? "收费活动" : "免费活动");
            helper.setText(R.id.tvOrderStatus, item.getStatusstr());
            helper.setText(R.id.tvTitle, item.getActivitytitle());
            // The start date includes the year and the end date only month and day, in the form
            // yyyy.MM.dd - MM.dd.
            helper.setText(R.id.tvActivityTime, TimeUtils.time2String(item.getAstarttime(), "yyyy.MM.dd") + " - " + TimeUtils.time2String(item.getAendtime(), "MM.dd"));
            // Each branch sets visibility both ways because rows are recycled; a view left
            // untouched would keep the state of a row bound earlier.
            if (item.getStatus() == -2 || item.getStatus() == -1) {
                helper.setVisible(R.id.tvDelOrder, true);
                helper.addOnClickListener(R.id.tvDelOrder);
            } else {
                helper.setVisible(R.id.tvDelOrder, false);
            }
            if (item.getPrice() > 0) {
                String priceTxt = "￥" + item.getPrice();
                SpannableString ss = new SpannableString(priceTxt);
                // The span starts at index 1, so the currency sign keeps its normal size and only
                // the digits are drawn at 50 pixels; for a three-character text the span covers
                // indices 1 to 3.
                ss.setSpan(new AbsoluteSizeSpan(50), 1, priceTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvActivityPrice, ss);
                helper.setTextColor(R.id.tvActivityPrice, getResources().getColor(R.color.find_title_color));

                // Pay appears only for status 1 while the pay status is 0.
                if (item.getStatus() == 1 && item.getPaystatus() == 0) {
                    helper.setVisible(R.id.tvPayNow, true);
                    helper.addOnClickListener(R.id.tvPayNow);
                } else {
                    helper.setVisible(R.id.tvPayNow, false);
                }

                // Cancel appears for status 0 or 1 while the pay status is 0, so an unpaid
                // status-1 row shows both pay and cancel.
                if ((item.getStatus() == 0 || item.getStatus() == 1) && item.getPaystatus() == 0) {
                    helper.setVisible(R.id.tvCancelOrder, true);
                    helper.addOnClickListener(R.id.tvCancelOrder);
                } else {
                    helper.setVisible(R.id.tvCancelOrder, false);
                }

                if (item.isrefund()) {
                    helper.setVisible(R.id.tvRefund, true);
                    helper.addOnClickListener(R.id.tvRefund);
                } else {
                    helper.setVisible(R.id.tvRefund, false);
                }
            } else {
                // Free rows hide refund, pay and cancel, so these actions exist only for charged
                // activities.
                helper.setText(R.id.tvActivityPrice, "免费");
                helper.setTextColor(R.id.tvActivityPrice, getResources().getColor(R.color.primary));
                helper.setVisible(R.id.tvRefund, false);
                helper.setVisible(R.id.tvPayNow, false);
                helper.setVisible(R.id.tvCancelOrder, false);
            }

            // Comment is offered only when commenting applies to the order and no comment exists
            // yet.
            if (item.isIscomment() && item.getCommentcount() == 0) {
                helper.setVisible(R.id.tvCommentOrder, true);
                helper.addOnClickListener(R.id.tvCommentOrder);
            } else {
                //订单已经点评或不用点评
                helper.setVisible(R.id.tvCommentOrder, false);
            }

        }
    }

    /**
     * Builds the payment screen's OrderInfo from the row: title as goods, join serial as order
     * number, plus price, remark and pay times.
     */
    void goPay(EventEnrolInfo enrolInfo) {
        OrderInfo payOrderInfo = new OrderInfo();
        payOrderInfo.setGoods(enrolInfo.getActivitytitle());
        payOrderInfo.setOrdersn(enrolInfo.getJoinsn());
        payOrderInfo.setPrice(enrolInfo.getPrice());
        payOrderInfo.setIntro(enrolInfo.getRemark());
        payOrderInfo.setPaytimes(enrolInfo.getPaytimes());
        PayMoneyActivity.launch(mContext, payOrderInfo, "si.activity.payorder");
    }
}
