/*
 * Carries login data: user name, password digest, location as two strings and two client
 * identifier strings. setPwd stores its argument as given, so the digest must be computed before
 * it is called. Method, token and device id come from BaseRequest.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 登录请求bean，Pwd 为密码的MD5
 */
public class UserLoginRequest extends BaseRequest {
	private String UserName;
	private String Pwd;
	private String Lat;
	private String Lng;
	private String Gtcid;
	private String Sid;

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public void setGtcid(String gtcid) {
		Gtcid = gtcid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}
}
