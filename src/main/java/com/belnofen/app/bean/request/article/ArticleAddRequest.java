/*
 * Describes an article's header for an add or edit call: cover image string, title and int type.
 * Id and Articletype read 0 unless their setters are called.
 */
package com.belnofen.app.bean.request.article;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 文章添加/修改请求bean
 */
public class ArticleAddRequest extends BaseRequest {
	private String Headimg;
	private String Title;
	private int Articletype;
	private int Id;

	public void setHeadimg(String headimg) {
		Headimg = headimg;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setArticletype(int articletype) {
		Articletype = articletype;
	}

	public void setId(int id) {
		Id = id;
	}
}
