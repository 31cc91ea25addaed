/*
 * Activity sign-up order, read-only; it follows the other order types but uses status and
 * statusstr, joinsn as its number and astarttime and aendtime for the activity period, and adds a
 * remark.
 */
package com.belnofen.app.bean;

/**
 * 活动报名订单
 */
public class EventEnrolInfo {
    private int id;
    private int activityid;
    private String activitytitle;
    private String astarttime;
    private String aendtime;
    /**
     * status is the code to branch on and statusstr the text to show; neither is derived from the
     * other here.
     */
    private int status;
    private String statusstr;
    private int paystatus;
    private float price;
    private String joinsn;
    private String remark;
    private int paytimes;
    /**
     * Read through isIscomment(), whereas the other order types expose this flag as iscomment().
     */
    private boolean iscomment;
    private int commentcount;
    private boolean isrefund;

    public int getId() {
        return id;
    }

    public int getActivityid() {
        return activityid;
    }

    public String getActivitytitle() {
        return activitytitle;
    }

    public String getAstarttime() {
        return astarttime;
    }

    public String getAendtime() {
        return aendtime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusstr() {
        return statusstr;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public float getPrice() {
        return price;
    }

    public String getJoinsn() {
        return joinsn;
    }

    public String getRemark() {
        return remark;
    }

    public int getPaytimes() {
        return paytimes;
    }

    public boolean isIscomment() {
        return iscomment;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public boolean isrefund() {
        return isrefund;
    }
}
