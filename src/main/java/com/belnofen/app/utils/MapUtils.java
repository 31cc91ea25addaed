/*
 * Converts coordinates between the Baidu and AMap systems and sends a driving route or a point to
 * an installed Baidu, Tencent or AMap app through an intent URI. Each open method builds its URI
 * with a StringBuilder and checks through isInstallByread that the target package is present. It
 * then starts the activity, or shows a toast asking the user to install the app. The Baidu and
 * Tencent methods need ctx to be a BaseActivity, because the current position comes from its
 * getLocation.
 */
package com.belnofen.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.baidu.location.BDLocation;
import com.belnofen.app.OneApplication;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.wrapper.Msg;

import java.net.URISyntaxException;

public class MapUtils {

    /**
     * Uses the AMap SDK converter: the input is marked as a Baidu coordinate and the AMap
     * equivalent is returned.
     */
    public static LatLng bdToGaoDe(LatLng latlng){
        CoordinateConverter converter  = new CoordinateConverter();
// CoordType.BAIDU 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
// latlng待转换坐标点
        converter.coord(latlng);
// 执行转换操作
        return converter.convert();
    }

    /**
     * 高德地图转百度地图
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat){
        // Returns a two-element array with longitude first, then latitude.
        double[] bd_lon_lat = new double[2];
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // The point is handled in polar form: the radius and angle are each nudged by a small sine
        // or cosine term, then the Cartesian result is shifted by fixed offsets. For input (0, 0),
        // z is 0 and theta is 0.000003, so the result is (0.0065, 0.006).
        double z =Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        bd_lon_lat[0] = z * Math.cos(theta) + 0.0065;
        bd_lon_lat[1] = z * Math.sin(theta) + 0.006;
        return bd_lon_lat;
    }

    /**
     * 打开百度地图，从当前位置驾车导航到目的地。
     */
    public static void openBaiduMap(Context ctx, String px, String py, String address) {
        // The cast and the location lookup run before the try, which catches only
        // URISyntaxException. A context that is not a BaseActivity, or a null location, therefore
        // throws out of the method.
        BDLocation location = ((BaseActivity) ctx).getLocation();
        try {
            StringBuilder loc = new StringBuilder();
            loc.append("intent://map/direction?");
            loc.append("origin=latlng:").append(location.getLatitude()).append(",").append(location.getLongitude())
                    .append("|name:").append("我的位置");
            // px and py are inserted as given after "latlng:", with no conversion.
            loc.append("&destination=latlng:").append(px).append(",").append(py)
                    .append("|name:").append(address).append("&mode=driving");
            loc.append("&referer=Autohome|GasStation");
            loc.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                Intent intent = Intent.getIntent(loc.toString());
                ctx.startActivity(intent);
            }else {
                Msg.showTextShort(ctx,"请先安装百度地图");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void openTencentMap(Context ctx,String px,String py,String address){
        try {
            // The cast sits inside the try, and its catch takes any Exception. A wrong context, a
            // null location or a non-numeric coordinate is therefore only printed.
            BDLocation lb = ((BaseActivity) ctx).getLocation();
            LatLng latlngCurrent = bdToGaoDe(new LatLng(lb.getLatitude(), lb.getLongitude()));
            // py is parsed as latitude and px as longitude. Both the current position and the
            // destination are converted from Baidu to AMap coordinates.
            LatLng latlng = bdToGaoDe(new LatLng(Double.parseDouble(py), Double.parseDouble(px)));

            StringBuilder loc = new StringBuilder();
            loc.append("qqmap://map/routeplan?type=drive");
            loc.append("&from=").append(lb.getAddrStr());
            loc.append("&fromcoord=").append(latlngCurrent.latitude + "," + latlngCurrent.longitude);
            loc.append("&to=");
            loc.append(address);
            loc.append("&tocoord=").append(latlng.latitude + "," + latlng.longitude);
            loc.append("&coord_type=1");
            loc.append("&policy=0");
            if (isInstallByread("com.tencent.map")) {
                Intent intent = Intent.getIntent(loc.toString());
                ctx.startActivity(intent);
            } else {
                Msg.showTextShort(ctx, "请先安装腾讯地图");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void openGaoDeMap(Context ctx,String px,String py,String address) {
        try {
            // Only the destination is converted, since the viewMap URI shows a point rather than
            // planning a route from the current position.
            LatLng latlng = bdToGaoDe(new LatLng(Double.parseDouble(py), Double.parseDouble(px)));
            StringBuilder loc = new StringBuilder();
            loc.append("androidamap://viewMap?sourceApplication=com.belnofen.app");
            loc.append("&poiname=").append(address);
            loc.append("&lat=").append(latlng.latitude);
            loc.append("&lon=").append(latlng.longitude);
            loc.append("&dev=0");
            loc.append("&style=2");
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = Intent.getIntent(loc.toString());
                ctx.startActivity(intent);
            } else {
                Msg.showTextShort(ctx, "请先安装高德地图");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 断定是否是安装该应用
     */
    private static boolean isInstallByread(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            OneApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
