/*
 * Response for a paged list of self-drive trip orders. BodyBean pairs the order list with the
 * total record count from BaseListBody, so one getBody() call yields both.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.TravelOrderInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 自驾游订单列表响应bean
 */
public class TravelOrderResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<TravelOrderInfo> travelordercollection;

        public List<TravelOrderInfo> getTravelordercollection() {
            return travelordercollection;
        }
    }
}
