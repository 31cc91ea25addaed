/*
 * Identifies an order to delete by id and type code; unlike in CancelOrderRequest, the id here is
 * a String.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

public class OrderDelRequest extends BaseRequest {
	private String OrderId;
	private int OrderType;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
}
