/*
 * Read-only carpool listing with start and end areas, price, joinable count and a status given
 * both as an int code and as display text.
 */
package com.belnofen.app.bean;

/**
 * 拼车
 */
public class CarpoolInfo {
    private int id;
    private String thumbnail;
    private String title;
    private double price;
    private String areaname;
    private String endareaname;
    /**
     * Reads as 0 when never filled, indistinguishable from a real 0.
     */
    private int canjoincount;
    private String carstatusstr;
    private int carstatus;

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getEndareaname() {
        return endareaname;
    }

    public int getCanjoincount() {
        return canjoincount;
    }

    public String getCarstatusstr() {
        return carstatusstr;
    }

    public int getCarstatus() {
        return carstatus;
    }
}
