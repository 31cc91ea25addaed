/*
 * Response for a paged list of hotels. BodyBean pairs the list with the total record count from
 * BaseListBody, so one getBody() call gives both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.HotelInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 酒店列表响应bean
 */
public class HotelListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<HotelInfo> hotelcollection;

        public List<HotelInfo> getHotelcollection() {
            return hotelcollection;
        }
    }
}
