/*
 * Response bean for the hotel advert pop-up: the body nests a notice integer, a list of advert
 * entries under bg, and two CityInfo lists for open cities and hot areas, alongside the head from
 * BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 酒店广告弹窗响应bean
 */
public class HotelListAdvertResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * 专用body
     */
    public static class BodyBean {

        /**
         * This is a plain int, so it reads 0 when the body carries no value, while the list fields
         * stay null instead.
         */
        private int notice;
        private List<AdvertInfo> bg;
        /**
         * Both city lists use CityInfo here, whereas TravelListAdResponse types its hotarea as
         * AdvertInfo.
         */
        private List<CityInfo> opencity;
        private List<CityInfo> hotarea;

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public List<AdvertInfo> getBg() {
            return bg;
        }

        public void setBg(List<AdvertInfo> bg) {
            this.bg = bg;
        }

        public List<CityInfo> getOpencity() {
            return opencity;
        }

        public void setOpencity(List<CityInfo> opencity) {
            this.opencity = opencity;
        }

        public List<CityInfo> getHotarea() {
            return hotarea;
        }

        public void setHotarea(List<CityInfo> hotarea) {
            this.hotarea = hotarea;
        }
    }
}
