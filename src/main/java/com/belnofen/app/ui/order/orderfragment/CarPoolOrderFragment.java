/*
 * Shows one order-status tab of the user's carpool orders as a paged list with swipe-to-refresh
 * and load-more, plus per-row actions to pay, cancel, delete, comment or read refund terms.
 * newInstance stores the status in the arguments and onCreate reads it back; initView wires the
 * adapter and listeners. requestData posts a JSON request whose callback either replaces the list
 * (page 1) or appends to it. mPageIndex and TOTAL_COUNTER are shared by the refresh, load-more and
 * failure paths, so page 1 must load first to set the total, and cancel and delete both end by
 * reloading from page 1.
 */
package com.belnofen.app.ui.order.orderfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.CarpoolOrderInfo;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.request.order.CarpoolOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.CarpoolOrderResponse;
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
 * 拼车
 */
public class CarPoolOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Status filter sent with every list request; stays 0 when the fragment is created without
     * arguments.
     */
    private int mOrderStatus;
    /**
     * Page last requested: reset to 1 on refresh, raised by load-more, and lowered again when a
     * later page fails.
     */
    private int mPageIndex = 1;
    /**
     * Record count reported with page 1; load-more stops once the adapter holds this many items.
     */
    private int TOTAL_COUNTER = 0;//数据总数
    /**
     * Cleared by updateViews so the next onResume skips its refresh right after the initial load;
     * onResume sets it back so later resumes do refresh.
     */
    private boolean isCanLoad = true;

    CarpoolOrderAdapter mCarpoolOrderAdapter;

    /**
     * Use this instead of the constructor, since the status travels in the arguments Bundle that
     * onCreate reads.
     */
    public static CarPoolOrderFragment newInstance(int orderStatus) {
        CarPoolOrderFragment fragment = new CarPoolOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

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
        // Re-fetches page 1 on returning to this fragment, unless updateViews has just loaded it
        // (see isCanLoad).
        if (mIsMulti && isCanLoad) {
            onRefresh();
        }
        isCanLoad = true;
    }

    @Override
    public int getLayoutId() {
        // The layout must provide the swipeRefreshLayout and recyclerView ids bound above.
        return R.layout.fragment_hotel_order;
    }

    @Override
    public void initView() {
        // Starts with no data; the first requestData response fills it.
        mCarpoolOrderAdapter = new CarpoolOrderAdapter(null);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner until page 1 answers, because the first load is not started by a
        // swipe.
        mSwipeRefreshLayout.setRefreshing(true);

        mCarpoolOrderAdapter.setEnableLoadMore(true);
        mCarpoolOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares loaded rows with TOTAL_COUNTER: with a total of 25 and 20 rows
                        // shown it asks for the next page, and at 25 rows it marks the list as
                        // ended.
                        if (mCarpoolOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
                            mCarpoolOrderAdapter.loadMoreEnd();
                        } else {
                            // Advanced before the request; onFailure undoes it so a retry asks for
                            // the same page.
                            mPageIndex++;
                            requestData(mPageIndex);
                        }

                    }
                });

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ToolsUtil.dip2px(mContext, 10f))
                .colorResId(R.color.bg_bottom)
                .build());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row tap opens that order's detail web page, keyed by its id.
                int orderId = mCarpoolOrderAdapter.getItem(position).getId();
                CommonWebViewActivity.launch(mContext, "拼车订单详情", String.format("https://m.rvtrip.example/carpool/userorder/%s", orderId));
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each button reaches here after convert has shown it and registered it with
                // addOnClickListener.
                switch (view.getId()) {
                    case R.id.tvRefund:
                        // The 6 in this link matches the order type passed to the cancel, delete
                        // and comment calls.
                        CommonWebViewActivity.launch(mContext, "退款须知", String.format("https://m.rvtrip.example//order/refund/%s?type=6", mCarpoolOrderAdapter.getItem(position).getId()), 6);
                        break;
                    case R.id.tvCancelOrder:
                        // The confirm action sits on the negative button and dismissal on the
                        // neutral one, so only "确定" cancels the order.
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要取消订单吗？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int i) {

                                        cancelOrder(mCarpoolOrderAdapter.getItem(position).getId());

                                    }
                                })
                                .setNeutralButton("取消", null)
                                .create().show();
                        break;
                    case R.id.tvPayNow:
                        // Builds the payment details from this row; see goPay.
                        goPay(mCarpoolOrderAdapter.getItem(position));
                        break;
                    case R.id.tvCommentOrder:
                        CarpoolOrderInfo carpoolOrderInfo=mCarpoolOrderAdapter.getItem(position);
                        // The comment screen gets type 6, the carpool id and the order id.
                        CommentAddActivity.launch(mContext, 6, carpoolOrderInfo.getCarpoolid(), carpoolOrderInfo.getId());
                        break;
                    case R.id.tvDelOrder:
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要删除订单吗？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int i) {
                                        // delOrder comes from BaseOrderFragment; onOrderDelSuccess
                                        // below reloads the list.
                                        delOrder(mContext, mCarpoolOrderAdapter.getItem(position).getId(), 6, getToken());
                                    }
                                })
                                .setNeutralButton("取消", null)
                                .create().show();
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mCarpoolOrderAdapter);
    }

    @Override
    protected void updateViews() {

        // Uses the current mPageIndex, which is 1 unless load-more has already advanced it.
        requestData(mPageIndex);

        isCanLoad = false;
    }

    /**
     * Page 1 resets the total, replaces the rows and stops the spinner; any later page appends
     * rows and closes the load-more footer. pageIndex is the captured argument, not the field, so
     * a refresh started meanwhile does not change which branch runs.
     */
    void requestData(final int pageIndex) {
        CarpoolOrderRequest request = new CarpoolOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.carpoolorder");
        request.setPageIndex(pageIndex);
        request.setOrderStatus(mOrderStatus);
        request.setToken(getToken());

        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.rvtrip.example/api")//
                .upJson(json)//
                .execute(new OneRequestCallBack<CarpoolOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(CarpoolOrderResponse carpoolOrderResponse) {
                        if (pageIndex == 1) {
                            // The total is read only here; later pages leave it alone, so
                            // load-more keeps comparing against the page-1 figure.
                            TOTAL_COUNTER = carpoolOrderResponse.getBody().getRecordcount(); // 返回数据总数
                            mCarpoolOrderAdapter.setNewData(carpoolOrderResponse.getBody().getCarpoolordercollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCarpoolOrderAdapter.addData(carpoolOrderResponse.getBody().getCarpoolordercollection());
                            mCarpoolOrderAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed first page empties the list. Both the refresh spinner and the
                        // load-more footer are released on any failure, so neither stays spinning;
                        // a failed later page is asked for again.
                        if (pageIndex == 1) {
                            mCarpoolOrderAdapter.setNewData(null);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCarpoolOrderAdapter.loadMoreComplete();
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the rows and refresh TOTAL_COUNTER instead of
        // appending.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    @Override
    public void onOrderDelSuccess() {
        // Reloads from page 1 so the deleted row disappears and the total is recounted.
        onRefresh();
    }

    /**
     * Maps a carpool row onto the shared OrderInfo used by the payment screen: title as goods,
     * business name as intro, plus order number, price and paytimes. It is sent with the carpool
     * pay method name.
     */
    void goPay(CarpoolOrderInfo ro) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoods(ro.getCarpooltitle());
        orderInfo.setOrdersn(ro.getOrdersn());
        orderInfo.setPrice(ro.getPrice());
        orderInfo.setIntro(ro.getBusinessname());
        orderInfo.setPaytimes(ro.getPaytimes());
        PayMoneyActivity.launch(mContext, orderInfo, "si.carpool.payorder");
    }

    /**
     * Sends order type 6 with the id. On success it shows the server's message and reloads page 1
     * so the row's new status and buttons appear. NO_CACHE keeps this post from being answered
     * from the cache.
     */
    void cancelOrder(int orderId) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.order.cancel");
        request.setOrderId(orderId);
        request.setToken(getToken());
        request.setOrderType(6);

        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.rvtrip.example/api")//
                .upJson(json)//
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
                        mPageIndex = 1;
                        requestData(mPageIndex);
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                    }
                });
    }

    /**
     * Binds one CarpoolOrderInfo per row; the five action buttons are shown or hidden by
     * orderstatus, paystatus and the refund and comment flags.
     */
    class CarpoolOrderAdapter extends BaseQuickAdapter<CarpoolOrderInfo, BaseViewHolder> {
        public CarpoolOrderAdapter(List<CarpoolOrderInfo> data) {
            super(R.layout.item_carpool_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarpoolOrderInfo item) {
            helper.setText(R.id.tvTitle, item.getCarpooltitle());
            // The start date shows the year and the end date only month and day, joined by a
            // hyphen.
            helper.setText(R.id.tvRentTime, TimeUtils.time2String(item.getStartdate(), "yyyy.MM.dd") + "-" + TimeUtils.time2String(item.getEnddate(), "MM.dd"));//起止时间
            helper.setText(R.id.tvRentNum, String.valueOf(item.getOrdercount()));
            helper.setText(R.id.tvRentPrice, "￥" + String.valueOf(item.getPrice()));//车总价
            helper.setText(R.id.tvRentStatus, item.getOrderstatusstr());
            //删除订单
            if (item.getOrderstatus() == -2 || item.getOrderstatus() == -1) {
                helper.setVisible(R.id.tvDelOrder, true);
                helper.addOnClickListener(R.id.tvDelOrder);
            } else {
                helper.setVisible(R.id.tvDelOrder, false);
            }
            //立即支付
            if (item.getOrderstatus() == 1 && item.getPaystatus() == 0) {
                helper.setVisible(R.id.tvPayNow, true);
                helper.addOnClickListener(R.id.tvPayNow);
            } else {
                helper.setVisible(R.id.tvPayNow, false);
            }
            //取消订单
            if ((item.getOrderstatus() == 0 || item.getOrderstatus() == 1) && item.getPaystatus() == 0) {
                helper.setVisible(R.id.tvCancelOrder, true);
                helper.addOnClickListener(R.id.tvCancelOrder);
            } else {
                helper.setVisible(R.id.tvCancelOrder, false);
            }
            //申请退款
            if (item.isrefund()) {
                helper.setVisible(R.id.tvRefund, true);
                helper.addOnClickListener(R.id.tvRefund);
            } else {
                helper.setVisible(R.id.tvRefund, false);
            }
            //评论
            if (item.iscomment() && item.getCommentcount()==0) {
                helper.setVisible(R.id.tvCommentOrder, true);
                helper.addOnClickListener(R.id.tvCommentOrder);
            } else {
                helper.setVisible(R.id.tvCommentOrder, false);
            }
        }
    }
}
