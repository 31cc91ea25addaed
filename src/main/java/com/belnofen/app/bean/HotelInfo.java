/*
 * Read-only hotel listing item; unlike CampInfo it has no coordinates and is not Serializable, so
 * it can't go into an extra as is.
 */
package com.belnofen.app.bean;

/**
 * 酒店
 */
public class HotelInfo {
    private int id;
    private String thumbnail;
    private String title;
    private String address;
    private int clicks;
    /**
     * Doubles that read as 0.0 when not filled.
     */
    private double price;
    private double distance;

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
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
}
