/*
 * Sends one image as a text string together with two int fields, Type and Id, which both read 0
 * until set.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 图片上传请求bean，Img 为base64
 */
public class UploadImageRequest extends BaseRequest {
	private int Type;
	private int Id;
	private String Img;

	public void setType(int type) {
		Type = type;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImg(String img) {
		Img = img;
	}
}
