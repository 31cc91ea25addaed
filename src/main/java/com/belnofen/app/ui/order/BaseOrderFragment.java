/*
 * Base class for order-list fragments that supplies the numeric order-type codes and a shared
 * delete-order call. delOrder builds a delete request, serialises it to JSON and posts it. On
 * success it shows a toast and then calls onOrderDelSuccess so the subclass can react, for example
 * by reloading its list. On failure it only shows the error text, and the subclass hook is not
 * called.
 */
package com.belnofen.app.ui.order;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.bean.request.order.OrderDelRequest;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

public abstract class BaseOrderFragment extends BaseFragment {

    /**
     * Order-type codes shared by OrderActivity and OrderPagerAdapter to pick the toolbar title and
     * the fragment class; the same value is also sent as the order type in delete requests.
     */
    public static final int ORDER_RENT = 1;
    public static final int ORDER_HOTEL = 4;
    public static final int ORDER_CAMP = 5;
    public static final int ORDER_EVENT = 6;
    public static final int ORDER_TRAVEL = 7;
    public static final int ORDER_CARPOOL = 8;

    /**
     * Key string available to subclasses for passing a status value, such as in fragment
     * arguments.
     */
    protected static final String ORDER_STATUS = "order_status";

    /**
     * The order id travels as a string in the request, so 42 is sent as "42"; orderType should be
     * one of the ORDER_ constants above.
     */
    public void delOrder(final Context context, int orderId, int orderType, String token) {
        OrderDelRequest request = new OrderDelRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setToken(token);
        request.setOrderId(String.valueOf(orderId));
        request.setMethod("si.user.order.del");
        request.setOrderType(orderType);

        String json = JsonUtils.obj2Json(request);
        // The request is posted as a JSON body, and the callback runs with the context passed in,
        // which is also used for the toasts.
        OkHttpUtils.post("https://api.rvbooking.example/api").upJson(json)
                .execute(new OneRequestCallBack<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Msg.showTextLong(context, "订单删除成功");
                        // Called only after the success toast, so subclasses can refresh their
                        // data once the server has confirmed the deletion.
                        onOrderDelSuccess();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(context, error);
                    }
                });
    }

    public abstract void onOrderDelSuccess();
}
