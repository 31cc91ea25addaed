/*
 * Response bean whose body is a list of CampInfo entries for the camp map list, alongside the head
 * inherited from BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 地图列表响应bean
 */
public class CampMapListResponse extends BaseResponse {

    private List<CampInfo> body;

    public List<CampInfo> getBody() {
        return body;
    }

    public void setBody(List<CampInfo> body) {
        this.body = body;
    }
}
