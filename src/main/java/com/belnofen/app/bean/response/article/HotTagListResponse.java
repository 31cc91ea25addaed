/*
 * Response whose body is a plain list of tag strings, with no paging count around it.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 热点标签响应bean
 */
public class HotTagListResponse extends BaseResponse {
    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
