/*
 * Collects what is needed to place an order for an activity: activity id, participant name and
 * phone, price, number joining, order type and a device IMEI string. It extends BaseRequest and
 * only stores the values.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

public class AddOrderEventRequest extends BaseRequest {
	/**
	 * The activity id is a String here, not an int.
	 */
	private String ActivityId;
	private String JoinName;
	private String Phone;
	/**
	 * Price is a double that is not derived from JoinCount in this class, so any total has to be
	 * worked out by the caller.
	 */
	private double Price;
	private int JoinCount;
	private int OrderType;
	private String PhoneIMEI;
	
	
	public String getPhoneIMEI() {
		return PhoneIMEI;
	}
	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}
	public String getActivityId() {
		return ActivityId;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public String getJoinName() {
		return JoinName;
	}
	public void setJoinName(String joinName) {
		JoinName = joinName;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getJoinCount() {
		return JoinCount;
	}
	public void setJoinCount(int joinCount) {
		JoinCount = joinCount;
	}
	public int getOrderType() {
		return OrderType;
	}
	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
}
