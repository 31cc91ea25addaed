/*
 * Read-only pair of a String key and an int value; value reads as 0 when absent.
 */
package com.belnofen.app.bean;

/**
 * 订单页签：key 为标题，value 为订单状态
 */
public class KeyValue {
    private String key;
    private int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
