/*
 * Response bean whose body is a single ArticleInfo for one article's details, alongside the head
 * inherited from BaseResponse.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 动态详情响应bean
 */
public class ArticleDetailsResponse extends BaseResponse {

    private ArticleInfo body;

    public ArticleInfo getBody() {
        return body;
    }

    public void setBody(ArticleInfo body) {
        this.body = body;
    }
}
