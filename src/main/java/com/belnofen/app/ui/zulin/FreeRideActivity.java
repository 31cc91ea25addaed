/*
 * Lists rental cars with a fixed RentType of 3, page by page, filtered by city, pickup and return
 * dates, car type and gearbox. initViews sets up the filter map, the default dates and the drawer
 * list. It then resolves the city from the cached area list, which sends the first request, and
 * only then builds the list adapter, which the request callback uses. Filter values are kept in
 * fields and the date TextViews, and loadData reads them when each request is built. Every filter
 * change resets mPageIndex to 1 and reloads, so page 1 replaces the list while later pages append
 * to it.
 */
package com.belnofen.app.ui.zulin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.RentCarListResult;
import com.belnofen.app.bean.response.CommonSearchAreaResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.AreaListActivity;
import com.belnofen.app.ui.zulin.adapter.FreeRideAdapter;
import com.belnofen.app.ui.zulin.adapter.MyExpandableListAdapter;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.constants.Constants;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 特价返空车
 */

public class FreeRideActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.expandableList)
    ExpandableListView expandableList;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.tvTakeTime)
    TextView tvTakeTime;
    @BindView(R.id.tvReturnTime)
    TextView tvReturnTime;
    @BindView(R.id.tvCity)
    TextView mTextViewCity;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    FreeRideAdapter mFreeRideAdapter;

    MyExpandableListAdapter adapter;

    OptionsPickerView pvOptions1;
    OptionsPickerView pvOptions2;

    /**
     * One-based page counter. New queries reset it to 1, load-more increments it, and a failed
     * later page steps it back.
     */
    private int mPageIndex = 1;
    /**
     * Gearbox code sent as GearBoxType: "0" for 全部, "1" for 手动档, "2" for 自动档, as mapped in
     * onSureClick.
     */
    private String GearBoxType = "0";
    /**
     * Car type code from onSureClick: "0" for 全部 and "1" to "3" for 自行式A to C.
     */
    private String CarType = "0";
    /**
     * City id for the request, set by getAreaList at startup and by onActivityResult after a city
     * is picked.
     */
    private String AreaId = "0";
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Total record count from the last page-1 response; load-more stops once the adapter holds
     * this many items.
     */
    private int TOTAL_COUNTER = 0;

    /**
     * Overwritten in initViews with the search_key extra, which is null when the activity is
     * started through launch(Context).
     */
    private String mSearchKey = "";
    /**
     * Drawer selection state keyed "<child label>_<group index>", true when that option is chosen.
     */
    private HashMap<String, Boolean> statusHashMap;

    /**
     * Seeds every option as unchecked, e.g. child 手动档 in group 1 becomes key "手动档_1" -> false. It
     * must run before initData, which hands this map to the expandable adapter.
     */
    private void initFilterData () {
        statusHashMap = new HashMap<>();
        for (int i=0; i<Constants.RENT_CHILDREN.length; i++){
            for (int j=0; j<Constants.RENT_CHILDREN[i].length; j++)
                statusHashMap.put(Constants.RENT_CHILDREN[i][j] + "_" + i, false);
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FreeRideActivity.class));
    }

    /**
     * Carries a search key that loadData sends as SearchKey.
     */
    public static void launch(Context context, String searchKey) {
        Intent it = new Intent(context, FreeRideActivity.class);
        it.putExtra("search_key", searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_ride;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "特价返空车");
        mSearchKey = getIntent().getStringExtra("search_key");
        // The filter map must exist before initData builds the drawer adapter. getAreaList sends
        // the first request before initAdapter runs, and initAdapter creates the adapter that the
        // request callback fills.
        initFilterData();
        initData();
        getAreaList();
        initAdapter();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        // The toolbar filter icon toggles the right-hand filter drawer open or closed.
        if (item.getItemId() == R.id.menu_msg) {
            if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
            } else {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the filter icon under the same id that onRightBtnClick checks.
        menu.add(0, R.id.menu_msg, 0, "")
                .setIcon(R.mipmap.ic_zulin_choose)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Defaults pickup to today and return to two days later, both in yyyy-MM-dd form, then wires
     * the drawer, the pickup picker and the refresh spinner.
     */
    void initData() {
        tvTakeTime.setText(mFormatter.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendar.DATE,2);
        tvReturnTime.setText(mFormatter.format(calendar.getTime()));

        adapter = new MyExpandableListAdapter(mContext, statusHashMap, Constants.RENT_GROUPS, Constants.RENT_CHILDREN);
        expandableList.setAdapter(adapter);
        // Every group starts expanded, and the group click listener below consumes group clicks so
        // groups cannot be collapsed.
        for (int i=0; i<adapter.getGroupCount(); i++)
            expandableList.expandGroup(i);
        // For each child of the clicked group, the listener fetches a fresh child view from the
        // adapter, toggles its checkbox and reads its label.
        expandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            int childSum = adapter.getChildrenCount(groupPosition);
            for (int k = 0; k < childSum; k++) {
                boolean isLast = false;
                if (k == childSum - 1)
                    isLast = true;
                CheckBox cBox = (CheckBox) adapter.getChildView(groupPosition,k, isLast, null, null).findViewById(R.id.cbChild);
                cBox.toggle();
                boolean itemIsCheck = cBox.isChecked();
                TextView tView = (TextView) adapter.getChildView(groupPosition, k, isLast, null, null).findViewById(R.id.tvChild);
                String childName = tView.getText().toString();
                // Only the clicked child keeps its toggled state; every other child in the group
                // is stored as false, so each group behaves as a single choice.
                if (groupPosition == groupPosition && k == childPosition)
                    statusHashMap.put(childName + "_" + groupPosition, itemIsCheck);
                else
                    statusHashMap.put(childName + "_" + groupPosition, false);
                // The adapter redraws its rows from statusHashMap, the state written just above.
                adapter.notifyDataSetChanged();
            }
            // Returning true marks the click as handled.
            return true;
        });

        expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        pvOptions1 = Common.initPickerView1(mContext);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until loadData's page-1 success or any failure clears it.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @OnClick(R.id.tvCity)
    void chooseCity() {
        // Cached area list JSON, the same source getAreaList reads.
        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        // With no cached list there is nothing to choose from, as getAreaList reports.
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
            return;
        }
        CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);
        List<CityInfo> cityList = response.getBody().getOr_city();
        ArrayList<CityInfo> arrayList = new ArrayList<>();
        arrayList.addAll(cityList);
        // Copies the cities into an ArrayList for AreaListActivity; the chosen city comes back
        // through onActivityResult.
        AreaListActivity.launch(mContext, arrayList);
    }

    /**
     * Picks the starting city from the cached list, trying in order an exact match, the default
     * city, the 全国 entry and finally the first dr_city entry. It then loads page 1, but only when
     * the cache is present.
     */
    public void getAreaList() {

        int curCityId = -1;
        String curCity = "";

        int defaultCityId = -1;
        String defaultCity = "";

        int allCityId = -1;
        String allCity = "";

        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
        } else {
            CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);
            String areaid = getIntent().getStringExtra("area_id");
            // With an area_id extra, cities are matched by id; otherwise they are matched by the
            // name getCityName returns. The scan stops at the first match.
            if (!TextUtils.isEmpty(areaid)) {
                for (int i=0;i<response.getBody().getOr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getOr_city().get(i);
                    if (areaid.equals(String.valueOf(cityInfo.getId()))){
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    } else {
                        // In this branch the 全国 check is skipped for a city flagged as default;
                        // the name-matching branch checks both conditions independently.
                        if (cityInfo.isdefault()){
                            defaultCityId = cityInfo.getId();
                            defaultCity = cityInfo.getAreaname();
                        } else if ("全国".equals(cityInfo.getAreaname())) {
                            allCityId = cityInfo.getId();
                            allCity = cityInfo.getAreaname();
                        }
                    }
                }
            } else {
                String cityName = getCityName();
                for (int i=0;i<response.getBody().getOr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getOr_city().get(i);
                    if (cityName.equals(cityInfo.getAreaname())) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    } else {
                        if (cityInfo.isdefault()){
                            defaultCityId = cityInfo.getId();
                            defaultCity = cityInfo.getAreaname();
                        }
                        if ("全国".equals(cityInfo.getAreaname())) {
                            allCityId = cityInfo.getId();
                            allCity = cityInfo.getAreaname();
                        }
                    }
                }
            }
            // For example, if no id matches but a default city was seen, that default fills
            // AreaId. A later default overwrites an earlier one during the scan.
            if (curCityId>=0){
                mTextViewCity.setText(curCity);
                AreaId = String.valueOf(curCityId);
            } else if (defaultCityId>=0) {
                mTextViewCity.setText(defaultCity);
                AreaId = String.valueOf(defaultCityId);
            }
            else if (allCityId>=0) {
                mTextViewCity.setText(allCity);
                AreaId = String.valueOf(allCityId);
            }
            else {
                // This last fallback reads dr_city rather than or_city.
                mTextViewCity.setText(response.getBody().getDr_city().get(0).getAreaname());
                AreaId = String.valueOf(response.getBody().getDr_city().get(0).getId());
            }
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }

    void initAdapter() {
        mFreeRideAdapter = new FreeRideAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext).build());
        mFreeRideAdapter.setEnableLoadMore(true);
        // With 25 records and 10 per page, load-more fetches pages 2 and 3. After 25 items it
        // calls loadMoreEnd instead of requesting page 4.
        mFreeRideAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (mFreeRideAdapter.getItemCount() >= TOTAL_COUNTER) {
                mFreeRideAdapter.loadMoreEnd();
            } else {
                mPageIndex++;
                loadData(mPageIndex);
            }
        }));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped car, passing the dates currently shown
                // so they carry over.
                ZulinDetailsActivity.launch(mContext, String.valueOf(mFreeRideAdapter.getItem(position).getId()), tvTakeTime.getText().toString(), tvReturnTime.getText().toString());
            }
        });
        mRecyclerView.setAdapter(mFreeRideAdapter);
    }

    /**
     * Builds the JSON request from the current filter fields and fills the list from the response.
     * pageIndex decides whether the result replaces the rows or is appended to them.
     */
    private void loadData(int pageIndex) {

        // Without a location fix, Lat and Lng are sent as empty strings.
        BDLocation location = getLocation();

        Map<String, String> map = new HashMap<>();
        map.put("PageIndex", String.valueOf(pageIndex));
        // Page size is fixed at 10, which the load-more arithmetic in initAdapter depends on.
        map.put("PageSize", "10");
        map.put("SearchKey", mSearchKey);
        map.put("RentType", "3");
        map.put("GearBoxType", GearBoxType);
        map.put("CarType", CarType);
        map.put("AreaId", AreaId);
        map.put("GetTime", tvTakeTime.getText().toString());
        map.put("SendTime", tvReturnTime.getText().toString());
        map.put("Lat", location==null?"":String.valueOf(location.getLatitude()));
        map.put("Lng", location==null?"":String.valueOf(location.getLongitude()));

        OkHttpUtils
                .post(String.format("https://api.rental.example/api?akey=2&skey=YOUR_SKEY&method=%s", "si.rentcar.list"))
                .upJson(JsonUtils.obj2Json(map))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<RentCarListResult>(mContext) {
                    @Override
                    public void onSuccess(RentCarListResult t) {
                        // Only page 1 updates TOTAL_COUNTER and stops the refresh spinner; later
                        // pages append and release the load-more footer.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = t.getBody().getRecordcount();
                            mFreeRideAdapter.setNewData(t.getBody().getRentcollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mFreeRideAdapter.addData(t.getBody().getRentcollection());
                            mFreeRideAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                        // Clears the pull-to-refresh spinner on any failed page; load-more may ask
                        // for a failed later page again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Releases the load-more loading state so the footer can trigger again.
                        mFreeRideAdapter.loadMoreComplete();
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                    }
                });
    }

    @OnClick(R.id.tvTakeTime) // 选择取车时间
    void takeTime() {
        // The pickup picker is rebuilt on each click before it is shown.
        pvOptions1 = Common.initPickerView1(mContext);
        showChooseDate(0);
    }

    @OnClick(R.id.tvReturnTime) // 选择还车时间
    void returnTime() {
        // The return picker's options are built from the pickup date currently shown.
        pvOptions2 = Common.initPickerView2(tvTakeTime.getText().toString(), mContext);
        showChooseDate(1);
    }

    /**
     * Picking a pickup date rebuilds the return picker for that date and opens it after 500 ms. No
     * reload happens here; it waits for the return choice.
     */
    OptionsPickerView.OnOptionsSelectListener takeOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            //返回的分别是三个级别的选中位置
            String tx = Common.options1Values.get(options1);
            tvTakeTime.setText(tx);
            pvOptions2 = Common.initPickerView2(tx, mContext);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showChooseDate(1);
                }
            }, 500);
        }
    };
    /**
     * Only a return-date choice triggers a reload, so a new pickup date takes effect once the
     * return date is picked.
     */
    OptionsPickerView.OnOptionsSelectListener returnOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            //返回的分别是三个级别的选中位置
            String tx = Common.options2Values.get(options1);
            tvReturnTime.setText(tx);
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    };

    /**
     * 0 opens the pickup picker and 1 the return picker; any other value does nothing.
     */
    void showChooseDate(int i) {
        if (i == 0) {
            pvOptions1.setTitle("选择取车时间");
            pvOptions1.setOnoptionsSelectListener(takeOptionListener);
            pvOptions1.show();
        } else if (i == 1) {
            pvOptions2.setTitle("选择还车时间");
            pvOptions2.setOnoptionsSelectListener(returnOptionListener);
            pvOptions2.show();
        }
    }

    @OnClick(R.id.btnCancel)
    void onCancelClick() {
        drawer_layout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Turns checked drawer options into request codes, e.g. key "自动档_1" -> GearBoxType "2". A
     * group with no checked entry keeps its previous code. The key is split on "_", so group 0
     * sets CarType and group 1 sets GearBoxType.
     */
    @OnClick(R.id.btnSure)
    void onSureClick() {
        drawer_layout.closeDrawer(Gravity.RIGHT);
        Iterator<Map.Entry<String, Boolean>> iter = statusHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            String key = entry.getKey();
            boolean val = entry.getValue();
            if (val) {
                String[] keyArray = key.split("_");
                String name = keyArray[0]; String group_id = keyArray[1];
                if ("0".equals(group_id)) {
                    switch (name) {
                        case "全部":
                            CarType = "0";
                            break;
                        case "自行式A":
                            CarType = "1";
                            break;
                        case "自行式B":
                            CarType = "2";
                            break;
                        case "自行式C":
                            CarType = "3";
                            break;
                    }
                } else if ("1".equals(group_id)) {
                    switch (name) {
                        case "全部":
                            GearBoxType = "0";
                            break;
                        case "手动档":
                            GearBoxType = "1";
                            break;
                        case "自动档":
                            GearBoxType = "2";
                            break;
                    }
                }
            }
        }
        mPageIndex = 1;
        loadData(mPageIndex);
        // Shows the spinner for this query; loadData's page-1 success or failure clears it.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, so the response replaces the list and resets
        // TOTAL_COUNTER.
        mPageIndex = 1;
        loadData(mPageIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries the chosen city. A missing ID extra becomes AreaId
        // "0".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("CITY");
            AreaId = String.valueOf(data.getIntExtra("ID", 0));
            mTextViewCity.setText(city);
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }
}
