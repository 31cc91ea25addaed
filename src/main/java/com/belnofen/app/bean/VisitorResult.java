/*
 * Response type whose body is an untyped Object, so readers must cast it.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

public class VisitorResult extends BaseResponse {

    public Object body;

}
