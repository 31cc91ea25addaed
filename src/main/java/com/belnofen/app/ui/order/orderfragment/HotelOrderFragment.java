/*
 * Shows a paged list of hotel orders for one status filter taken from the fragment arguments, with
 * pull-to-refresh and load-more. requestData posts a JSON request for a page. A first-page
 * response replaces the adapter data and sets TOTAL_COUNTER, while later pages append to it.
 * Refresh, load-more, failure rollback and cancel all share mPageIndex: each resets or steps it,
 * then calls requestData. The adapter shows per-row action buttons by order and pay status, and
 * their clicks route to refund, cancel, pay, comment or delete.
 */
package com.belnofen.app.ui.order.orderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.HotelOrderInfo;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.request.order.CancelOrderRequest;
import com.belnofen.app.bean.request.order.HotelOrderRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.bean.response.order.HotelOrderResponse;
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

public class HotelOrderFragment extends BaseOrderFragment implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

  HotelOrderAdapter mHotelOrderAdapter;

  /**
   * Status filter read in onCreate and sent with every list request; it stays 0 when no arguments
   * were set.
   */
  private int mOrderStatus;

  /**
   * Last page requested, counted from 1; load-more increments it before asking, and a failed later
   * page steps it back.
   */
  private int mPageIndex = 1;
  /**
   * Record count from the latest first-page response; load-more stops once the adapter holds at
   * least this many items.
   */
  private int TOTAL_COUNTER = 0;
  private boolean isCanLoad = true;   // 用来限制fragment刚创建时不调用此方法初始化数据

  /**
   * Stores orderStatus under the base class's ORDER_STATUS key so onCreate can read it back,
   * including after the fragment is re-created.
   */
  public static HotelOrderFragment newInstance(int orderStatus) {
    HotelOrderFragment fragment = new HotelOrderFragment();
    Bundle args = new Bundle();
    args.putInt(ORDER_STATUS, orderStatus);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mOrderStatus = getArguments().getInt(ORDER_STATUS);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_hotel_order;
  }

  @Override public void onResume() {
    super.onResume();
    // fragment页面切换时会调用该方法，可以在这儿初始化数据
    if (mIsMulti && isCanLoad) {
      onRefresh();
    }
    isCanLoad = true;
  }

  @Override public void initView() {
    // Starts with no data; rows arrive through setNewData or addData in requestData's callback.
    mHotelOrderAdapter = new HotelOrderAdapter(null);

    mSwipeRefreshLayout.setOnRefreshListener(this);
    // The spinner shows from the start and is turned off only in requestData's first-page success
    // or in any failure.
    mSwipeRefreshLayout.setRefreshing(true);
    mHotelOrderAdapter.setEnableLoadMore(true);
    mHotelOrderAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
      // Example: with TOTAL_COUNTER 25 and 20 rows loaded, page 2 is requested; once 25 rows are
      // in, the footer is marked finished instead.
      if (mHotelOrderAdapter.getItemCount() >= TOTAL_COUNTER) {
        //数据全部加载完毕
        mHotelOrderAdapter.loadMoreEnd();
      } else {
        mPageIndex++;
        requestData(mPageIndex);
      }
    }));

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
        .size(ToolsUtil.dip2px(mContext, 10f))
        .colorResId(R.color.bg_bottom)
        .build());
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the order's detail page in a web view, with the URL built from this row's order
        // id.
        int orderId = mHotelOrderAdapter.getItem(position).getId();
        CommonWebViewActivity.launch(mContext, "酒店订单详情",
            String.format("https://m.app-host.example/hotel/userorder/%s", orderId));
      }
    });
    mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.tvRefund:
            // 申请退款
            CommonWebViewActivity.launch(mContext, "退款须知",
                String.format("https://m.app-host.example//order/refund/%d?type=4", mHotelOrderAdapter.getItem(position).getId()), 4);
            break;
          case R.id.tvCancelOrder:
            // 取消订单
            new AlertDialog.Builder(mContext)
                .setMessage("你确定要取消订单吗？")
                .setNegativeButton("确定", (dialogInterface, which) -> {
                  // Runs only for the confirm button; the neutral button just closes the dialog.
                  cancelOrder(mHotelOrderAdapter.getItem(position).getId());
                })
                .setNeutralButton("取消", null)
                .create()
                .show();
            break;
          case R.id.tvPayNow:
            goPay(mHotelOrderAdapter.getItem(position));
            break;
          case R.id.tvCommentOrder:
            HotelOrderInfo hotelOrderInfo = mHotelOrderAdapter.getItem(position);
            // Passes type 4 with the row's room id and order id to the comment screen.
            CommentAddActivity.launch(mContext, 4,
                hotelOrderInfo.getHotelroomid(), hotelOrderInfo.getId());
            break;
          case R.id.tvDelOrder:
            new AlertDialog.Builder(mContext)
                .setMessage("你确定要删除订单吗？")
                .setNegativeButton("确定", (dialogInterface, which) -> {
                  // Hands deletion to the base class's delOrder with order type 4 and the user
                  // token.
                  delOrder(mContext, mHotelOrderAdapter.getItem(position).getId(),
                      4, getToken());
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
    mRecyclerView.setAdapter(mHotelOrderAdapter);
  }

  @Override protected void updateViews() {
    // Loads the current page and clears isCanLoad so the next onResume does not send a second
    // identical request.
    requestData(mPageIndex);
    isCanLoad = false;
  }

  @Override public void onRefresh() {
    // Resetting to 1 makes the callback replace the list and re-read TOTAL_COUNTER instead of
    // appending.
    mPageIndex = 1;
    requestData(mPageIndex);
  }

  /**
   * Reloads from page 1 after a deletion, so the removed order disappears and the total is fetched
   * again.
   */
  @Override public void onOrderDelSuccess() {
    onRefresh();
  }

  /**
   * Builds the request from the device id, method name, page, status filter and token, serialises
   * it to JSON and posts it. The callback branches on the captured pageIndex rather than
   * mPageIndex, which may have moved since the call.
   */
  void requestData(int pageIndex) {
    HotelOrderRequest request = new HotelOrderRequest();
    request.setImei(Common.getDeviceId(mContext));
    request.setMethod("si.user.hotelorder");
    request.setPageIndex(pageIndex);
    request.setOrderStatus(mOrderStatus);
    request.setToken(getToken());
    String json = JsonUtils.obj2Json(request);
    OkHttpUtils
        .post("https://api.app-host.example/api")
        .upJson(json)
        .execute(new OneRequestCallBack<HotelOrderResponse>(mContext) {
          @Override public void onSuccess(HotelOrderResponse response) {
            Log.d("TAG", response.getHead().getMsg());
            // Only the first page sets the total and ends the pull-to-refresh spinner; later pages
            // append and finish the load-more footer.
            if (pageIndex == 1) {
              TOTAL_COUNTER = response.getBody().getRecordcount();
              mSwipeRefreshLayout.setRefreshing(false);
              mHotelOrderAdapter.setNewData(response.getBody().getHotelordercollection());
            } else {
              mHotelOrderAdapter.addData(response.getBody().getHotelordercollection());
              mHotelOrderAdapter.loadMoreComplete();
            }
          }

          @Override public void onFailure(String error) {
            Log.d("TAG", error);
            if (pageIndex == 1) {
              // A failed first page leaves the list empty rather than showing rows from an earlier
              // status or session.
              mHotelOrderAdapter.setNewData(null);
            }
            // Always ends the load-more state, so a failure does not leave the footer spinning;
            // a failed later page is asked for again.
            mHotelOrderAdapter.loadMoreComplete();
            if (pageIndex > 1) {
              mPageIndex--;
            }
            mSwipeRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * 前往支付
   */
  void goPay(HotelOrderInfo hotelOrder) {
    // Copies the title, order number, price, business name and paytimes into the OrderInfo that
    // the payment screen receives, together with the server method name it is given.
    OrderInfo orderInfo = new OrderInfo();
    orderInfo.setGoods(hotelOrder.getHoteltitle());
    orderInfo.setOrdersn(hotelOrder.getOrdersn());
    orderInfo.setPrice(hotelOrder.getPrice());
    orderInfo.setIntro(hotelOrder.getBusinessname());
    orderInfo.setPaytimes(hotelOrder.getPaytimes());
    PayMoneyActivity.launch(mContext, orderInfo, "si.hotel.payorder");
  }

  /**
   * 取消订单
   */
  void cancelOrder(int orderId) {
    // Sends the cancel call with order type 4 and the user token, bypassing the HTTP cache.
    CancelOrderRequest request = new CancelOrderRequest();
    request.setImei(Common.getDeviceId(mContext));
    request.setMethod("si.order.cancel");
    request.setOrderId(orderId);
    request.setToken(getToken());
    request.setOrderType(4);

    String json = JsonUtils.obj2Json(request);
    OkHttpUtils
        .post("https://api.app-host.example/api")
        .upJson(json)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new OneRequestCallBack<BaseResponse>(mContext) {
          @Override public void onSuccess(BaseResponse jsonResult) {
            Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
            // After a successful cancel, clears the list and reloads page 1 so the order shows its
            // new state; on failure, the method only shows the error text.
            mHotelOrderAdapter.setNewData(null);
            mPageIndex = 1;
            requestData(mPageIndex);
          }

          @Override public void onFailure(String error) {
            Msg.showTextShort(mContext, error);
          }
        });
  }

  /**
   * Binds each HotelOrderInfo to item_hotel_order and picks which action buttons the row shows.
   * Only shown buttons register for child clicks, which the fragment's child-click listener
   * handles.
   */
  class HotelOrderAdapter extends BaseQuickAdapter<HotelOrderInfo, BaseViewHolder> {

    public HotelOrderAdapter(@Nullable List<HotelOrderInfo> data) {
      super(R.layout.item_hotel_order, data);
    }

    @Override protected void convert(BaseViewHolder helper, HotelOrderInfo item) {
      helper.setText(R.id.tvHotelType, item.getHoteltypeestr())
          .setText(R.id.tvTitle, item.getHoteltitle())
          .setText(R.id.tvHotelStatus, item.getOrderstatusstr())
          .setText(R.id.tvHotelTime,
              TimeUtils.time2String(item.getIntime(), "yyyy.MM.dd")
                  + "-" + TimeUtils.time2String(item.getOuttime(), "MM.dd"))
          .setText(R.id.tvRoomNum, String.valueOf(item.getOrdercount()));
      // Example: a price of 128 gives "￥128". The 50-pixel span covers indices 1 to 4, so it
      // enlarges the digits and leaves the currency sign at its layout size.
      String price = "￥" + item.getPrice();
      SpannableString spannableString = new SpannableString(price);
      spannableString.setSpan(new AbsoluteSizeSpan(50), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      helper.setText(R.id.tvHotelPrice, spannableString);

      // Delete shows for status -1 or -2, pay for status 1 while unpaid, and cancel for status 0
      // or 1 while unpaid. Refund follows the row's refund flag, and comment shows only when the
      // row allows it and has no comments yet.
      if (item.getOrderstatus() == -1 || item.getOrderstatus() == -2) {
        helper.setVisible(R.id.tvDelOrder, true)
            .addOnClickListener(R.id.tvDelOrder);
      } else {
        // Every branch sets visibility both ways because recycled row views keep the visibility
        // left by earlier rows.
        helper.setVisible(R.id.tvDelOrder, false);
      }
      if (item.getOrderstatus() == 1 && item.getPaystatus() == 0) {
        helper.setVisible(R.id.tvPayNow, true)
            .addOnClickListener(R.id.tvPayNow);
      } else {
        helper.setVisible(R.id.tvPayNow, false);
      }
      if ((item.getOrderstatus() == 0 || item.getOrderstatus() == 1)
          && item.getPaystatus() == 0) {
        helper.setVisible(R.id.tvCancelOrder, true)
            .addOnClickListener(R.id.tvCancelOrder);
      } else {
        helper.setVisible(R.id.tvCancelOrder, false);
      }
      if (item.isrefund()) {
        helper.setVisible(R.id.tvRefund, true);
        helper.addOnClickListener(R.id.tvRefund);
      } else {
        helper.setVisible(R.id.tvRefund, false);
      }
      if (item.iscomment() && item.getCommentcount() == 0) {
        helper.setVisible(R.id.tvCommentOrder, true)
            .addOnClickListener(R.id.tvCommentOrder);
      } else {
        helper.setVisible(R.id.tvCommentOrder, false);
      }
    }
  }
}
