/*
 * Pages through hotel orders filtered by one int status code, in the same shape as
 * CarpoolOrderRequest and TravelOrderRequest.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class HotelOrderRequest extends BaseListRequest {
	private int OrderStatus;

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}
}
