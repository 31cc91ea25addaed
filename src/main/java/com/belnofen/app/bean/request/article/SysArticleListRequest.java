/*
 * Paged request for the news list, narrowed by a search-key string; page fields come from
 * BaseListRequest.
 */
package com.belnofen.app.bean.request.article;

import com.belnofen.app.bean.request.base.BaseListRequest;

/**
 * 热点资讯列表请求bean，Searchkey 为空格分隔的标签
 */
public class SysArticleListRequest extends BaseListRequest {
	private String Searchkey;

	public void setSearchkey(String searchkey) {
		Searchkey = searchkey;
	}
}
