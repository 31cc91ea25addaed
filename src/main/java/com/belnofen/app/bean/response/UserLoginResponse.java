/*
 * Login response whose body is a single UserInfo object rather than a list; it stays null until
 * filled in.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 登录响应bean
 */
public class UserLoginResponse extends BaseResponse {
    private UserInfo body;

    public UserInfo getBody() {
        return body;
    }
}
