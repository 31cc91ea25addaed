// Stand-in for the Baidu location SDK: a location fix (the app stores it as JSON).
package com.baidu.location;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String province;
    private String addrStr;
    private int locType;

    public BDLocation() {
    }

    /**
     * Every fix built here reports TypeNetWorkLocation, whereas the Baidu SDK sets the type from
     * how the fix was obtained.
     */
    BDLocation(double latitude, double longitude, String city, String cityCode, String province, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.province = province;
        this.addrStr = addrStr;
        this.locType = TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
