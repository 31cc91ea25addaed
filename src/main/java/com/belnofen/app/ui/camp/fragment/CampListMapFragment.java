/*
 * Shows campsites near the user as markers on a Baidu map, with an info panel for the selected
 * camp and a button that opens its details. initCamps resets the map, centres it on the current
 * location at zoom 10, installs the marker click handler and loads camps within the default
 * distance. It runs from initView and again whenever the fragment becomes visible. requestCampData
 * sends the location and a distance, then replaces all markers with the camps returned and
 * pre-selects the first. Zooming the map requests again, with a distance derived from how far the
 * zoom has moved from the baseline in mZoom.
 */
package com.belnofen.app.ui.camp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.request.CampMapListRequest;
import com.belnofen.app.bean.response.CampMapListResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class CampListMapFragment extends BaseFragment {

    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initView. All marker and status calls go through it, so initView must
     * run before initCamps or requestCampData.
     */
    BaiduMap mBaiduMap;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.tvDistance)
    TextView mTvDistance;
    @BindView(R.id.btnCampDetail)
    Button mBtnCampDetail;

    /**
     * Once created, this single instance is returned by every getInstance call, until it is
     * destroyed.
     */
    static CampListMapFragment sCampListMapFragment;
    /**
     * Baseline zoom level that zoom changes are compared with. It is set in initCamps and is not
     * changed by zooming.
     */
    float mZoom = 0;

    @BindView(R.id.ivCampImage)
    ImageView ivCampImage;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    // 构建Marker图标
    BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.camp_point);
    // 构建Marker图标
    BitmapDescriptor bitmap_pre = BitmapDescriptorFactory
            .fromResource(R.mipmap.camp_point_pre);
    /**
     * Markers now on the map, in the order of the last answer. The click handler walks this list
     * to reset every icon before highlighting one.
     */
    List<Marker> markerList = new ArrayList<>();

    public static CampListMapFragment getInstance() {
        if (sCampListMapFragment == null) {
            sCampListMapFragment = new CampListMapFragment();
        }
        return sCampListMapFragment;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Visibility changes that come before the view exists only reach the superclass. Each time
        // the fragment becomes visible, the map is reset and camps are reloaded.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            if (menuVisible) {
                initCamps();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camp_list_map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Its activity is gone; the next getInstance makes a fresh one.
        if (sCampListMapFragment == this) {
            sCampListMapFragment = null;
        }
    }

    @Override
    public void initView() {
        mBaiduMap = mMapView.getMap();
        initCamps();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float zoom = mapStatus.zoom;
                if (zoom != mZoom) {
                    // Example: a baseline of 10 and a new zoom of 9 gives (10 - 9 + 1) * 100 =
                    // 200; zoom 11 gives 0 and zoom 12 gives -100. Zooming out from the baseline
                    // widens the distance and zooming in narrows it.
                    requestCampData((int) ((mZoom - zoom + 1) * 100));
                }
            }
        });
    }

    @Override
    protected void updateViews() {
    }

    void initCamps() {
        // The baseline zoom is recorded before the map is cleared, and set to 10 when the map is
        // re-centred below. Later zoom changes are measured against it.
        mZoom = mBaiduMap.getMapStatus().zoom;
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //关闭交通图
        mBaiduMap.setTrafficEnabled(false);
        // Marker点击事件处理
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only one marker shows the highlighted icon: all are reset first, then the tapped
                // one is set.
                for (Marker m : markerList) {
                    m.setIcon(bitmap);
                }
                marker.setIcon(bitmap_pre);
                // The camp was stored in the marker's extra bundle under CAMP_INFO when the marker
                // was added. A price of exactly 0 shows as free.
                CampInfo campInfo = (CampInfo) marker.getExtraInfo().getSerializable("CAMP_INFO");
                mTvDistance.setText(campInfo.getDistance() + "KM");
                mTvLocation.setText(campInfo.getAddress());
                if (campInfo.getPrice() == 0) {
                    tvPrice.setText("免费");
                } else {
                    tvPrice.setText("￥" + campInfo.getPrice() + "/天");
                }
                // The tag carries the camp id to onDetailsClick.
                mBtnCampDetail.setTag(campInfo.getId());
                ImageLoaderHelper.displayImage(campInfo.getHeadimg(), ivCampImage);
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        mMapView.showZoomControls(false);
        BDLocation location = getLocation();
        // Without a location fix the map keeps its current centre and zoom, and mZoom keeps the
        // value read above.
        if (location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder().target(loc).zoom(10).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mZoom = 10;
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }

        // 100 is what the zoom formula gives when the zoom equals the baseline: (0 + 1) * 100.
        requestCampData(100);

    }

    void requestCampData(int distance) {
        BDLocation location = getLocation();
        CampMapListRequest request = new CampMapListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.campsite.where");
        request.setDistance(distance);
        // Here px carries the longitude and py the latitude, with 0 for both when there is no fix.
        request.setPx(location != null ? location.getLongitude() : 0);
        request.setPy(location != null ? location.getLatitude() : 0);

        // The request is sent as a JSON body rather than as form parameters.
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.campground.example/api").upJson(json).execute(new OneRequestCallBack<CampMapListResponse>(mContext) {
            @Override
            public void onSuccess(CampMapListResponse campListResponse) {
                // The camps of this answer replace the markers shown.
                mBaiduMap.clear();
                // An empty or null body leaves the map without markers, while the info panel keeps
                // the previous camp and tag.
                markerList.clear();
                List<CampInfo> campInfos = campListResponse.getBody();
                if (campInfos != null && campInfos.size() > 0) {
                    for (int i = 0; i < campInfos.size(); i++) {
                        // LatLng takes latitude first, so each camp's px is used as latitude and
                        // py as longitude. A value that does not parse as a double throws.
                        LatLng point = new LatLng(Double.parseDouble(campInfos.get(i).getPx()), Double.parseDouble(campInfos.get(i).getPy()));
                        // 构建MarkerOption，用于在地图上添加Marker
                        OverlayOptions option;
                        // The first camp is pre-selected: it gets the highlighted icon and fills
                        // the info panel, so the details button works before any tap.
                        if (i == 0) {
                            option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap_pre);
                            mTvDistance.setText(campInfos.get(i).getDistance() + "KM");
                            mTvLocation.setText(campInfos.get(i).getAddress());
                            if (campInfos.get(i).getPrice() == 0) {
                                tvPrice.setText("免费");
                            } else {
                                tvPrice.setText("￥" + campInfos.get(i).getPrice() + "/天");
                            }
                            mBtnCampDetail.setTag(campInfos.get(i).getId());
                            ImageLoaderHelper.displayImage(campInfos.get(i).getHeadimg(), ivCampImage);
                        } else {
                            option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap);
                        }
                        Marker marker = (Marker) mBaiduMap.addOverlay(option);
                        Bundle bundle = new Bundle();
                        // The camp is kept with its marker so the click handler can read it back.
                        bundle.putSerializable("CAMP_INFO", campInfos.get(i));
                        marker.setExtraInfo(bundle);
                        markerList.add(marker);
                    }
                }
            }

            public void onFailure(String error) {
                Msg.showTextLong(mContext, error);
            }
        });
    }

    @OnClick(R.id.btnCampDetail)
    void onDetailsClick(Button btn) {
        // 还没有选中的营地
        if (btn.getTag() == null) {
            return;
        }
        // The id tag is turned back into an int. This method is reached through the click listener
        // set up in CampListMapFragment_ViewBinding.
        String id = btn.getTag().toString();
        CampsiteDetailsActivity.launch(getActivity(), Integer.parseInt(id));
    }
}
