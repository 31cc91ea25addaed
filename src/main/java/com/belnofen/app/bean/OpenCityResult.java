/*
 * Response type that adds a body with two CityInfo lists, hotcity and opencity, to BaseResponse.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

public class OpenCityResult extends BaseResponse {
    public OpenCityBody body;

    public class OpenCityBody {
        public List<CityInfo> hotcity;
        public List<CityInfo> opencity;
    }
}
