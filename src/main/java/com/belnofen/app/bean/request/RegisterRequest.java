/*
 * Gathers everything a sign-up call sends: display name, city, phone number with its SMS code,
 * password, an invite code, location and two client identifier strings, plus the base method,
 * token and device fields. It has only setters, so a caller fills it one field at a time before
 * sending.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 注册请求bean，SourceCode 为邀请码
 */
public class RegisterRequest extends BaseRequest {
	private String Nickname;
	private String City;
	private String Gtcid;
	private String Phone;
	private String Sid;
	private String Smscode;
	private String Pwd;
	private String SourceCode;
	/**
	 * Latitude and longitude are kept as strings, so no numeric parsing or range check happens in
	 * this class.
	 */
	private String Lat;
	private String Lng;

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setGtcid(String gtcid) {
		Gtcid = gtcid;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

	public void setSmscode(String smscode) {
		Smscode = smscode;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public void setSourceCode(String sourceCode) {
		SourceCode = sourceCode;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}
}
