/*
 * Response head with an int code and a msg text, read-only and Serializable.
 */
package com.belnofen.app.bean;

import java.io.Serializable;

/**
 * 响应头：code 200 为成功，其他为失败，msg 为提示文字
 */
public class JsonHead implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
