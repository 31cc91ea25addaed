/*
 * Pair of read-only Strings, user and con, one entry of IndexResponse.BodyBean.getHotorder().
 */
package com.belnofen.app.bean;

/**
 * 首页滚动的最新订单
 */
public class HotOrder {
    private String user;
    private String con;

    public String getUser() {
        return user;
    }

    public String getCon() {
        return con;
    }
}
