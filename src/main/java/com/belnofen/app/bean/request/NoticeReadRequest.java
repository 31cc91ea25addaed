/*
 * Holds the int id of a single notice for a mark-as-read call, alongside the method, token and
 * device fields from BaseRequest.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 消息已读请求bean
 */
public class NoticeReadRequest extends BaseRequest {
	private int Id;

	public void setId(int id) {
		Id = id;
	}
}
