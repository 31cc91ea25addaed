/*
 * Order handed to the payment screen; Serializable so it can be passed as an extra, which also
 * requires its UserInfo to stay Serializable.
 */
package com.belnofen.app.bean;

import java.io.Serializable;

/**
 * 订单信息：下单返回，或由订单列表生成后交给支付页
 */
public class OrderInfo implements Serializable {
    /**
     * user has a getter but no setter, and paytimes a setter but no getter, so within this class
     * user is only read and paytimes only written.
     */
    private UserInfo user;
    private float price;
    private String goods;
    private String ordersn;
    private String intro;
    private int paytimes;

    public UserInfo getUser() {
        return user;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPaytimes(int paytimes) {
        this.paytimes = paytimes;
    }
}
