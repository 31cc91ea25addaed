/*
 * Read-only carpool area record with an id, a display name and a default flag.
 */
package com.belnofen.app.bean;

/**
 * 拼车区域
 */
public class AreaInfo {
    private int areaid;
    private String areaname;
    private boolean isdefault;

    public int getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public boolean isdefault() {
        return isdefault;
    }
}
