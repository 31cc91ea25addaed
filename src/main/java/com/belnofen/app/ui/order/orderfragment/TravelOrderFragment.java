/*
 * Shows one order status's travel orders as a paged list with pull-to-refresh and load-more, and
 * offers per-order actions. requestData posts a page request and either replaces the list (page 1)
 * or appends to it (later pages). mPageIndex and TOTAL_COUNTER tie these together: load-more asks
 * for the next page until the adapter holds TOTAL_COUNTER items. Refresh, a successful cancel and
 * a successful delete all restart from page 1. The adapter decides which action buttons each row
 * shows, and the child-click listener sends each button to the matching action.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.TravelOrderInfo;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.request.order.TravelOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.TravelOrderResponse;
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
 * 旅游订单列表
 *
 */

public class TravelOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from the arguments in onCreate and sent with every page request, so each instance lists
     * only one status.
     */
    private int mOrderStatus;
    /**
     * The page most recently requested; starts at 1 and goes back one page when a later page
     * fails.
     */
    private int mPageIndex = 1;
    /**
     * Total record count from the last successful page-1 response. While it is still 0, any
     * load-more ends at once, because the item count is never below 0.
     */
    private int TOTAL_COUNTER = 0;

    TravelOrderAdapter mTravelOrderAdapter;
    /**
     * Cleared by updateViews so the next onResume skips one reload, and set back to true on each
     * resume so later resumes refresh.
     */
    private boolean isCanLoad = true;

    public TravelOrderFragment() {
    }

    /**
     * Puts the status into the arguments so that onCreate can read it into mOrderStatus.
     */
    public static TravelOrderFragment newInstance(int orderStatus) {
        TravelOrderFragment fragment = new TravelOrderFragment();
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
        // A refresh here reloads from page 1. It runs only when the base class's mIsMulti flag is
        // set and updateViews has not just loaded.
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
        // The spinner shows until page 1 succeeds or any request fails.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTravelOrderAdapter = new TravelOrderAdapter(null);
        mTravelOrderAdapter.setEnableLoadMore(true);
        mTravelOrderAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            // For example, with TOTAL_COUNTER 25 and 20 rows shown, page 2 is requested. Once the
            // count reaches 25, load-more is marked as ended.
            if (mTravelOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
                mTravelOrderAdapter.loadMoreEnd();
            } else {
                mPageIndex++;
                requestData(mPageIndex);
            }
        }));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).size(ToolsUtil.dip2px(mContext, 10)).colorResId(R.color.bg_bottom).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the tapped order, built from the order id.
                CommonWebViewActivity.launch(mContext, "旅游订单详情", String.format("https://m.app.example/travel/userorder/%s", mTravelOrderAdapter.getItem(position).getId()));
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvRefund:
                        // The last argument, 5, is the same order-type value that cancel, delete
                        // and comment send.
                        CommonWebViewActivity.launch(mContext, "退款须知", String.format("https://m.app.example//order/refund/%s?type=5", mTravelOrderAdapter.getItem(position).getId()), 5);
                        break;
                    case R.id.tvCancelOrder:
                        // The order is cancelled only after the user confirms. Dismissing the
                        // dialog does nothing.
                        new AlertDialog.Builder(mContext).setMessage("你确定要取消订单吗？").setNegativeButton("确定", (dialog, which) -> cancelOrder(mTravelOrderAdapter.getItem(position).getId())).setNeutralButton("取消", null).create().show();
                        break;
                    case R.id.tvPayNow:
                        goPay(mTravelOrderAdapter.getItem(position));
                        break;
                    case R.id.tvCommentOrder:
                        TravelOrderInfo travelOrderInfo = mTravelOrderAdapter.getItem(position);
                        CommentAddActivity.launch(mContext, 5, travelOrderInfo.getTravelid(), travelOrderInfo.getId());
                        break;
                    case R.id.tvDelOrder:
                        new AlertDialog.Builder(mContext).setMessage("你确定要删除订单吗？").setNegativeButton("确定", (dialog, which) -> delOrder(mContext, mTravelOrderAdapter.getItem(position).getId(), 5, getToken())).setNeutralButton("取消", null).create().show();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mTravelOrderAdapter);
    }

    /**
     * 支付订单
     */
    final void goPay(TravelOrderInfo item) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoods(item.getTraveltitle());
        orderInfo.setOrdersn(item.getOrdersn());
        orderInfo.setPrice(item.getPrice());
        orderInfo.setIntro(item.getBusinessname());
        orderInfo.setPaytimes(item.getPaytimes());
        PayMoneyActivity.launch(mContext, orderInfo, "si.travel.payorder");
    }

    /**
     * 取消订单
     */
    final void cancelOrder(int orderId) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.order.cancel");
        request.setOrderId(orderId);
        request.setToken(getToken());
        request.setOrderType(5);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.app.example/api").upJson(json).cacheMode(CacheMode.NO_CACHE).execute(new OneRequestCallBack<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse jsonResult) {
                Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
                // The old rows are cleared first, so a cancelled order is not shown while page 1
                // reloads.
                mTravelOrderAdapter.setNewData(null);
                mPageIndex = 1;
                requestData(mPageIndex);
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
            }
        });
    }

    @Override
    protected void updateViews() {
        requestData(mPageIndex);
        isCanLoad = false;
    }

    /**
     * The pageIndex parameter is captured by the callback, so each response is handled for the
     * page it asked for, even if mPageIndex has changed since.
     */
    void requestData(int pageIndex) {
        TravelOrderRequest request = new TravelOrderRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.travelorder");
        request.setPageIndex(pageIndex);
        request.setOrderStatus(mOrderStatus);
        request.setToken(getToken());
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.app.example/api").upJson(json).cacheMode(CacheMode.NO_CACHE).execute(new OneRequestCallBack<TravelOrderResponse>(mContext) {
            @Override
            public void onSuccess(TravelOrderResponse travelOrderResponse) {
                // Only page 1 sets TOTAL_COUNTER and replaces the list. Later pages are appended,
                // and the load-more footer is released.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = travelOrderResponse.getBody().getRecordcount();
                    mTravelOrderAdapter.setNewData(travelOrderResponse.getBody().getTravelordercollection());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mTravelOrderAdapter.addData(travelOrderResponse.getBody().getTravelordercollection());
                    mTravelOrderAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // If page 1 fails, the list is emptied. Both the refresh spinner and the load-more
                // state are reset whatever the page.
                if (pageIndex == 1) {
                    mTravelOrderAdapter.setNewData(null);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mTravelOrderAdapter.loadMoreComplete();
                // A failed later page is asked for again.
                if (pageIndex > 1) {
                    mPageIndex--;
                }
                Msg.showTextLong(mContext, error);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler replace the rows and renew TOTAL_COUNTER
        // instead of appending.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    @Override
    public void onOrderDelSuccess() {
        onRefresh();
    }

    /**
     * Binds one order row. Each action button is shown and registered for child clicks only when
     * the order's status fields allow that action.
     */
    class TravelOrderAdapter extends BaseQuickAdapter<TravelOrderInfo, BaseViewHolder> {

        public TravelOrderAdapter(List<TravelOrderInfo> data) {
            super(R.layout.item_travel_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TravelOrderInfo item) {
            helper.setText(R.id.tvTravelType, item.getTraveltypetitle());
            helper.setText(R.id.tvTravelStatus, item.getOrderstatusstr());
            helper.setText(R.id.tvTitle, item.getTraveltitle());
            helper.setText(R.id.tvTravelTime, TimeUtils.time2String(item.getSendtime(), "yyyy.MM.dd"));
            helper.setText(R.id.tvTravelNum, String.valueOf(item.getOrdercount()));
            String price = "￥" + item.getPrice();
            SpannableString spannableString = new SpannableString(price);
            // The enlarged span starts at index 1, so it skips the currency sign. For example,
            // price 120 gives "￥120", and the span covers index 1 to 4, which is "120".
            spannableString.setSpan(new AbsoluteSizeSpan(50), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvTravelPrice, spannableString);

            // Every branch sets visibility in both cases, because recycled row views would
            // otherwise keep buttons from an earlier order. addOnClickListener is what routes a
            // tap to the fragment's child-click listener.
            if (item.getOrderstatus() == -2 || item.getOrderstatus() == -1) {
                helper.setVisible(R.id.tvDelOrder, true);
                helper.addOnClickListener(R.id.tvDelOrder);
            } else {
                helper.setVisible(R.id.tvDelOrder, false);
            }

            // Pay needs status 1 and pay status 0, while cancel also accepts status 0. An unpaid
            // order with status 1 therefore shows both buttons.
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
            // The comment button appears only when commenting is allowed and no comment has been
            // made yet.
            if (item.iscomment() && item.getCommentcount() == 0) {
                helper.setVisible(R.id.tvCommentOrder, true);
                helper.addOnClickListener(R.id.tvCommentOrder);
            } else {
                helper.setVisible(R.id.tvCommentOrder, false);
            }
        }
    }

}
