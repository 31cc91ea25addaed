/*
 * Selects a page of comments by target id and comment type, the same pair AddCommentRequest
 * carries as assid and commenttype. Both read as 0 until set.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class CommentListRequest extends BaseListRequest {
	private int assid;
	private int commenttype;

	public int getAssid() {
		return assid;
	}

	public void setAssid(int assid) {
		this.assid = assid;
	}

	public int getCommenttype() {
		return commenttype;
	}

	public void setCommenttype(int commenttype) {
		this.commenttype = commenttype;
	}

	

}
