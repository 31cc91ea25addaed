/*
 * Response type whose body carries an order number string and a key string as public fields.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

public class PayOrderResult extends BaseResponse {

    public PayOrderResultBody body;

    public class PayOrderResultBody {

        public String ordersn;
        public String key;
    }
}
