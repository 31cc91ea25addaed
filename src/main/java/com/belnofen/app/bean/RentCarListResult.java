/*
 * Response for the rental car list; items sit in body.rentcollection, and BodyBean extends
 * BaseListBody.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 租车列表响应bean
 */
public class RentCarListResult extends BaseResponse {
    /**
     * Null if the response lacks a body, so check before reading rentcollection.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        private List<RentCar> rentcollection;

        public List<RentCar> getRentcollection() {
            return rentcollection;
        }
    }
}
