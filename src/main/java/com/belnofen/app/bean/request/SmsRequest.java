/*
 * Asks for an SMS verification code for a phone number, with a scene type saying which flow the
 * code serves.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 短信验证码请求bean，Scenetype 1 注册，3 找回密码
 */
public class SmsRequest extends BaseRequest {
	private String Code;
	private String Phone;
	/**
	 * An int field, so it reads 0 until setScenetype is called, which is neither listed scene
	 * value.
	 */
	private int Scenetype;

	public void setCode(String code) {
		Code = code;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setScenetype(int scenetype) {
		Scenetype = scenetype;
	}
}
