/*
 * Adds paging to BaseRequest; PageIndex reads 0 until set, and PageSize stays at 10 because
 * nothing here changes it.
 */
package com.belnofen.app.bean.request.base;

/**
 * 分页请求基类，页码从1开始
 */
public class BaseListRequest extends BaseRequest {
	private int PageIndex;
	private int PageSize = 10;

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
}
