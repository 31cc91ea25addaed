/*
 * Holds a travel booking order: travel id, count, contact name and phone, time, device IMEI,
 * price, remark, token and invoice data. Its fields have package access instead of private, so
 * classes in the same package can read and write them directly.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.request.base.BaseRequest;

public class AddOrderTravelRequest extends BaseRequest {
	 String TravelId;
	 int OrderCount;
	 String RealName;
	 String Phone;
	 String SendTime;
	 String PhoneIMEI;
	 /**
	  * Price is a float here, while the rent and event order requests use double.
	  */
	 float Price;
	 String Remark;

	 /**
	  * This class keeps its own Token; the overridden getToken and setToken below read and write
	  * this field instead of using the BaseRequest accessors.
	  */
	 String Token;
	 boolean IsInvoice;
	 String Invoice;

	public String getTravelId() {
		return TravelId;
	}

	public void setTravelId(String travelId) {
		TravelId = travelId;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public String getPhoneIMEI() {
		return PhoneIMEI;
	}

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	@Override
	public String getToken() {
		return Token;
	}

	@Override
	public void setToken(String token) {
		Token = token;
	}

	/**
	 * Reads the boolean flag; the invoice text comes from getInvoice.
	 */
	public boolean isInvoice() {
		return IsInvoice;
	}

	/**
	 * setInvoice is overloaded: a boolean sets the IsInvoice flag and a String sets the Invoice
	 * text, so the argument type decides which field changes.
	 */
	public void setInvoice(boolean invoice) {
		IsInvoice = invoice;
	}

	public String getInvoice() {
		return Invoice;
	}

	public void setInvoice(String invoice) {
		Invoice = invoice;
	}
}
