/*
 * Response whose body is a list of notice groups rather than a paged body, so it carries no total
 * record count. Each entry gives an int group, an int count and one NoticeInfo.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.NoticeInfo;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 消息分组响应bean
 */
public class NoticeGroupResponse extends BaseResponse {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Does not extend BaseListBody; group and count read 0 and last is null until filled.
     */
    public static class BodyBean {
        private int group;
        private int count;
        private NoticeInfo last;

        public int getGroup() {
            return group;
        }

        public int getCount() {
            return count;
        }

        public NoticeInfo getLast() {
            return last;
        }
    }
}
