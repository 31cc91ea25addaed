/*
 * Gathers the data for a rental order: renter identity and card, price, pickup and return times
 * and addresses, a count, four yes/no options, invoice text, a device IMEI and a list of car
 * options. Every member is a field with a getter and setter, and none of them checks its input.
 */
package com.belnofen.app.bean.request.order;

import com.belnofen.app.bean.CarOptionsInfo;
import com.belnofen.app.bean.request.base.BaseRequest;

import java.util.List;

public class AddOrderRentRequest extends BaseRequest {
	private String RentId;
	private String RealName;
	private String Phone;
	/**
	 * Card type is an int code paired with CardNo; this class does not define what the codes mean.
	 */
	private int CardType;
	private String CardNo;
	private double Price;
	/**
	 * GetTime and SendTime are free-form strings, and no format or order between them is enforced.
	 */
	private String GetTime;
	private String SendTime;
	private String GetAddress;
	private String SendAddress;
	private int OrderCount;
	/**
	 * The four flags default to false; their getters add an is prefix to names that already start
	 * with Is, which gives isIsHomeGet and similar names.
	 */
	private boolean IsHomeGet;
	private boolean IsHomeSend;
	private boolean IsDriver;
	private boolean IsInvoice;
	/**
	 * Invoice text is kept apart from IsInvoice, so it can be set while the flag is false.
	 */
	private String Invoice;
	private String PhoneIMEI;
	
	/**
	 * Stays null until setCarOptions is called, so readers must handle a null list.
	 */
	private List<CarOptionsInfo> CarOptions;
	
	public String getPhoneIMEI() {
		return PhoneIMEI;
	}
	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}
	public String getRentId() {
		return RentId;
	}
	public void setRentId(String rentId) {
		RentId = rentId;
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
	public int getCardType() {
		return CardType;
	}
	public void setCardType(int cardType) {
		CardType = cardType;
	}
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public String getGetTime() {
		return GetTime;
	}
	public void setGetTime(String getTime) {
		GetTime = getTime;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getGetAddress() {
		return GetAddress;
	}
	public void setGetAddress(String getAddress) {
		GetAddress = getAddress;
	}
	public String getSendAddress() {
		return SendAddress;
	}
	public void setSendAddress(String sendAddress) {
		SendAddress = sendAddress;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public boolean isIsHomeGet() {
		return IsHomeGet;
	}
	public void setIsHomeGet(boolean isHomeGet) {
		IsHomeGet = isHomeGet;
	}
	public boolean isIsHomeSend() {
		return IsHomeSend;
	}
	public void setIsHomeSend(boolean isHomeSend) {
		IsHomeSend = isHomeSend;
	}
	public boolean isIsDriver() {
		return IsDriver;
	}
	public void setIsDriver(boolean isDriver) {
		IsDriver = isDriver;
	}
	public boolean isIsInvoice() {
		return IsInvoice;
	}
	public void setIsInvoice(boolean isInvoice) {
		IsInvoice = isInvoice;
	}
	public String getInvoice() {
		return Invoice;
	}
	public void setInvoice(String invoice) {
		Invoice = invoice;
	}
	public List<CarOptionsInfo> getCarOptions() {
		return CarOptions;
	}
	/**
	 * Stores the given list reference rather than a copy, so later changes the caller makes to
	 * that list show up here.
	 */
	public void setCarOptions(List<CarOptionsInfo> carOptions) {
		CarOptions = carOptions;
	}
}
