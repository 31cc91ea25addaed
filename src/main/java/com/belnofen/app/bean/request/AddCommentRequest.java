/*
 * Holds what a client fills in to post a comment: a comment type, a target id, an order id, text,
 * a score and an image string. These extend BaseRequest, and the class only stores them without
 * checking any.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

public class AddCommentRequest extends BaseRequest {
	private int commenttype;
    private int assid;
    private int orderid;
    private String Contents;
    private int Score;
    private String Images;
	public int getCommenttype() {
		return commenttype;
	}
	public void setCommenttype(int commenttype) {
		this.commenttype = commenttype;
	}
	public int getAssid() {
		return assid;
	}
	public void setAssid(int assid) {
		this.assid = assid;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	/**
	 * Widens the stored int to float, so a score set as 4 is read back as 4.0f; a caller that
	 * needs an int must cast.
	 */
	public float getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String images) {
		Images = images;
	}
}
