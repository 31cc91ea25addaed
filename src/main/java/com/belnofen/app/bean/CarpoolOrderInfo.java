/*
 * Carpool order row, read-only, with the status, payment and comment and refund fields of the
 * other order types, but dates named startdate and enddate and the seller in businessname.
 */
package com.belnofen.app.bean;

/**
 * 拼车订单
 */
public class CarpoolOrderInfo {
    private int id;
    private int carpoolid;
    private String carpooltitle;
    private String startdate;
    private String enddate;
    private int ordercount;
    /**
     * A float, so it can be copied straight into OrderInfo.setPrice without conversion.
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
    /**
     * An int, matching OrderInfo.setPaytimes.
     */
    private int paytimes;
    private boolean iscomment;
    private int commentcount;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public int getCarpoolid() {
        return carpoolid;
    }

    public String getCarpooltitle() {
        return carpooltitle;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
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
