/*
 * Response bean whose body is a single CampInfo for one camp's details, alongside the head
 * inherited from BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 营地详情响应bean
 */
public class CampDetailsResponse extends BaseResponse {
    private CampInfo body;

    public CampInfo getBody() {
        return body;
    }

    public void setBody(CampInfo body) {
        this.body = body;
    }
}
