/*
 * Books a campsite stay with a guest name, phone, check-in and check-out strings, a count and a
 * remark. In this class only PhoneIMEI has a setter, and OrderCount reads 0 unless filled.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 营地下单请求bean，其余字段来自页面JSON
 */
public class AddOrderCampRequest extends BaseRequest {
	private String CampsiteId;
	private String RealName;
	private String Phone;
	private String InTime;
	private String OutTime;
	private int OrderCount;
	private String Remark;
	private String PhoneIMEI;

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}
}
