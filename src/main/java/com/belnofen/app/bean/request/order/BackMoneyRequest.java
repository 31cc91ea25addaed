/*
 * Asks for a refund on one order, giving its int id, an int order type and a free-text remark.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 退款请求bean
 */
public class BackMoneyRequest extends BaseRequest {
	private int OrderId;
	private int OrderType;
	private String Remark;

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
