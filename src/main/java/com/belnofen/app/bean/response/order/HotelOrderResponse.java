/*
 * Response for a paged list of hotel orders. BodyBean pairs the order list with the total record
 * count inherited from BaseListBody, so one getBody() call yields both.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.HotelOrderInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 酒店订单列表响应bean
 */
public class HotelOrderResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<HotelOrderInfo> hotelordercollection;

        public List<HotelOrderInfo> getHotelordercollection() {
            return hotelordercollection;
        }
    }
}
