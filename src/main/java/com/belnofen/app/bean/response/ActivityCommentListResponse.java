/*
 * Response for a paged list of activity comments. BodyBean adds the comment list to the record
 * count inherited from BaseListBody, so getBody() gives both the total and the current page.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.ActivityCommentInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 活动评论列表响应bean
 */
public class ActivityCommentListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Stays null until filled, as does body itself, so readers check both before iterating.
         */
        private List<ActivityCommentInfo> usercommentcollection;

        public List<ActivityCommentInfo> getUsercommentcollection() {
            return usercommentcollection;
        }
    }
}
