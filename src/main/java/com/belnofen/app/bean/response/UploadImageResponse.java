/*
 * Upload response whose body is a single string; it stays null until filled in.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 图片上传响应bean，body 为图片地址
 */
public class UploadImageResponse extends BaseResponse {
    private String body;

    public String getBody() {
        return body;
    }
}
