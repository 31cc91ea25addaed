/*
 * Asks for one article's details by its int id, plus the base request fields.
 */
package com.belnofen.app.bean.request.article;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 文章详情请求bean
 */
public class ArticleShowRequest extends BaseRequest {
	private int Id;

	public void setId(int id) {
		Id = id;
	}
}
