/*
 * Carries the old and new password for a change-password call; the class does no hashing, so
 * callers pass digests.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 修改密码请求bean，新旧密码均为MD5
 */
public class UpdatePwdRequest extends BaseRequest {
	private String Opwd;
	private String Npwd;

	public void setOpwd(String opwd) {
		Opwd = opwd;
	}

	public void setNpwd(String npwd) {
		Npwd = npwd;
	}
}
