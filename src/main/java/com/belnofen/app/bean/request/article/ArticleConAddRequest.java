/*
 * Holds one content section of an article for an add or edit call: the section's own id, the id of
 * its parent article, a place name, intro text, a list of picture strings and a publish time kept
 * as a string.
 */
package com.belnofen.app.bean.request.article;

import com.belnofen.app.bean.request.base.BaseRequest;

import java.util.List;

/**
 * 文章内容添加/修改请求bean
 */
public class ArticleConAddRequest extends BaseRequest {
	private int Id;
	private int Articleid;
	private String Areaname;
	private String Intro;
	/**
	 * setPictures stores the caller's list reference, so later changes to that list also appear in
	 * this request.
	 */
	private List<String> Pictures;
	private String Pubtime;

	public void setId(int id) {
		Id = id;
	}

	public void setArticleid(int articleid) {
		Articleid = articleid;
	}

	public void setAreaname(String areaname) {
		Areaname = areaname;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setPictures(List<String> pictures) {
		Pictures = pictures;
	}

	public void setPubtime(String pubtime) {
		Pubtime = pubtime;
	}
}
