/*
 * Response for a paged list of self-drive trips. BodyBean pairs the list with the total record
 * count from BaseListBody, so one getBody() call gives both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.TravelBean;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 自驾游列表响应bean
 */
public class TravelListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<TravelBean> travelcollection;

        public List<TravelBean> getTravelcollection() {
            return travelcollection;
        }
    }
}
