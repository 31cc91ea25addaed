/*
 * Base class for each response bean shown here: it holds only the JsonHead, and each subclass adds
 * its own typed body.
 */
package com.belnofen.app.bean.response.base;

import com.belnofen.app.bean.JsonHead;

import java.io.Serializable;

/**
 * 通用json响应Bean
 */
public class BaseResponse implements Serializable {

    JsonHead head;


    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }


}
