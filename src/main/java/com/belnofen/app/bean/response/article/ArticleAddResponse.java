/*
 * Add-article response whose body is an int; it reads 0 if nothing filled it.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 文章添加响应bean，body 为新文章id
 */
public class ArticleAddResponse extends BaseResponse {
    private int body;

    public int getBody() {
        return body;
    }
}
