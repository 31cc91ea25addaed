/*
 * Filters a paged rent order list by status, order number, a time window given as two strings, and
 * a rent type. Only rentType has an explicit default; the strings start as null and OrderStatus
 * starts at 0.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class RentOrderRequest extends BaseListRequest {
	private int OrderStatus;
	private String OrderSN;
	private String StartTime;
	private String EndTime;
	private int rentType=0;//租车 个人-0 机构-1

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getOrderSN() {
		return OrderSN;
	}

	public void setOrderSN(String orderSN) {
		OrderSN = orderSN;
	}

	/**
	 * StartTime and EndTime are neither parsed nor compared, so a window whose end comes before
	 * its start is kept as given.
	 */
	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
}
