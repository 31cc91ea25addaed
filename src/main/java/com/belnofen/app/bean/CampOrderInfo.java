/*
 * Read-only camp order row: ids, stay times, count, price, status codes with display text, payment
 * count and comment and refund flags.
 */
package com.belnofen.app.bean;

/**
 * 营地订单
 */
public class CampOrderInfo {
    private int id;
    private int campsiteid;
    private String campsitetypestr;
    private String title;
    /**
     * The int code suits branching and orderstatusstr is ready display text; nothing in this class
     * maps one to the other.
     */
    private int orderstatus;
    private String orderstatusstr;
    private int paystatus;
    /**
     * Check-in and check-out times are raw Strings, so any date arithmetic needs parsing first.
     */
    private String intime;
    private String outtime;
    private int ordercount;
    /**
     * A float, like OrderInfo.setPrice takes, while listing types such as CampInfo use double.
     */
    private float price;
    private String ordersn;
    private String businessabbreviation;
    private int paytimes;
    /**
     * The flags default to false and commentcount to 0 when not filled.
     */
    private boolean iscomment;
    private int commentcount;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public int getCampsiteid() {
        return campsiteid;
    }

    public String getCampsitetypestr() {
        return campsitetypestr;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public String getOrderstatusstr() {
        return orderstatusstr;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public String getIntime() {
        return intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public float getPrice() {
        return price;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getBusinessabbreviation() {
        return businessabbreviation;
    }

    public int getPaytimes() {
        return paytimes;
    }

    public boolean iscomment() {
        return iscomment;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public boolean isrefund() {
        return isrefund;
    }
}
