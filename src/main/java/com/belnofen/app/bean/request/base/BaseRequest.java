/*
 * Root of every request bean here: it holds the method name, session token and device id, and
 * token is its only readable field.
 */
package com.belnofen.app.bean.request.base;

/**
 * 请求基类：method 选择后台操作
 */
public class BaseRequest {
	private String method;
	private String token;
	private String imei;

	public void setMethod(String method) {
		this.method = method;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
