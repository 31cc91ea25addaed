/*
 * Response for a paged list of the user's saved items. BodyBean pairs the list with the total
 * record count from BaseListBody, so one getBody() call yields both.
 */
package com.belnofen.app.bean.response;

import com.belnofen.app.bean.CollectInfo;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 我的收藏列表响应bean
 */
public class MyCollectListResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean extends BaseListBody {
        /**
         * Null until filled, like body, so both need a null check before use.
         */
        private List<CollectInfo> usercollectcollection;

        public List<CollectInfo> getUsercollectcollection() {
            return usercollectcollection;
        }
    }
}
