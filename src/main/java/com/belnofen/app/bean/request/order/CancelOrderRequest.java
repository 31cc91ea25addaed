/*
 * Pairs an int order id with an int order type code to name the order to cancel; both read as 0 if
 * never set.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

public class CancelOrderRequest extends BaseRequest {
	private int OrderId;
	private int OrderType;

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
}
