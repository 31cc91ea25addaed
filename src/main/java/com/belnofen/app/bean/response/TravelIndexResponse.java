/*
 * Response bean for the travel-companion list page: the body nests a notice integer and four
 * separate advert lists (slider, nav, ad and hot_travel), all of type AdvertInfo, alongside the
 * head from BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 约伴列表广告响应bean
 */
public class TravelIndexResponse extends BaseResponse {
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
         * Defaults to 0 when unset, unlike the lists, which default to null.
         */
        private int notice;
        /**
         * The four lists share one element type, so only the field they are read from tells them
         * apart; each list has its own getter and setter pair.
         */
        private List<AdvertInfo> slider;
        private List<AdvertInfo> nav;
        private List<AdvertInfo> ad;
        private List<AdvertInfo> hot_travel;

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public List<AdvertInfo> getSlider() {
            return slider;
        }

        public void setSlider(List<AdvertInfo> slider) {
            this.slider = slider;
        }

        public List<AdvertInfo> getNav() {
            return nav;
        }

        public void setNav(List<AdvertInfo> nav) {
            this.nav = nav;
        }

        public List<AdvertInfo> getAd() {
            return ad;
        }

        public void setAd(List<AdvertInfo> ad) {
            this.ad = ad;
        }

        public List<AdvertInfo> getHot_travel() {
            return hot_travel;
        }

        public void setHot_travel(List<AdvertInfo> hot_travel) {
            this.hot_travel = hot_travel;
        }
    }
}
