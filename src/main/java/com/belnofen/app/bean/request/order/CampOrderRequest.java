/*
 * Paged query for campsite orders, filtered by two int status codes that both read 0 until set.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseListRequest;

/**
 * 营地订单列表请求bean
 */
public class CampOrderRequest extends BaseListRequest {
	private int OrderStatus;
	private int PayStatus;

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public void setPayStatus(int payStatus) {
		PayStatus = payStatus;
	}
}
