/*
 * Response bean returned after adding an RV order; its body is the single OrderInfo, alongside the
 * head inherited from BaseResponse.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 添加房车订单响应bean
 */
public class AddOrderResponse extends BaseResponse {

    private OrderInfo body;

    public OrderInfo getBody() {
        return body;
    }

    public void setBody(OrderInfo body) {
        this.body = body;
    }
}
