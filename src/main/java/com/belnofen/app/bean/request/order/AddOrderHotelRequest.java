/*
 * Books a hotel room for given dates with a contact, count and remark. Only OrderCount and
 * PhoneIMEI have setters in this class, and no field has a getter, so the values cannot be read
 * back here.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 酒店下单请求bean，其余字段来自页面JSON
 */
public class AddOrderHotelRequest extends BaseRequest {
	private String HotelRoomId;
	private String RealName;
	private String Phone;
	private String InTime;
	private String OutTime;
	private int OrderCount;
	private String Remark;
	private String PhoneIMEI;

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}
}
