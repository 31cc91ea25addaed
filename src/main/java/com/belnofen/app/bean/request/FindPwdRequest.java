/*
 * Write-only request whose phone and code Strings are set through setters and never read back by
 * this class.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 找回密码请求bean
 */
public class FindPwdRequest extends BaseRequest {
	private String Phone;
	private String Code;

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setCode(String code) {
		Code = code;
	}
}
