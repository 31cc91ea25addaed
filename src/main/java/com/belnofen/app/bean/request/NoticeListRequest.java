/*
 * Narrows a paged notice list by two int codes, a group and a type, layered on BaseListRequest.
 * Neither is validated, and both read as 0 until set.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class NoticeListRequest extends BaseListRequest {

	private int NoticeGroup;
	private int NoticeType;

	public int getNoticeGroup() {
		return NoticeGroup;
	}

	public void setNoticeGroup(int noticeGroup) {
		NoticeGroup = noticeGroup;
	}

	public int getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(int noticeType) {
		NoticeType = noticeType;
	}
}
