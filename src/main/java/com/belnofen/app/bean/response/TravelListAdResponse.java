/*
 * Response bean for the travel-companion list advert pop-up: the body nests a notice integer, a
 * title string, advert lists for the background and the travel adverts, open cities as CityInfo,
 * and hot areas as AdvertInfo, alongside the head from BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 约伴列表广告弹窗响应bean
 */
public class TravelListAdResponse extends BaseResponse {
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
         * This is a primitive int, so it reads 0 when absent; the object fields below stay null
         * until they are set.
         */
        private int notice;

        /**
         * A single title string kept separate from the travel_ad list; it is null until set.
         */
        private String travel_ad_title;
        private List<AdvertInfo> bg;
        private List<AdvertInfo> travel_ad;
        private List<CityInfo> opencity;
        /**
         * This field is typed as AdvertInfo, while HotelListAdvertResponse types its hotarea as
         * CityInfo, so the two bodies cannot be swapped for each other.
         */
        private List<AdvertInfo> hotarea;

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public String getTravel_ad_title() {
            return travel_ad_title;
        }

        public void setTravel_ad_title(String travel_ad_title) {
            this.travel_ad_title = travel_ad_title;
        }

        public List<AdvertInfo> getBg() {
            return bg;
        }

        public void setBg(List<AdvertInfo> bg) {
            this.bg = bg;
        }

        public List<AdvertInfo> getTravel_ad() {
            return travel_ad;
        }

        public void setTravel_ad(List<AdvertInfo> travel_ad) {
            this.travel_ad = travel_ad;
        }

        public List<CityInfo> getOpencity() {
            return opencity;
        }

        public void setOpencity(List<CityInfo> opencity) {
            this.opencity = opencity;
        }

        public List<AdvertInfo> getHotarea() {
            return hotarea;
        }

        public void setHotarea(List<AdvertInfo> hotarea) {
            this.hotarea = hotarea;
        }
    }
}
