/*
 * City record with getters and setters, Serializable so it can be passed between screens;
 * capitalcity can be set but has no getter.
 */
package com.belnofen.app.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class CityInfo implements Serializable {
    private int id;
    private String areaname;
    private boolean isdefault;
    /**
     * A plain String, so if sorted with String.compareTo the order is by character code, e.g. "B"
     * comes before "a".
     */
    private String sortkey;
    private String capitalcity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public boolean isdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public String getSortkey() {
        return sortkey;
    }

    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    public void setCapitalcity(String capitalcity) {
        this.capitalcity = capitalcity;
    }
}
