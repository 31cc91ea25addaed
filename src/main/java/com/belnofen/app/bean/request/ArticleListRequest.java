/*
 * Adds an int article type filter to the paging fields inherited from BaseListRequest and only
 * stores the value.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class ArticleListRequest extends BaseListRequest {
	private int articletype;

	public int getArticletype() {
		return articletype;
	}

	public void setArticletype(int articletype) {
		this.articletype = articletype;
	}
}
