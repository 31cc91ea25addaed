/*
 * Home screen response: a nested body holding a notice int, latest-order ticker entries and four
 * AdvertInfo lists for slider, navigation and two hot sections.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 首页响应bean
 */
public class IndexResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int notice;
        /**
         * Each list is null when the body lacks it, so screens must null-check before binding.
         */
        private List<HotOrder> hotorder;
        private List<AdvertInfo> slider;
        private List<AdvertInfo> nav;
        private List<AdvertInfo> hot_area;
        private List<AdvertInfo> hot_zt;

        public int getNotice() {
            return notice;
        }

        public List<HotOrder> getHotorder() {
            return hotorder;
        }

        public List<AdvertInfo> getSlider() {
            return slider;
        }

        public List<AdvertInfo> getNav() {
            return nav;
        }

        public List<AdvertInfo> getHot_area() {
            return hot_area;
        }

        public List<AdvertInfo> getHot_zt() {
            return hot_zt;
        }
    }
}
