/*
 * Response for the activity list; the items sit in body.activitycollection, and BodyBean extends
 * BaseListBody.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 活动列表响应bean
 */
public class EventListResult extends BaseResponse {
    /**
     * Null if the response has no body, so check before calling getActivitycollection.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        private List<EventInfo> activitycollection;

        public List<EventInfo> getActivitycollection() {
            return activitycollection;
        }
    }
}
