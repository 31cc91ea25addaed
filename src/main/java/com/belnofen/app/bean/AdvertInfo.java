/*
 * One advert or navigation item, the element type of the slider, nav, hot_area and hot_zt lists in
 * IndexResponse; read-only.
 */
package com.belnofen.app.bean;

/**
 * 广告/导航项，paramtype 决定跳转，paramval 为参数
 */
public class AdvertInfo {
    private String title;
    private String subtitle;
    private String desc;
    private String picture;
    /**
     * An int, so a missing value reads as 0.
     */
    private int paramtype;
    private String paramval;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicture() {
        return picture;
    }

    public int getParamtype() {
        return paramtype;
    }

    public String getParamval() {
        return paramval;
    }
}
