/*
 * Response bean for the common-place list: the body is a nested BodyBean that holds five separate
 * CityInfo lists, each under its own prefixed field, alongside the head from BaseResponse. Callers
 * read the list they need through its own getter.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 常用地列表响应bean
 */
public class CommonSearchAreaResponse extends BaseResponse {
    /**
     * The qualified name CommonSearchAreaResponse.BodyBean refers to the nested class below, not
     * to a BodyBean from a sibling response class.
     */
    private CommonSearchAreaResponse.BodyBean body;

    public CommonSearchAreaResponse.BodyBean getBody() {
        return body;
    }

    public void setBody(CommonSearchAreaResponse.BodyBean body) {
        this.body = body;
    }

    /**
     * 专用body
     */
    public static class BodyBean {
        /**
         * All five lists share the same element type, and each getter returns null until its
         * setter has run, so callers must check for null before iterating.
         */
        private List<CityInfo> dr_city;
        private List<CityInfo> vr_city;
        private List<CityInfo> or_city;
        private List<CityInfo> camp_city;
        private List<CityInfo> act_city;

        public List<CityInfo> getDr_city() {
            return dr_city;
        }

        public void setDr_city(List<CityInfo> dr_city) {
            this.dr_city = dr_city;
        }

        public List<CityInfo> getVr_city() {
            return vr_city;
        }

        public void setVr_city(List<CityInfo> vr_city) {
            this.vr_city = vr_city;
        }

        public List<CityInfo> getOr_city() {
            return or_city;
        }

        public void setOr_city(List<CityInfo> or_city) {
            this.or_city = or_city;
        }

        public List<CityInfo> getCamp_city() {
            return camp_city;
        }

        public void setCamp_city(List<CityInfo> camp_city) {
            this.camp_city = camp_city;
        }

        public List<CityInfo> getAct_city() {
            return act_city;
        }

        public void setAct_city(List<CityInfo> act_city) {
            this.act_city = act_city;
        }
    }
}
