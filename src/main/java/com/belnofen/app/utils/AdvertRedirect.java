/*
 * Opens the screen an advert points at. redirect picks a destination from the advert's parameter
 * type and passes its parameter value along, either as text or parsed as an int id. For types 6,
 * 12 and 17 the value itself chooses the screen. A type with no case, such as 7, opens nothing.
 */
package com.belnofen.app.utils;

import android.content.Context;

import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.ui.activity.ActivityListActivity;
import com.belnofen.app.ui.activity.EventDetailsActivity;
import com.belnofen.app.ui.article.ArticleDetailsActivity;
import com.belnofen.app.ui.article.CarModifyListActivity;
import com.belnofen.app.ui.article.TravelNotesListActivity;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.camp.CampsiteDetailsActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.carpool.CarpoolDetailsActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.hot.HotDetailActivity;
import com.belnofen.app.ui.hot.HotListActivity;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.ui.travel.TravelActivity;
import com.belnofen.app.ui.travel.TravelDetailsActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;

public class AdvertRedirect {


    /**
     * For types 1, 2, 3, 8, 9, 11 and 13 the value must be a decimal integer, since parseInt
     * throws NumberFormatException otherwise. In the string switches a null value throws
     * NullPointerException.
     */
    public static void redirect(Context mContext,AdvertInfo advertInfo) {
        switch (advertInfo.getParamtype()) {
            // Types 0 and 5 take the same path and open the web view with the advert title, using
            // the value as its address.
            case 0:
                CommonWebViewActivity.launch(mContext, advertInfo.getTitle(), advertInfo.getParamval());
                break;
            case 1:
                CampsiteDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 2:
                EventDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 3:
                ArticleDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 4:
                // Type 4 passes the value through as text, unlike the numeric detail types.
                HotDetailActivity.launch(mContext, advertInfo.getParamval());
                break;
            case 5:
                CommonWebViewActivity.launch(mContext, advertInfo.getTitle(), advertInfo.getParamval());
                break;
            case 6:
                // Type 6 chooses among three rental screens by the value "1", "2" or "3"; any
                // other value opens nothing.
                switch (advertInfo.getParamval()) {
                    case "1":
                        ZulinListActivity.launch(mContext);
                        break;
                    case "2":
                        SpecialCarActivity.launch(mContext);
                        break;
                    case "3":
                        FreeRideActivity.launch(mContext);
                        break;
                }
                break;
            case 8:
                // Type 8 passes both the parsed id and the advert title.
                TravelActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()), advertInfo.getTitle());
                break;
            case 9:
                TravelDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 10:
                CarpoolActivity.launch(mContext);
                break;
            case 11:
                CarpoolDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 12:
                // The value "1" is matched but opens nothing, while "2" and "3" both open the
                // hotel screen; other values also do nothing.
                switch (advertInfo.getParamval()) {
                    case "1":
                        break;
                    case "2":
                        HotelActivity.launch(mContext);
                        break;
                    case "3":
                        HotelActivity.launch(mContext);
                        break;
                }
                break;
            case 13:
                HotelDetailsActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                break;
            case 14:
                CampListActivity.launch(mContext);
                break;
            case 15:
                ActivityListActivity.launch(mContext);
                break;
            case 16:
                HotListActivity.launch(mContext);
                break;
            case 17:
                // "1" and "3" share one branch and pass the value itself, parsed, to the travel
                // notes list, so "3" arrives as 3. "2" opens the car modification list instead.
                switch (advertInfo.getParamval()) {
                    case "1":
                    case "3":
                        TravelNotesListActivity.launch(mContext, Integer.parseInt(advertInfo.getParamval()));
                        break;
                    case "2":
                        CarModifyListActivity.launch(mContext);
                        break;

                }

                break;

        }
    }
}
