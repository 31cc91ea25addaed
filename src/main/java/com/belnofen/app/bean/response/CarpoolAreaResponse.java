/*
 * Response bean for the carpool common start and end areas: the body is a nested BodyBean that
 * holds two separate AreaInfo lists, one for start areas and one for end areas, alongside the head
 * from BaseResponse.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.AreaInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 顺风车常用起始/终点响应bean
 */
public class CarpoolAreaResponse extends BaseResponse {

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
         * The start and end lists are independent, and either one stays null when it has not been
         * set.
         */
        private List<AreaInfo> startarea;
        private List<AreaInfo> endarea;

        public List<AreaInfo> getStartarea() {
            return startarea;
        }

        public void setStartarea(List<AreaInfo> startarea) {
            this.startarea = startarea;
        }

        public List<AreaInfo> getEndarea() {
            return endarea;
        }

        public void setEndarea(List<AreaInfo> endarea) {
            this.endarea = endarea;
        }
    }
}
