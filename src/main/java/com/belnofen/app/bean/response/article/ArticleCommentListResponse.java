/*
 * Response for a paged list of article comments. BodyBean pairs the comment list with the total
 * record count inherited from BaseListBody, so one getBody() call yields both the total and the
 * current page.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.ArticleCommentInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 文章评论列表响应bean
 */
public class ArticleCommentListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<ArticleCommentInfo> b_articlecommentcollection;

        public List<ArticleCommentInfo> getB_articlecommentcollection() {
            return b_articlecommentcollection;
        }
    }
}
