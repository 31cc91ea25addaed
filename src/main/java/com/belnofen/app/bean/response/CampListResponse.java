/*
 * Response for a paged list of campsites. BodyBean pairs the list with the total record count from
 * BaseListBody, so one getBody() call gives both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 营地列表响应bean
 */
public class CampListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<CampInfo> campsitecollection;

        public List<CampInfo> getCampsitecollection() {
            return campsitecollection;
        }
    }
}
