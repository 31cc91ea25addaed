package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 动态评论添加响应bean
 */
public class ArticleConAddResponse extends BaseResponse {
}
