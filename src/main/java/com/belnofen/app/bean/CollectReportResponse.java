/*
 * Response holding favourite counts per category in a nested body, each count read through a plain
 * int getter.
 */
package com.belnofen.app.bean;

import com.belnofen.app.bean.response.base.BaseResponse;

/**
 * 各类收藏数量响应bean
 */
public class CollectReportResponse extends BaseResponse {
    /**
     * Null when the response has no body, so check it before reading any count.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Each count is an int, so an absent category reads as 0; a total is the sum of the nine
         * getters, e.g. 2 camps plus 3 hotels and nothing else gives 5.
         */
        private int campsitecount;
        private int activitycount;
        private int travelcount;
        private int outfittedcount;
        private int travelnotescount;
        private int hotelroomcount;
        private int hotelcount;
        private int rentcount;
        private int carpoolcount;

        public int getCampsitecount() {
            return campsitecount;
        }

        public int getActivitycount() {
            return activitycount;
        }

        public int getTravelcount() {
            return travelcount;
        }

        public int getOutfittedcount() {
            return outfittedcount;
        }

        public int getTravelnotescount() {
            return travelnotescount;
        }

        public int getHotelroomcount() {
            return hotelroomcount;
        }

        public int getHotelcount() {
            return hotelcount;
        }

        public int getRentcount() {
            return rentcount;
        }

        public int getCarpoolcount() {
            return carpoolcount;
        }
    }
}
