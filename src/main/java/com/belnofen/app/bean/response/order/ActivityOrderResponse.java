/*
 * Response bean for the activity order list: the body is a nested Result that extends BaseListBody
 * and adds a list of EventEnrolInfo enrolments, alongside the head from BaseResponse.
 */
package com.belnofen.app.bean.response.order;

import com.belnofen.app.bean.EventEnrolInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 活动订单列表响应bean
 */
public class ActivityOrderResponse extends BaseResponse {

    private Result body;

    public Result getBody() {
        return body;
    }

    public void setBody(Result body) {
        this.body = body;
    }

    /**
     * Keeps whatever BaseListBody carries and adds only the enrolment list.
     */
    public static class Result extends BaseListBody {
        private List<EventEnrolInfo> activityjoincollection;

        public List<EventEnrolInfo> getActivityjoincollection() {
            return activityjoincollection;
        }

        public void setActivityjoincollection(List<EventEnrolInfo> activityjoincollection) {
            this.activityjoincollection = activityjoincollection;
        }
    }
}
