/*
 * Books seats on a carpool with name, phone, count and remark. OrderCount is the only field here
 * that can be both set and read, so callers can check the count after filling it; PhoneIMEI can
 * only be set.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 拼车下单请求bean，其余字段来自页面JSON
 */
public class AddOrderCarpoolRequest extends BaseRequest {
	private String CarpoolId;
	private String RealName;
	private String Phone;
	private int OrderCount;
	private String Remark;
	private String PhoneIMEI;

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}
}
