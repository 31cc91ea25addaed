/*
 * Shows a paged list of rental cars, filtered by city, pick-up and return dates and by car type
 * and gearbox chosen in a right-hand drawer, and opens a car's detail page on tap. initViews
 * builds the filter state, default dates, the expandable filter list and the list adapter, then
 * getAreaList picks a city from the cached area list and requests the first page. Choosing a city,
 * choosing a return date, confirming the drawer and pulling to refresh each reset mPageIndex to 1
 * and call loadData. AreaId, CarType, GearBoxType and the two date labels are shared state that
 * loadData reads on every request. The request callback replaces the list for page 1 and appends
 * for later pages.
 */
package com.belnofen.app.ui.zulin;

import android.app.Activity;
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
import com.belnofen.app.ui.zulin.adapter.MyExpandableListAdapter;
import com.belnofen.app.ui.zulin.adapter.SpecialAdapter;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.constants.Constants;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 专车租赁
 */
public class SpecialCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvCity)
    TextView mTextViewCity;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTakeTime)
    TextView tvTakeTime;
    @BindView(R.id.tvReturnTime)
    TextView tvReturnTime;
    MyExpandableListAdapter adapter;
    @BindView(R.id.expandableList)
    ExpandableListView expandableList;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    SpecialAdapter mSpecialAdapter;

    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Page currently requested; 1 means a fresh list, and larger values come only from load-more.
     */
    private int mPageIndex = 1;

    private String GearBoxType = "0";//档位类型：0 不限 1 手动档 2 自动档
    private String CarType = "0";//自行式分类：0 全部 1 自行式A 2 自行式B 3 自行式C
    private String AreaId = "0";//城市id
    /**
     * Total record count reported with page 1, compared against the loaded item count to decide
     * when load-more ends.
     */
    private int TOTAL_COUNTER = 0;
    private String mSearchKey = "";


    /**
     * Drawer selection state keyed "optionName_groupIndex", e.g. "自动档_1"; the value says whether
     * that option is ticked.
     */
    private HashMap<String, Boolean> statusHashMap;
    /**
     * Seeds every option in every group as unticked, so onSureClick sees a key for each option.
     */
    private void initFilterData(){
        statusHashMap = new HashMap<>();
        for (int i = 0; i < Constants.RENT_CHILDREN.length; i++) {
            for (int child = 0; child < Constants.RENT_CHILDREN[i].length; child++) {
                statusHashMap.put(Constants.RENT_CHILDREN[i][child] + "_" + i, false);
            }
        }
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, SpecialCarActivity.class));
    }
    /**
     * The key is read in initViews and sent as SearchKey; the plain launch leaves it unset.
     */
    public static void launch(Context context,String searchKey){
        Intent it = new Intent(context, SpecialCarActivity.class);
        it.putExtra("search_key",searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_car;
    }

    /**
     * Order matters: the filter map must exist before initData hands it to the expandable adapter,
     * and mSpecialAdapter must exist before getAreaList triggers loadData, whose callback fills
     * it.
     */
    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "专车租赁");

        mSearchKey = getIntent().getStringExtra("search_key");

        initFilterData();
        initData();
        initAdapter();

        getAreaList();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    /**
     * The filter menu item toggles the right-hand drawer: it closes it if open and opens it
     * otherwise.
     */
    @Override
    protected void onRightBtnClick(MenuItem item) {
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
        menu.add(0, R.id.menu_msg, 0, "").setIcon(R.mipmap.ic_zulin_choose).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pick-up defaults to today and return to two days later, e.g. day N gives day N+2, both
     * formatted yyyy-MM-dd.
     */
    void initData() {
        tvTakeTime.setText(mFormatter.format(new Date()));
        Calendar   calendar   =   Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,2);
        tvReturnTime.setText( mFormatter.format(calendar.getTime()));

         adapter = new MyExpandableListAdapter(mContext, statusHashMap, Constants.RENT_GROUPS,
                Constants.RENT_CHILDREN);
        expandableList.setAdapter(adapter);
        // All groups start expanded; the group click listener below keeps them that way.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }

        // Makes each group single-choice: the clicked child gets its toggled state, every other
        // child in the group is set to false.
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                int childSum = adapter.getChildrenCount(groupPosition);
                for (int k = 0; k < childSum; k++) {
                    boolean isLast = false;
                    if (k == childSum - 1) {
                        isLast = true;
                    }
                    CheckBox cBox = (CheckBox) adapter.getChildView(groupPosition, k, isLast, null, null)
                            .findViewById(R.id.cbChild);
                    cBox.toggle();
                    boolean itemIsCheck = cBox.isChecked();
                    TextView tView = (TextView) adapter.getChildView(groupPosition, k, isLast, null, null)
                            .findViewById(R.id.tvChild);
                    String childName = tView.getText().toString();

                    // The first condition always holds, so only k decides between the clicked
                    // child and the rest.
                    if (groupPosition == groupPosition && k == childPosition) {
                        statusHashMap.put(childName + "_" + groupPosition, itemIsCheck);
                    } else {
                        statusHashMap.put(childName + "_" + groupPosition, false);
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // Returning true consumes group clicks, so the list does not collapse or expand a group on
        // tap.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });


       pvOptions1 = Common.initPickerView1(mContext);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first loadData callback, success or failure, turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @OnClick(R.id.tvCity)
    void chooseCity() {
        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        // With no cached list there is nothing to choose from, as getAreaList reports.
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
            return;
        }
        CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);

        // Only vr_city is offered for manual choice; dr_city is used solely as getAreaList's last
        // fallback.
        List<CityInfo> cityList = response.getBody().getVr_city();
        ArrayList<CityInfo> arrayList = new ArrayList<CityInfo>();
        arrayList.addAll(cityList);

        AreaListActivity.launch(mContext, arrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The area list returns the chosen name under "CITY" and id under "ID"; a missing id
        // becomes 0.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("CITY");
            AreaId = String.valueOf(data.getIntExtra("ID", 0));
            mTextViewCity.setText(city);

            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }

    /**
     * Picks the start city in priority order: the city matching the "area_id" extra (or, without
     * it, the located city name), then the city flagged default, then the one named "全国", then the
     * first dr_city entry. Only a found city triggers the first page load; an empty cache only
     * shows a message.
     */
    public void getAreaList(){
        int curCityId = -1;
        String curCity = "";
        int defaultCityId = -1;
        String defaultCity = "";
        int allCityId = -1;
        String allCity = "";
        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
        }else {
            CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);
            String areaid = getIntent().getStringExtra("area_id");
            String cityName;
            if (!TextUtils.isEmpty(areaid)){
                // The loop stops at the first match, so default and "全国" are recorded only from
                // entries before it; they matter only when no match exists. With several default
                // entries, the last one seen wins.
                for (int i = 0; i < response.getBody().getVr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getVr_city().get(i);
                    if (areaid.equals(String.valueOf(cityInfo.getId()))) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    } else {
                        if (cityInfo.isdefault()) {
                            defaultCityId = cityInfo.getId();
                            defaultCity = cityInfo.getAreaname();
                        }else if ("全国".equals(cityInfo.getAreaname())){
                            allCityId = cityInfo.getId();
                            allCity = cityInfo.getAreaname();
                        }
                    }
                }
            }else {
                // Without an area id the city is matched by exact name against the located city.
                cityName = getCityName();
                for (int i = 0; i < response.getBody().getVr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getVr_city().get(i);
                    if (cityName.equals(cityInfo.getAreaname())) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    } else {
                        if (cityInfo.isdefault()) {
                            defaultCityId = cityInfo.getId();
                            defaultCity = cityInfo.getAreaname();
                        }else if ("全国".equals(cityInfo.getAreaname())){
                            allCityId = cityInfo.getId();
                            allCity = cityInfo.getAreaname();
                        }
                    }
                }
            }

            if (curCityId >= 0) {
                mTextViewCity.setText(curCity);
                AreaId = String.valueOf(curCityId);
            }else if (defaultCityId >= 0) {
                mTextViewCity.setText(defaultCity);
                AreaId = String.valueOf(defaultCityId);
            } else if (allCityId >= 0) {
                mTextViewCity.setText(allCity);
                AreaId = String.valueOf(allCityId);
            } else {
                mTextViewCity.setText(response.getBody().getDr_city().get(0).getAreaname());
                AreaId = String.valueOf(response.getBody().getDr_city().get(0).getId());
            }

            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }

    OptionsPickerView pvOptions1;
    OptionsPickerView pvOptions2;


    /**
     * Each tap rebuilds the picker before showing it.
     */
    @OnClick(R.id.tvTakeTime)
    void takeTime() {
       pvOptions1 = Common.initPickerView1(mContext);
        showChooseDate(0);
    }
    @OnClick(R.id.tvReturnTime)
    void returnTime() {
         // The return picker is built from the current pick-up text, so its choices depend on the
         // pick-up date.
         pvOptions2 = Common.initPickerView2(tvTakeTime.getText().toString(), mContext);
        showChooseDate(1);
    }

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

    OptionsPickerView.OnOptionsSelectListener takeOptionListener = new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            String tx = Common.options1Values.get(options1);
            tvTakeTime.setText(tx);

            pvOptions2 = Common.initPickerView2(tx, mContext);
            // After a pick-up date is chosen the return picker opens automatically half a second
            // later; the list reloads only once a return date is picked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showChooseDate(1);
                }
            }, 500);
        }
    };
    OptionsPickerView.OnOptionsSelectListener returnOptionListener = new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            String tx = Common.options2Values.get(options1);
            tvReturnTime.setText(tx);

            mPageIndex = 1;
            loadData(mPageIndex);
        }
    };


    /**
     * Load-more is deferred with post so the check and next request run after the current layout
     * pass.
     */
    void initAdapter() {
        mSpecialAdapter = new SpecialAdapter(null);
        mSpecialAdapter.setEnableLoadMore(true);
        mSpecialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. 23 records: after pages 1 and 2 there are 20 items, so page 3 is
                        // requested; at 23 items load-more ends.
                        if (mSpecialAdapter.getItemCount() >= TOTAL_COUNTER) {
                            mSpecialAdapter.loadMoreEnd();
                        } else {
                            mPageIndex++;
                            loadData(mPageIndex);
                        }
                    }
                });
            }
        });


        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSpecialAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both dates must parse as yyyy-MM-dd before the detail page opens. If both fail,
                // the second assignment wins and the return-date message is shown.
                int error = 0;
                try {
                    mFormatter.parse(tvTakeTime.getText().toString());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    error = -1;
                }
                try {
                    mFormatter.parse(tvReturnTime.getText().toString());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    error = -2;
                }

                if (error == -1){
                    Msg.showTextShort(mContext,"请选择取车时间");
                }else if (error == -2) {
                    Msg.showTextShort(mContext,"请选择还车时间");
                }else {
                    ZulinDetailsActivity.launch(mContext, String.valueOf(mSpecialAdapter.getItem(position).getId())
                            , tvTakeTime.getText().toString(), tvReturnTime.getText().toString());
                }

            }
        });

    }

    /**
     * Builds the search body from the shared filter fields and posts it as JSON; location is sent
     * as empty strings when unavailable.
     */
    private void loadData(final int pageIndex) {

        BDLocation location = getLocation();


        Map<String, String> map = new HashMap<String, String>();
        map.put("PageIndex", String.valueOf(pageIndex));
        // Page size is fixed at 10, which the load-more count check relies on.
        map.put("PageSize", "10");
        map.put("SearchKey", mSearchKey);
        map.put("RentType", "2");
        map.put("GearBoxType", GearBoxType);
        map.put("CarType", CarType);
        map.put("SortType", "0");
        map.put("AreaId", AreaId);//城市id
        map.put("BestCount", "0");
        map.put("GetTime", tvTakeTime.getText().toString());
        map.put("SendTime", tvReturnTime.getText().toString());
        map.put("Sort", "0");
        map.put("Lat", location == null ? "" : String.valueOf(location.getLatitude()));
        map.put("Lng", location == null ? "" : String.valueOf(location.getLongitude()));

        // Each page has its own cache key; page 1 may show cached data before the network answer,
        // later pages always go to the network.
        OkHttpUtils.post(String.format("https://api.app-service.example/api?akey=2&skey=YOUR_SKEY&method=%s", "si.rentcar.list"))
                .cacheKey("si.rentcar.list2" + pageIndex)
                .cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .upJson(JsonUtils.obj2Json(map))
                .execute(new OneRequestCallBack<RentCarListResult>(mContext) {
                    @Override
                    public void onSuccess(RentCarListResult t) {
                        // Only page 1 updates the total and replaces the list; later pages append
                        // and release the load-more footer.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = t.getBody().getRecordcount();
                            mSpecialAdapter.setNewData(t.getBody().getRentcollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mSpecialAdapter.addData(t.getBody().getRentcollection());
                            mSpecialAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(final String error) {
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick(R.id.btnCancel)
    void onCancelClick(){
        drawer_layout.closeDrawer(Gravity.RIGHT);
    }
    /**
     * Rebuilds CarType and GearBoxType from the ticked options, then reloads page 1.
     */
    @OnClick(R.id.btnSure)
    void onSureClick(){
        drawer_layout.closeDrawer(Gravity.RIGHT);

        final int[] num = {0,0};
        Iterator<Map.Entry<String, Boolean>> iter = statusHashMap
                .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            String key = entry.getKey();
            boolean val = entry.getValue();

            if (val) {
                // The key splits into option name and group index; group 0 sets CarType and group
                // 1 sets GearBoxType, e.g. "自行式B_0" gives CarType "2".
                String[] keyArray = key.split("_");
                final String name = keyArray[0];
                final String group_id = keyArray[1]; // 分组id

                if ("0".equals(group_id)) {
                    num[0] +=1;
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
                }

                if ("1".equals(group_id)) {
                    num[1] +=1;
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

        // A group with nothing ticked falls back to "0", meaning no restriction.
        if (num[0]==0){
            CarType = "0";
        }
        if (num[1]==0){
            GearBoxType = "0";
        }

        mPageIndex = 1;
        loadData(mPageIndex);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Pull to refresh restarts from page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData(mPageIndex);
    }
}
