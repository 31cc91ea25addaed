/*
 * Shows a count for each category of the user's saved items and opens the list screen for a chosen
 * category. When the views are set up, it posts the token with the collect-report method as form
 * parameters and writes each count from the reply into its own TextView. Without a token it shows
 * a login notice and starts the login screen instead. Each tapped category row launches
 * MyCollectActivity with a category code, which that screen sends to the server and matches when
 * opening detail screens.
 */
package com.belnofen.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.CollectReportResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;

/**
 * 我的收藏
 */

public class MyCollectMenuActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvCampNum)
    TextView tvCampNum;
    @BindView(R.id.tvActivityNum)
    TextView tvActivityNum;
    @BindView(R.id.tvTravelsNum)
    TextView tvTravelsNum;
    @BindView(R.id.tvRefitNum)
    TextView tvRefitNum;
    @BindView(R.id.tvTravelNoteNum)
    TextView tvTravelNoteNum;
    @BindView(R.id.tvRoomNum)
    TextView tvRoomNum;
    @BindView(R.id.tvHotelNum)
    TextView tvHotelNum;
    @BindView(R.id.tvRentNum)
    TextView tvRentNum;
    @BindView(R.id.tvCarpoolNum)
    TextView tvCarpoolNum;


    public static void launch(Context context) {
        Intent it = new Intent(context, MyCollectMenuActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect_menu;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "我的收藏");
        requestData();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    /**
     * Only a non-empty token triggers the request. Without one, and on failure, the count views
     * keep whatever text the layout gives them.
     */
    void requestData() {
        if (!TextUtils.isEmpty(getToken())) {
            // Unlike the JSON requests sent from the list and password screens, this one sends
            // form parameters and carries no device id.
            OneRequestParams params = new OneRequestParams();
            params.put("token", getToken());
            params.put("method", "si.user.collectreport");
            OkHttpUtils.<CollectReportResponse>post("https://api.app.example/api").params(params)
                    .execute(new OneRequestCallBack<CollectReportResponse>(mContext) {
                        @Override
                        public void onSuccess(CollectReportResponse jsonResult) {
                            // Each count goes through String.valueOf, so setText is given text for
                            // every field of the reply body.
                            tvCampNum.setText(String.valueOf(jsonResult.getBody().getCampsitecount()));
                            tvActivityNum.setText(String.valueOf(jsonResult.getBody().getActivitycount()));
                            tvTravelsNum.setText(String.valueOf(jsonResult.getBody().getTravelcount()));
                            tvRefitNum.setText(String.valueOf(jsonResult.getBody().getOutfittedcount()));
                            tvTravelNoteNum.setText(String.valueOf(jsonResult.getBody().getTravelnotescount()));
                            tvRoomNum.setText(String.valueOf(jsonResult.getBody().getHotelroomcount()));
                            tvHotelNum.setText(String.valueOf(jsonResult.getBody().getHotelcount()));
                            tvRentNum.setText(String.valueOf(jsonResult.getBody().getRentcount()));
                            tvCarpoolNum.setText(String.valueOf(jsonResult.getBody().getCarpoolcount()));
                        }

                        @Override
                        public void onFailure(String error) {
                            Msg.showTextShort(mContext, error);
                        }
                    });
        } else {
            // The login screen is started on top of this one, and this screen is not finished.
            Msg.showTextShort(mContext, "您没有登录或登录已过期");
            LoginActivity.launch(mContext);
        }
    }

    @OnClick({R.id.layout_camp_collect, R.id.layout_activity_collect, R.id.layout_refit_collect,
            R.id.layout_travelnote_collect, R.id.layout_rent_collect, R.id.layout_travels_collect,
            R.id.layout_hotel_collect, R.id.layout_carpool_collect, R.id.layout_hotel_room_collect,
            R.id.layout_travel_guide_collect})
    void onClick(View view) {
        // Row to category code: camp 1, activity 2, refit 3, travel note 4, rent 6, travels 7,
        // hotel 8, carpool 9, hotel room 10, travel guide 11. No row uses code 5. The codes from 1
        // to 10 are the ones MyCollectActivity's row-tap switch matches.
        switch (view.getId()) {
            case R.id.layout_camp_collect:
                MyCollectActivity.launch(mContext, "1");
                break;
            case R.id.layout_activity_collect:
                MyCollectActivity.launch(mContext, "2");
                break;
            case R.id.layout_refit_collect:
                MyCollectActivity.launch(mContext, "3");
                break;
            case R.id.layout_travelnote_collect:
                MyCollectActivity.launch(mContext, "4");
                break;
            case R.id.layout_rent_collect:
                MyCollectActivity.launch(mContext, "6");
                break;
            case R.id.layout_travels_collect:
                MyCollectActivity.launch(mContext, "7");
                break;
            case R.id.layout_hotel_collect:
                MyCollectActivity.launch(mContext, "8");
                break;
            case R.id.layout_carpool_collect:
                MyCollectActivity.launch(mContext, "9");
                break;
            case R.id.layout_hotel_room_collect:
                MyCollectActivity.launch(mContext, "10");
                break;
            case R.id.layout_travel_guide_collect:
                MyCollectActivity.launch(mContext, "11");
                break;
        }

    }
}
