/*
 * Describes a paged travel list query with a free-text key, a recommend flag, an area name and a
 * travel type id, added to the BaseListRequest paging fields.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class TravelListRequest extends BaseListRequest {
	
	private String SearchKey;
	/**
	 * Starts at 0, the same value an unset int field gets anyway, so a caller that never calls
	 * setIsRecommend sends 0.
	 */
	private int IsRecommend = 0;
	private String AreaName;
	/**
	 * Like IsRecommend, it stays 0 unless set.
	 */
	private int TravelTypeId;

	public String getSearchKey() {
		return SearchKey;
	}

	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}

	public int getIsRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public int getTravelTypeId() {
		return TravelTypeId;
	}

	public void setTravelTypeId(int travelTypeId) {
		TravelTypeId = travelTypeId;
	}
}
