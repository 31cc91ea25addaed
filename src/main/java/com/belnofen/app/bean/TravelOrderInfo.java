/*
 * Holds one travel order as mutable state: each field has a getter that returns it unchanged and a
 * setter that overwrites it, with no checks or computed values. Status codes sit beside their text
 * forms and counts sit beside flags, but no method ties one to the other, so callers must set each
 * pair together if the two are to agree.
 */
package com.belnofen.app.bean;

public class TravelOrderInfo {

    private int id;
    private String thumbnail;
    /**
     * ordercount and price are kept apart and nothing multiplies one by the other, so price is
     * whatever the setter was given.
     */
    private int ordercount;
    private String ordersn;
    private int traveltype;
    private String traveltypetitle;
    private int businessid;
    private int userid;
    private String realname;
    private String phone;
    /**
     * A float, so the amount is a binary approximation with about seven significant digits:
     * 123456.78 is held as 123456.78125.
     */
    private float price;
    /**
     * orderstatus and orderstatusstr are independent, as are paystatus and paystatusstr, so
     * setting a code leaves its text as it was.
     */
    private int orderstatus;
    private String orderstatusstr;
    private int paystatus;
    private String paystatusstr;
    private int travelid;
    private String traveltitle;
    private String businessname;
    private String businessabbreviation;
    private String sendtime;
    /**
     * Typed as Object, so it may be null or any type, and a caller of getChecktime has to check
     * the type before casting.
     */
    private Object checktime;
    private String createtime;
    private int paytimes;
    /**
     * Not linked to iscomment: a count above 0 does not set that flag, and the flag does not
     * change the count.
     */
    private int commentcount;

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    /**
     * Reads a field declared further down, which Java allows because field declarations are in
     * scope in every method body of the class. Unlike the is-prefixed getters in the other beans,
     * this one is named iscomment, and its setter is setIscomment.
     */
    public boolean iscomment() {
        return iscomment;
    }

    public void setIscomment(boolean iscomment) {
        this.iscomment = iscomment;
    }

    /**
     * Returns isrefund as last set, or false on a new instance because the field is a primitive
     * boolean.
     */
    public boolean isrefund() {
        return isrefund;
    }

    public void setIsrefund(boolean isrefund) {
        this.isrefund = isrefund;
    }

    /**
     * Both flags default to false until their setters run.
     */
    private boolean iscomment;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public int getTraveltype() {
        return traveltype;
    }

    public void setTraveltype(int traveltype) {
        this.traveltype = traveltype;
    }

    public String getTraveltypetitle() {
        return traveltypetitle;
    }

    public void setTraveltypetitle(String traveltypetitle) {
        this.traveltypetitle = traveltypetitle;
    }

    public int getBusinessid() {
        return businessid;
    }

    public void setBusinessid(int businessid) {
        this.businessid = businessid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderstatusstr() {
        return orderstatusstr;
    }

    public void setOrderstatusstr(String orderstatusstr) {
        this.orderstatusstr = orderstatusstr;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public String getPaystatusstr() {
        return paystatusstr;
    }

    public void setPaystatusstr(String paystatusstr) {
        this.paystatusstr = paystatusstr;
    }

    public int getTravelid() {
        return travelid;
    }

    public void setTravelid(int travelid) {
        this.travelid = travelid;
    }

    public String getTraveltitle() {
        return traveltitle;
    }

    public void setTraveltitle(String traveltitle) {
        this.traveltitle = traveltitle;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinessabbreviation() {
        return businessabbreviation;
    }

    public void setBusinessabbreviation(String businessabbreviation) {
        this.businessabbreviation = businessabbreviation;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public Object getChecktime() {
        return checktime;
    }

    public void setChecktime(Object checktime) {
        this.checktime = checktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getPaytimes() {
        return paytimes;
    }

    public void setPaytimes(int paytimes) {
        this.paytimes = paytimes;
    }
}
