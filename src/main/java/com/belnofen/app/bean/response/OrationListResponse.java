/*
 * Response for a paged list of news items. BodyBean pairs the list with the total record count
 * from BaseListBody, so one getBody() call gives both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.NewsInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 热点资讯列表响应bean
 */
public class OrationListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<NewsInfo> sysarticlecollection;

        public List<NewsInfo> getSysarticlecollection() {
            return sysarticlecollection;
        }
    }
}
