/*
 * Response bean whose body is a list of advert entries, carried alongside the head inherited from
 * BaseResponse; the body stays null until it is set.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 广告响应bean
 */
public class AdvertResponse extends BaseResponse {

    private List<AdvertInfo> body;

    public List<AdvertInfo> getBody() {
        return body;
    }

    public void setBody(List<AdvertInfo> body) {
        this.body = body;
    }
}
