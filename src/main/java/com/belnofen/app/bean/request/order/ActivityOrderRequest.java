/*
 * Filters a paged list of activity orders by an order status code and a charge type code. Both are
 * plain ints with no range check, stored next to the inherited paging fields.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class ActivityOrderRequest extends BaseListRequest {
	private int OrderStatus;
	private int ChargeType;

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public int getChargeType() {
		return ChargeType;
	}

	public void setChargeType(int chargeType) {
		ChargeType = chargeType;
	}
}
