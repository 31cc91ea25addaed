/*
 * Read-only hotel room order row with the status, payment and comment and refund shape of the
 * other order types, tied to a room by hotelroomid.
 */
package com.belnofen.app.bean;

/**
 * 酒店订单
 */
public class HotelOrderInfo {
    private int id;
    private int hotelroomid;
    private String hoteltitle;
    private String hoteltypeestr;
    /**
     * intime and outtime are raw Strings, so both need parsing before any date arithmetic.
     */
    private String intime;
    private String outtime;
    private int ordercount;
    private float price;
    /**
     * orderstatus is the code to branch on and orderstatusstr the ready text; paystatus is a
     * separate int, so status and payment state are read independently.
     */
    private int orderstatus;
    private String orderstatusstr;
    private int paystatus;
    private String ordersn;
    private String businessname;
    /**
     * paytimes and price match the int and float parameters of OrderInfo.setPaytimes and setPrice,
     * so they copy across without conversion.
     */
    private int paytimes;
    private boolean iscomment;
    private int commentcount;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public int getHotelroomid() {
        return hotelroomid;
    }

    public String getHoteltitle() {
        return hoteltitle;
    }

    public String getHoteltypeestr() {
        return hoteltypeestr;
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
