/*
 * Generic response whose body is one string, null until filled.
 */
package com.belnofen.app.bean.response.base;

/**
 * body 为字符串的响应bean
 */
public class StringResponse extends BaseResponse {
    private String body;

    public String getBody() {
        return body;
    }
}
