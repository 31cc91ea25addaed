/*
 * Response bean for the camp order list: the body is a nested CampOrderBody that extends
 * BaseListBody and adds a list of CampOrderInfo entries, alongside the head from BaseResponse.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.CampOrderInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 营地订单响应bean
 */
public class CampOrderResponse extends BaseResponse {

    private CampOrderBody body;

    public CampOrderBody getBody() {
        return body;
    }

    public void setBody(CampOrderBody body) {
        this.body = body;
    }

    /**
     * Same shape as ActivityOrderResponse.Result, differing only in the element type and the name
     * of the collection field.
     */
    public static class CampOrderBody extends BaseListBody {
        private List<CampOrderInfo> campsiteordercollection;

        public List<CampOrderInfo> getCampsiteordercollection() {
            return campsiteordercollection;
        }

        public void setCampsiteordercollection(List<CampOrderInfo> campsiteordercollection) {
            this.campsiteordercollection = campsiteordercollection;
        }

    }

}
