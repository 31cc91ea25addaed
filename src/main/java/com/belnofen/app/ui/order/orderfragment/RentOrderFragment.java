/*
 * Shows the user's rental orders of one status in a pull-to-refresh, paged list, and lets each row
 * pay, cancel, delete, ask for a refund or leave a comment. The status comes from the arguments
 * bundle set by newInstance and goes into every list request. requestData posts a JSON request
 * and, on reply, either replaces the list and records the total record count (page one) or appends
 * to it. The load-more listener compares the shown count with that total to decide whether to
 * fetch the next page. mPageIndex is shared by refresh, load-more and cancel, which all reset or
 * advance it before calling requestData.
 */
package com.belnofen.app.ui.order.orderfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.RentOrderInfo;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.request.order.RentOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.RentOrderResponse;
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

public class RentOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    RentOrderAdapter mRentOrderAdapter;
    /**
     * Page last requested; starts at 1, moved forward by load-more and back after a failed later
     * page.
     */
    private int mPageIndex = 1;
    /**
     * Total record count reported with page one; load-more stops once the adapter holds at least
     * this many items.
     */
    private int TOTAL_COUNTER = 0;
    private int mOrderStatus;
    /**
     * Cleared by updateViews so the next onResume skips its refresh, avoiding a second request
     * right after the initial load; onResume sets it back to true afterwards.
     */
    private boolean isCanLoad = true;

    /**
     * Stores the status under ORDER_STATUS in the arguments so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static RentOrderFragment newInstance(int orderStatus) {
        RentOrderFragment rentOrderFragment = new RentOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS, orderStatus);
        rentOrderFragment.setArguments(bundle);
        return rentOrderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mOrderStatus keeps its default of 0.
        if (getArguments() != null) {
            mOrderStatus = getArguments().getInt(ORDER_STATUS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from page one only when mIsMulti is set and updateViews has not cleared
        // isCanLoad since the last resume.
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
        // Starts empty; rows arrive through setNewData once the first page returns, and the
        // refresh spinner stays on until then.
        mRentOrderAdapter = new RentOrderAdapter(null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mRentOrderAdapter.setEnableLoadMore(true);
        // load the next page until all records are shown
        mRentOrderAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            // Posting to the RecyclerView defers the check to a later message on the UI thread.
            // Example: 10 items shown and TOTAL_COUNTER 25 fetches page 2; with 25 shown the
            // footer switches to its end state.
            if (mRentOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
                mRentOrderAdapter.loadMoreEnd();
            } else {
                mPageIndex++;
                requestData(mPageIndex);
            }
        }));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ToolsUtil.dip2px(mContext, 10.0F))
                .colorResId(R.color.bg_bottom)
                .build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row clicks open the detail page for the tapped order's id.
                int orderid = mRentOrderAdapter.getItem(position).getId();
                CommonWebViewActivity.launch(mContext, "租赁订单详情", String.format("https://m.rvapp.example//RentCar/userOrder/%s", orderid));
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks only arrive for views that convert registered with
                // addOnClickListener, which it does only while that button is visible.
                switch (view.getId()) {
                    case R.id.tvRefund:
                        CommonWebViewActivity.launch(mContext, "退款须知", String.format("https://m.rvapp.example//order/refund/%s?type=1", mRentOrderAdapter.getItem(position).getId())
                                , 1);
                        break;
                    case R.id.tvCancelOrder:
                        // Cancel and delete both ask for confirmation; the confirming action is
                        // wired to the negative button and the neutral one just dismisses, so
                        // nothing is sent unless the confirming button is tapped.
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要取消订单吗？")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    cancelOrder(mRentOrderAdapter.getItem(position).getId());
                                })
                                .setNeutralButton("取消", null)
                                .create()
                                .show();
                        break;
                    case R.id.tvPayNow:
                        // Converts the row into an OrderInfo for the payment screen.
                        goPay(mRentOrderAdapter.getItem(position));
                        break;
                    case R.id.tvCommentOrder:
                        RentOrderInfo rentOrderInfo = mRentOrderAdapter.getItem(position);
                        CommentAddActivity.launch(mContext, 1, rentOrderInfo.getGoodsid(), rentOrderInfo.getId());
                        break;
                    case R.id.tvDelOrder:
                        new AlertDialog.Builder(mContext)
                                .setMessage("你确定要删除订单吗？")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    // Deletion is handed to delOrder with order type 1, the same
                                    // type the cancel request sends, plus the user token.
                                    delOrder(mContext,mRentOrderAdapter.getItem(position).getId(),1,getToken());
                                })
                                .setNeutralButton("取消", null)
                                .create()
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mRentOrderAdapter);
    }

    @Override
    protected void updateViews() {
        // Loads whatever page mPageIndex holds, page 1 on first use, then blocks the refresh on
        // the next onResume.
        requestData(mPageIndex);
        isCanLoad = false;
    }

    /**
     * pageIndex is captured by the callback, so each reply is handled according to the page it
     * asked for even if mPageIndex changes meanwhile.
     */
    void requestData(int pageIndex) {
        RentOrderRequest rentOrderRequest = new RentOrderRequest();
        rentOrderRequest.setImei(Common.getDeviceId(mContext));
        rentOrderRequest.setToken(getToken());
        rentOrderRequest.setOrderStatus(mOrderStatus);
        rentOrderRequest.setPageIndex(pageIndex);
        rentOrderRequest.setMethod("si.user.rentcarorder");
        String json = JsonUtils.obj2Json(rentOrderRequest);

        OkHttpUtils.post("https://api.rvapp.example/api")
                .upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<RentOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(RentOrderResponse rentOrderResponse) {
                        // Page one replaces the list, resets the total and stops the spinner;
                        // later pages append and close the load-more footer.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = rentOrderResponse.getBody().getRecordcount();
                            mRentOrderAdapter.setNewData(rentOrderResponse.getBody().getEcordercollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mRentOrderAdapter.addData(rentOrderResponse.getBody().getEcordercollection());
                            mRentOrderAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (pageIndex == 1) {
                            // A failed first page empties the list rather than leaving rows from a
                            // previous load.
                            mRentOrderAdapter.setNewData(null);
                        }
                        Msg.showTextLong(mContext, error);
                        // Both indicators are stopped because the failing request may come from
                        // either a refresh or a load-more; a failed later page is asked for again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mRentOrderAdapter.loadMoreComplete();
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the list and refresh TOTAL_COUNTER.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    @Override
    public void onOrderDelSuccess() {
        // Reloads the list from page one.
        onRefresh();
    }

    void goPay(RentOrderInfo ro) {
        // Maps the rental fields onto OrderInfo, with the business name as the intro line; the pay
        // method name passed to PayMoneyActivity is fixed for rental orders.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoods(ro.getTitle());
        orderInfo.setOrdersn(ro.getOrdersn());
        orderInfo.setPrice(ro.getPrice());
        orderInfo.setIntro(ro.getBusinessname());
        orderInfo.setPaytimes(ro.getPaytimes());
        PayMoneyActivity.launch(mContext, orderInfo, "si.rentcar.payorder");
    }

    /**
     * Sends order type 1 with the id and token; on success it shows the server message and reloads
     * page one, on failure it only shows the error.
     */
    void cancelOrder(int orderId) {
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setImei(Common.getDeviceId(mContext));
        cancelOrderRequest.setMethod("si.order.cancel");
        cancelOrderRequest.setOrderId(orderId);
        cancelOrderRequest.setToken(getToken());
        cancelOrderRequest.setOrderType(1);
        String json = JsonUtils.obj2Json(cancelOrderRequest);

        OkHttpUtils.post("https://api.rvapp.example/api")
                .upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
                        // Emptying the list first means no rows show until the reloaded page one
                        // arrives.
                        mRentOrderAdapter.setNewData(null);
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
     * Binds one RentOrderInfo per row; which action buttons appear depends on the order status,
     * pay status and the refund and comment flags.
     */
    class RentOrderAdapter extends BaseQuickAdapter<RentOrderInfo, BaseViewHolder> {

        public RentOrderAdapter(List data) {
            super(R.layout.item_rentcar_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RentOrderInfo item) {

            helper.setText(R.id.tvRentType, item.getRenttypestr());

            helper.setText(R.id.tvTitle, item.getTitle());

            // Pickup time is shown with year, month and day, return time with month and day only.
            helper.setText(R.id.tvRentTime, TimeUtils.time2String(item.getGettime(), "yyyy.MM.dd")
                    + " - " + TimeUtils.time2String(item.getSendtime(), "MM.dd"));

            helper.setText(R.id.tvRentNum, String.valueOf(item.getOrdercount()));

            TextView tvRentStatus = helper.getView(R.id.tvRentStatus);
            tvRentStatus.setText(item.getOrderstatusstr());

            // Statuses -1 and -2 are the only ones that get a delete button.
            if (item.getOrderstatus() == -1 || item.getOrderstatus() == -2) {
                helper.setVisible(R.id.tvDelOrder, true);
                helper.addOnClickListener(R.id.tvDelOrder);
            } else {
                helper.setVisible(R.id.tvDelOrder, false);
            }

            String price = "￥" + item.getPrice();
            SpannableString spannableString = new SpannableString(price);
            // The span starts at index 1 so the currency sign keeps the default size; for price
            // 128 the text is ￥128 and only 128 is drawn at 50 pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(50), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvRentPrice, spannableString);

            // Pay shows only for status 1 unpaid, while cancel also covers status 0, so an unpaid
            // status-0 order can be cancelled but not paid.
            if (item.getOrderstatus() == 1 && item.getPaystatus() == 0) {
                helper.setVisible(R.id.tvPayNow, true);
                helper.addOnClickListener(R.id.tvPayNow);
            } else {
                helper.setVisible(R.id.tvPayNow, false);
            }

            if ((item.getOrderstatus() == 0 || item.getOrderstatus() == 1) && item.getPaystatus() == 0) {
                helper.setVisible(R.id.tvCancelOrder, true);
                helper.addOnClickListener(R.id.tvCancelOrder);
            } else {
                helper.setVisible(R.id.tvCancelOrder, false);
            }

            // The refund button follows the item's refund flag alone, whatever the status.
            if (item.isrefund()) {
                helper.setVisible(R.id.tvRefund, true);
                helper.addOnClickListener(R.id.tvRefund);
            } else {
                helper.setVisible(R.id.tvRefund, false);
            }

            // Commenting needs both the comment flag and no existing comments, so an order can be
            // commented on once.
            if (item.iscomment() && item.getCommentcount() == 0) {
                helper.setVisible(R.id.tvCommentOrder, true);
                helper.addOnClickListener(R.id.tvCommentOrder);
            } else {
                helper.setVisible(R.id.tvCommentOrder, false);
            }
        }
    }
}
