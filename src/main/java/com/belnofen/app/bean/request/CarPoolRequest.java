/*
 * Carries the filters for a paged carpool list on top of BaseListRequest: start and end area
 * names, an int limit, a date range kept as strings, and a search key. No field is checked or
 * defaulted, so unset strings stay null and Limit stays 0.
 */
package com.belnofen.app.bean.request;

import com.belnofen.app.bean.request.base.BaseListRequest;

public class CarPoolRequest extends BaseListRequest {
    private String AreaName;
    private String EndAreaName;
    private int Limit;
    /**
     * StartDate and EndDate are plain strings, kept in whatever format the caller writes, and are
     * not compared with each other.
     */
    private String StartDate;
    private String EndDate;
    private String SearchKey;

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getEndAreaName() {
		return EndAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		EndAreaName = endAreaName;
	}

	public int getLimit() {
		return Limit;
	}

	public void setLimit(int limit) {
		Limit = limit;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getSearchKey() {
		return SearchKey;
	}

	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}
}
