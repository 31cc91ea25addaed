/*
 * Response for a paged list of rental orders. BodyBean pairs the order list with the total record
 * count from BaseListBody, so one getBody() call yields both.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.RentOrderInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 租车订单列表响应bean
 */
public class RentOrderResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<RentOrderInfo> ecordercollection;

        public List<RentOrderInfo> getEcordercollection() {
            return ecordercollection;
        }
    }
}
