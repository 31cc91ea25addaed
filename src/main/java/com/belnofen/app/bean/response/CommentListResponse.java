/*
 * Response for a paged list of user reviews. BodyBean pairs the list with the total record count
 * inherited from BaseListBody, so one getBody() call yields both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CommentInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 用户点评列表响应bean
 */
public class CommentListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<CommentInfo> usercommentcollection;

        public List<CommentInfo> getUsercommentcollection() {
            return usercommentcollection;
        }
    }
}
