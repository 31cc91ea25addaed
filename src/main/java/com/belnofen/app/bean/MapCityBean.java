/*
 * Entry of the city code table that OneApplication.saveMapCities parses from assets and stores
 * under mapcitybean.
 */
package com.belnofen.app.bean;

/**
 * 城市编码与城市名
 */
public class MapCityBean {
    private String citycode;
    private String cityname;

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }
}
