/*
 * Coordinates stay Strings; only address has a setter, so code can replace it, for example with
 * its decoded form.
 */
package com.belnofen.app.bean;

/**
 * 页面传来的导航位置，address 为URL编码
 */
public class NavigationLocationInfo {
    private String lat;
    private String lng;
    private String address;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
