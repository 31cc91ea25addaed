/*
 * Adds a collect type filter to the inherited paging fields; unlike the int type filters in
 * sibling requests, it is a String.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class CollectListRequest extends BaseListRequest {
	private String collecttype;

	public String getCollecttype() {
		return collecttype;
	}

	public void setCollecttype(String collecttype) {
		this.collecttype = collecttype;
	}
}
