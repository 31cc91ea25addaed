/*
 * Read-only activity listing item with start and end times as Strings, a double price and a
 * finished flag.
 */
package com.belnofen.app.bean;

/**
 * 活动
 */
public class EventInfo {
    private int id;
    private String title;
    private String starttime;
    private String endtime;
    /**
     * Read through isIsover(); a missing value reads as false.
     */
    private boolean isover;
    private double price;
    private String headimg;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public boolean isIsover() {
        return isover;
    }

    public double getPrice() {
        return price;
    }

    public String getHeadimg() {
        return headimg;
    }
}
