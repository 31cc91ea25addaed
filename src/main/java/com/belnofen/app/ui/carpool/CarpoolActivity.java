/*
 * Shows a paged, searchable list of carpool entries for a chosen area, with pull-to-refresh and
 * load-more. On creation it fetches the area list, picks which area name to put in the city label,
 * and then requests page 1. Every later list request reads the area filter back from that label
 * and the search text from the edit box. requestData serves both paths: page 1 replaces the
 * adapter data and records the total count, while later pages append. The refresh, search,
 * city-selection and load-more triggers share mPageIndex and TOTAL_COUNTER; each one resets or
 * advances the page before calling requestData.
 */
package com.belnofen.app.ui.carpool;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.AreaInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.request.CarPoolRequest;
import com.belnofen.app.bean.response.CarpoolAreaResponse;
import com.belnofen.app.bean.response.CarpoolResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.carpool.adapter.CarpoolListAdapter;
import com.belnofen.app.ui.common.AreaListActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * 拼车界面
 */
public class CarpoolActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvCity)
    TextView mTextViewCity;
    @BindView(R.id.etSearch)
    EditText mEditSearch;

    /**
     * Total record count from the last page-1 response; load-more stops once the adapter holds
     * this many items.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * One-based page number of the most recent list request; every trigger that reloads from the
     * start sets it back to 1.
     */
    private int mPageIndex = 1;
    public static void launch(Context context) {
        Intent it = new Intent(context, CarpoolActivity.class);
        context.startActivity(it);
    }

    /**
     * The key travels as the "search_key" extra; initViews copies it into the search box, so the
     * first list request already filters by it.
     */
    public static void launch(Context context, String searchKey) {
        Intent it = new Intent(context, CarpoolActivity.class);
        it.putExtra("search_key", searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carpool;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "拼车列表");

        mSearchKey = getIntent().getStringExtra("search_key");
        mEditSearch.setText(TextUtils.isEmpty(mSearchKey)?"":mSearchKey);
        // The spinner is shown up front and is cleared by the first page-1 response or by a failed
        // area request.
        mSwipeRefreshLayout.setRefreshing(true);
        initRecyclerView();
        // Any editor action on the search box restarts from page 1; returning true consumes the
        // action.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            mPageIndex = 1;
            requestData(mPageIndex);
            return true;
        });

        // Area loading runs last because its success callback fires the first list request, which
        // needs the adapter that initRecyclerView sets up.
        initArea();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    //@formatter:off
    @OnClick({
            R.id.ibSearch
    })
    //@formatter:on
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibSearch:
                mPageIndex = 1;
                requestData(mPageIndex);
                break;
        }
    }

    @OnClick(R.id.tvCity)
    void chooseCity() {
        // Passes the cities collected by initArea, which is still empty if the area request has
        // not succeeded.
        AreaListActivity.launch(mContext, mCityInfoList);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and RESULT_OK is handled; the chosen name goes into
        // the city label, which requestData then sends as the area filter.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            String selectCityName = data.getStringExtra("CITY");
            mTextViewCity.setText(selectCityName);
            mPageIndex = 1;
            requestData(mPageIndex);
        }

    }


    CarpoolListAdapter mCarpoolListAdapter;

    void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts with no data; the first page-1 response fills it through setNewData.
        mCarpoolListAdapter = new CarpoolListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext).
                        size(10).
                        colorResId(R.color.gray_bg).
                        build()
        );
        mCarpoolListAdapter.setEnableLoadMore(true);
        mCarpoolListAdapter.setOnLoadMoreListener(() -> {
            // The check is posted to the RecyclerView so it runs after the current callback
            // returns. Example: with TOTAL_COUNTER 25 and 20 items loaded, the next page is
            // requested; once 25 items are held, the adapter is told there is no more.
            mRecyclerView.post(() -> {
                if( mCarpoolListAdapter.getItemCount() >= TOTAL_COUNTER){
                    mCarpoolListAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    requestData(mPageIndex);
                }
            });
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, and that entry's id is handed to the details
                // screen.
                CarpoolDetailsActivity.launch(mContext, mCarpoolListAdapter.getItem(position).getId());
            }
        });
        mRecyclerView.setAdapter(mCarpoolListAdapter);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Areas from initArea, converted to CityInfo and passed to the area picker.
     */
    ArrayList<CityInfo> mCityInfoList = new ArrayList<>();



    void initArea() {

        String url = String.format(
                "https://api.carpool-service.example/api?akey=YOUR_APP_ID&skey=YOUR_API_KEY&method=%s",
                "si.carpool.area");
        OkHttpUtils.get(url)
                .execute(new OneRequestCallBack<CarpoolAreaResponse>(mContext) {
                    @Override
                    public void onSuccess(CarpoolAreaResponse carpoolAreaResponse) {
                        // Clearing first keeps a repeated success from duplicating entries.
                        mCityInfoList.clear();
                        for (AreaInfo areaInfo : carpoolAreaResponse.getBody().getStartarea()) {
                            CityInfo info = new CityInfo();
                            info.setId(areaInfo.getAreaid());
                            info.setAreaname(areaInfo.getAreaname());
                            info.setIsdefault(areaInfo.isdefault());
                            mCityInfoList.add(info);
                        }
                        String curCityName = getCityName();

                        // The loop stops at the first area whose name equals the current city
                        // name; until then it keeps the last default-flagged area and the area
                        // named 全国, and areas after a match are never scanned.
                        for (int i=0 ;i < carpoolAreaResponse.getBody().getStartarea().size(); i++)
                        {
                            AreaInfo cityInfo = carpoolAreaResponse.getBody().getStartarea().get(i);
                            if(curCityName.equals(cityInfo.getAreaname())) {
                                curCity = cityInfo.getAreaname();
                                break;
                            } else{
                                if( cityInfo.isdefault())
                                    defaultCity = cityInfo.getAreaname();
                                else if ("全国".equals(cityInfo.getAreaname())) {
                                    allCity = cityInfo.getAreaname();
                                }
                            }
                        }

                        // Label priority is the matched city, then the default area, then 全国, then
                        // the first area in the response, so the response is expected to hold at
                        // least one area.
                        if(!TextUtils.isEmpty(curCity))
                            mTextViewCity.setText(curCity);
                        else if (!TextUtils.isEmpty(defaultCity))
                            mTextViewCity.setText(defaultCity);
                        else if (!TextUtils.isEmpty(allCity))
                            mTextViewCity.setText(allCity);
                        else
                            mTextViewCity.setText(carpoolAreaResponse.getBody().getStartarea().get(0).getAreaname());
                        mPageIndex = 1;
                        requestData(mPageIndex);

                    }
                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                        // No list request follows; the spinner stops so a pull can start one.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Area names chosen by initArea; they stay empty until it succeeds and are not reset between
     * calls.
     */
    String curCity = "";
    String defaultCity = "";
    String allCity = "";
    private String mSearchKey;

    /**
     * Sends a JSON POST built from the current UI state: the city label as area, the search box
     * text as key, the device id, the page number and empty start and end dates.
     */
    void requestData(final int pageIndex) {

        CarPoolRequest bodyRequest = new CarPoolRequest();
        bodyRequest.setImei(Common.getDeviceId(mContext));
        bodyRequest.setPageIndex(pageIndex);
        bodyRequest.setMethod("si.carpool.list");
        bodyRequest.setAreaName(mTextViewCity.getText().toString());
        bodyRequest.setStartDate("");
        bodyRequest.setEndDate("");
        bodyRequest.setSearchKey(mEditSearch.getText().toString());
        String bodyContent = JsonUtils.obj2Json(bodyRequest);
        OkHttpUtils.post("https://api.carpool-service.example/api")
                .upJson(bodyContent)
                .execute(new OneRequestCallBack<CarpoolResponse>(mContext) {
                    @Override
                    public void onSuccess(CarpoolResponse carpoolResponse) {
                        // Only page 1 updates TOTAL_COUNTER and stops the refresh spinner; later
                        // pages append and finish the load-more state.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = carpoolResponse.getBody().getRecordcount();
                            mCarpoolListAdapter.setNewData(carpoolResponse.getBody().getCarpoolcollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCarpoolListAdapter.addData(carpoolResponse.getBody().getCarpoolcollection());
                            mCarpoolListAdapter.loadMoreComplete();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        // Clears both the refresh spinner and the load-more state, because a
                        // failure can come from either path; a failed later page is asked for again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCarpoolListAdapter.loadMoreComplete();
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

}
