/*
 * Hotel list request that adds area, type, position and search key on top of BaseListRequest, all
 * through setters only.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

/**
 * 酒店列表请求bean
 */
public class HotelListRequest extends BaseListRequest {
	private String AreaName;
	private int HotelType;
	/**
	 * Lat and Lng are Strings here, unlike the double Px and Py of CampMapListRequest, so callers
	 * pass coordinates as text.
	 */
	private String Lat;
	private String Lng;
	private String SearchKey;

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public void setHotelType(int hotelType) {
		HotelType = hotelType;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}
}
