/*
 * Read-only car rental order row with the shared order shape, plus a goodsid, a thumbnail and a
 * rent type text.
 */
package com.belnofen.app.bean;

/**
 * 租车订单
 */
public class RentOrderInfo {
    private int id;
    private int goodsid;
    private String title;
    private String thumbnail;
    private String renttypestr;
    /**
     * gettime and sendtime are raw Strings, so compare or subtract them only after parsing.
     */
    private String gettime;
    private String sendtime;
    private int ordercount;
    /**
     * price is a float and ordercount an int, and this class computes nothing from them.
     */
    private float price;
    /**
     * orderstatus is the code to branch on and orderstatusstr the text to show; paystatus is
     * tracked apart from both.
     */
    private int orderstatus;
    private String orderstatusstr;
    private int paystatus;
    private String ordersn;
    private String businessname;
    private int paytimes;
    /**
     * iscomment and isrefund default to false and commentcount to 0 when not filled.
     */
    private boolean iscomment;
    private int commentcount;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getRenttypestr() {
        return renttypestr;
    }

    public String getGettime() {
        return gettime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public float getPrice() {
        return price;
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

    public String getOrdersn() {
        return ordersn;
    }

    public String getBusinessname() {
        return businessname;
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
