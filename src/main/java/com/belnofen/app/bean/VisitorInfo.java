/*
 * Write-only report body: five String setters and no getters, so nothing in the class reads the
 * values back; field names keep their leading capitals.
 */
package com.belnofen.app.bean;

/**
 * 个推clientid上报bean
 */
public class VisitorInfo {
    private String GetuiclientId;
    private String Imei;
    private String Lat;
    private String Lng;
    private String Token;

    public void setGetuiclientId(String getuiclientId) {
        GetuiclientId = getuiclientId;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public void setToken(String token) {
        Token = token;
    }
}
