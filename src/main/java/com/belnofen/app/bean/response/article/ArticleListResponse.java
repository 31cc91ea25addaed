/*
 * Response for a paged list of articles. BodyBean pairs the list with the total record count from
 * BaseListBody, so one getBody() call gives both.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 文章列表响应bean
 */
public class ArticleListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<ArticleInfo> articlecollection;

        public List<ArticleInfo> getArticlecollection() {
            return articlecollection;
        }
    }
}
