/*
 * Write-only request with an int Distance and two double coordinates; there are no getters, so
 * nothing in the class reads them back.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseRequest;

/**
 * 地图营地请求bean，Px 为经度，Py 为纬度
 */
public class CampMapListRequest extends BaseRequest {
	private int Distance;
	private double Px;
	private double Py;

	public void setDistance(int distance) {
		Distance = distance;
	}

	public void setPx(double px) {
		Px = px;
	}

	public void setPy(double py) {
		Py = py;
	}
}
