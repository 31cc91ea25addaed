/*
 * Camp record for lists and maps; Serializable, so it can be passed between screens as an extra.
 */
package com.belnofen.app.bean;

import java.io.Serializable;

/**
 * 营地，px 为纬度，py 为经度
 */
public class CampInfo implements Serializable {
    private int id;
    private String title;
    private String address;
    private int clicks;
    private double price;
    private double distance;
    private String headimg;
    /**
     * Coordinates are Strings that map code must parse: Double.parseDouble("30.5") gives 30.5,
     * while null or non-numeric text throws.
     */
    private String px;
    private String py;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public int getClicks() {
        return clicks;
    }

    public double getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getPx() {
        return px;
    }

    public String getPy() {
        return py;
    }
}
