/*
 * Shows one user's campsite orders for a single order status as a paged list with pull-to-refresh,
 * and lets each row act on its order. The status comes in through the fragment arguments.
 * requestData posts it with a page number, and its callback either replaces the list or appends to
 * it; on page 1 it also stores the total record count. Load-more compares the rows held against
 * that total to decide whether to fetch the next page. Row buttons shown by the adapter all go
 * through one child-click listener, and a successful cancel, or onOrderDelSuccess, reloads from
 * page 1.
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
import com.belnofen.app.bean.CampOrderInfo;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.request.order.CampOrderRequest;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.CampOrderResponse;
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

public class CampOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {

    private int mOrderStatus;
    /**
     * Total record count reported with the first page. It is 0 until a page-1 request succeeds, so
     * any load-more before then ends at once, because any item count is at least 0.
     */
    private int TOTAL_COUNTER = 0;

    /**
     * Stores the status in the arguments so that onCreate can read it back; a fragment built
     * without arguments keeps mOrderStatus at 0.
     */
    public static CampOrderFragment newInstance(int orderStatus) {
        CampOrderFragment fragment = new CampOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    CampOrderAdapter mCampOrderAdapter;

    /**
     * Next page to fetch, starting at 1. It is raised by load-more, lowered again when a later
     * page fails, and reset to 1 by every refresh.
     */
    private int mPageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrderStatus = getArguments().getInt(ORDER_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotel_order;
    }

    @Override
    public void initView() {
        // Shows the spinner straight away, since the first page is requested later from
        // updateViews or onResume.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mCampOrderAdapter = new CampOrderAdapter(null);
        mCampOrderAdapter.setEnableLoadMore(true);
        // The check is posted to the RecyclerView's queue so it runs outside the adapter's
        // load-more callback. For example, with TOTAL_COUNTER 25 and 20 rows held, page 2 is
        // requested; once 25 rows are held, loadMoreEnd stops further requests.
        mCampOrderAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (mCampOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
                mCampOrderAdapter.loadMoreEnd();
            } else {
                mPageIndex += 1;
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
                // Opens the order's detail page in the web view, keyed by the tapped row's order
                // id.
                CommonWebViewActivity.launch(mContext, "营地订单详情", String.format("https://m.app-backend.example//Campsite/userOrder/%s", mCampOrderAdapter.getItem(position).getId()));
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvRefund:
                        // The refund page is passed the same order type 2 that cancelOrder,
                        // delOrder and the comment screen receive for these orders.
                        CommonWebViewActivity.launch(mContext, "退款须知", String.format("https://m.app-backend.example//order/refund/%s?type=2", mCampOrderAdapter.getItem(position).getId()), 2);
                        break;
                    case R.id.tvCancelOrder:
                        // The button labelled as confirm is the negative one and runs the cancel.
                        // The neutral button has no listener and only dismisses the dialog.
                        new AlertDialog.Builder(mContext).setMessage("你确定要取消订单吗？").setNegativeButton("确定", (di, i) -> {
                            cancelOrder(mCampOrderAdapter.getItem(position).getId());
                        }).setNeutralButton("取消", null).create().show();
                        break;
                    case R.id.tvPayNow:
                        goPay(mCampOrderAdapter.getItem(position));
                        break;
                    case R.id.tvCommentOrder:
                        CampOrderInfo campOrderInfo = mCampOrderAdapter.getItem(position);
                        CommentAddActivity.launch(mContext, 2, campOrderInfo.getCampsiteid(), campOrderInfo.getId());
                        break;
                    case R.id.tvDelOrder:
                        // Deletion goes through the base class's delOrder, with the same confirm
                        // and dismiss layout as cancel.
                        new AlertDialog.Builder(mContext).setMessage("你确定要删除订单吗？").setNegativeButton("确定", (di, i) -> {
                            delOrder(mContext, mCampOrderAdapter.getItem(position).getId(), 2, getToken());
                        }).setNeutralButton("取消", null).create().show();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mCampOrderAdapter);
    }

    /**
     * Builds the list request from the fragment's status and token, the device id and the given
     * page, with a fixed payStatus of -2. Caching is disabled, so every page comes from the
     * server. pageIndex is captured, so the callback still knows which page it answered even if
     * mPageIndex has since changed.
     */
    private void requestData(final int pageIndex) {
        CampOrderRequest request = new CampOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setOrderStatus(mOrderStatus);
        request.setToken(getToken());
        request.setPageIndex(pageIndex);
        request.setMethod("si.user.campsiteorder");
        request.setPayStatus(-2);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.app-backend.example/api").upJson(json).cacheMode(CacheMode.NO_CACHE).execute(new OneRequestCallBack<CampOrderResponse>(mContext) {
            @Override
            public void onSuccess(CampOrderResponse response) {
                // A page-1 response replaces all rows and refreshes the total, which ends the
                // pull-to-refresh. A later page is appended and only finishes the load-more
                // footer.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = response.getBody().getRecordcount();
                    mCampOrderAdapter.setNewData(response.getBody().getCampsiteordercollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mCampOrderAdapter.addData(response.getBody().getCampsiteordercollection());
                    mCampOrderAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed first page empties the list. A failed later page keeps the rows already
                // loaded, stops both spinners and is asked for again by the next load-more.
                if (pageIndex == 1) {
                    mCampOrderAdapter.setNewData(null);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mCampOrderAdapter.loadMoreComplete();
                if (pageIndex > 1) {
                    mPageIndex--;
                }
                Msg.showTextLong(mContext, error);
            }
        });
    }

    @Override
    protected void updateViews() {
        // Loads whatever page mPageIndex names. Clearing isCanLoad makes the next onResume skip
        // its refresh, so the same data is not requested twice.
        requestData(mPageIndex);
        isCanLoad = false;
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Starts true. updateViews clears it, and every onResume sets it back after deciding, so at
     * most one resume refresh is skipped.
     */
    private boolean isCanLoad = true;

    @Override
    public void onResume() {
        super.onResume();

        // Resume refreshes only when the base class's mIsMulti flag is set and no updateViews load
        // happened just before.
        if (mIsMulti && isCanLoad) {
            onRefresh();
        }
        isCanLoad = true;
    }

    @Override
    public void onOrderDelSuccess() {
        onRefresh();
    }

    /**
     * Copies the fields the payment screen needs from the row into an OrderInfo, and passes the
     * campsite payment method name with it.
     */
    void goPay(CampOrderInfo ro) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoods(ro.getTitle());
        orderInfo.setOrdersn(ro.getOrdersn());
        orderInfo.setPrice(ro.getPrice());
        orderInfo.setIntro(ro.getBusinessabbreviation());
        orderInfo.setPaytimes(ro.getPaytimes());
        PayMoneyActivity.launch(mContext, orderInfo, "si.campsite.payorder");
    }

    /**
     * Sends a cancel for the order id with order type 2. On success it shows the server's head
     * message and reloads page 1 without turning on the swipe spinner. On failure only the error
     * is shown.
     */
    void cancelOrder(int orderId) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.order.cancel");
        request.setOrderId(orderId);
        request.setToken(getToken());
        request.setOrderType(2);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.app-backend.example/api")
                .upJson(json)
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
     * Binds a CampOrderInfo to an item_camp_order row. It decides which action buttons each order
     * shows and registers their clicks, so taps reach the fragment's child-click listener.
     */
    class CampOrderAdapter extends BaseQuickAdapter<CampOrderInfo, BaseViewHolder> {


        public CampOrderAdapter(List<CampOrderInfo> data) {

            super(R.layout.item_camp_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CampOrderInfo item) {
            helper.setText(R.id.tvCampType, item.getCampsitetypestr());
            helper.setText(R.id.tvCampStatus, item.getOrderstatusstr());
            helper.setText(R.id.tvTitle, item.getTitle());
            // Shows the stay as check-in date with year, then check-out as month and day, for
            // example 2024.05.01-05.03.
            helper.setText(R.id.tvCampTime, TimeUtils.time2String(item.getIntime(), "yyyy.MM.dd") + "-" + TimeUtils.time2String(item.getOuttime(), "MM.dd"));
            helper.setText(R.id.tvCampNum, String.valueOf(item.getOrdercount()));
            String price = "￥" + item.getPrice();
            SpannableString spannableString = new SpannableString(price);
            // The size span covers index 1 to the end, so the currency sign at index 0 keeps the
            // default size. For example, in "￥128" only "128" is drawn at 50 px.
            spannableString.setSpan(new AbsoluteSizeSpan(50), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvCampPrice, spannableString);

            // Each button is set visible or hidden on both branches because rows are recycled;
            // without the else branch a reused row would keep the previous order's buttons. Delete
            // appears only for status -1 or -2.
            if (item.getOrderstatus() == -1 || item.getOrderstatus() == -2) {
                helper.setVisible(R.id.tvDelOrder, true);
                helper.addOnClickListener(R.id.tvDelOrder);
            } else {
                helper.setVisible(R.id.tvDelOrder, false);
            }

            // Pay needs status 1 with paystatus 0. Cancel, below, also allows status 0, so an
            // unpaid status-0 order offers cancel but not pay.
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

            if (item.isrefund()) {
                helper.setVisible(R.id.tvRefund, true);
                helper.addOnClickListener(R.id.tvRefund);
            } else {
                helper.setVisible(R.id.tvRefund, false);
            }

            // The comment button needs the order to be commentable and to have no comments yet.
            if (item.iscomment() && item.getCommentcount() == 0) {
                helper.setVisible(R.id.tvCommentOrder, true);
                helper.addOnClickListener(R.id.tvCommentOrder);
            } else {
                helper.setVisible(R.id.tvCommentOrder, false);
            }
        }
    }
}
