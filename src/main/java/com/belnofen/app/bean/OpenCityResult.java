package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

public class OpenCityResult extends BaseResponse {
    public OpenCityBody body;

    /**
     * A non-static inner class, so each body instance is tied to an enclosing OpenCityResult.
     */
    public class OpenCityBody {
        public List<CityInfo> hotcity;
        public List<CityInfo> opencity;
    }
}
