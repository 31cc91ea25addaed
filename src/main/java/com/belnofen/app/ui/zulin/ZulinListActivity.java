/*
 * Shows a paged, pull-to-refresh list of self-drive rental cars from a remote list endpoint,
 * narrowed by city, pickup and return dates, and a right-hand drawer of car-type and gearbox
 * options. initViews builds the filter map, the list adapter and the default dates, then
 * getAreaList picks a city from the cached area list and sends the first loadData. A city result,
 * a return-date pick, a drawer confirm or a swipe refresh resets mPageIndex to 1 and reloads,
 * while load-more raises it until the adapter holds TOTAL_COUNTER items. AreaId, CarType,
 * GearBoxType and the two date TextViews are the shared state that loadData copies into each
 * request.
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
import com.belnofen.app.ui.zulin.adapter.MyExpandableListAdapter;
import com.belnofen.app.ui.zulin.adapter.ZulinAdapter;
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
 * 自驾租赁-列表
 */

public class ZulinListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.zulinRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tvCity)
    TextView mTextViewCity;

    /**
     * One-based page number sent as PageIndex; fresh searches reset it to 1 and the load-more
     * callback increments it.
     */
    private int mPageIndex = 1;
    /**
     * Sent as Sort with every request; nothing in this class assigns it, so it stays 0.
     */
    private int SORT = 0;
    /**
     * Same pattern formats the default dates and validates the chosen ones before a details screen
     * opens.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private String GearBoxType = "0";//变速箱类型 0.全部 1.手动档 2.自动档
    private String CarType = "0";//车型 0.全部 1.自行式A 2.自行式B 3.自行式C
    /**
     * Stays "0" until getAreaList or a city choice sets it to a city id.
     */
    private String AreaId = "0";
    /**
     * Record count from the latest page-1 response; load-more stops once the adapter's count
     * reaches it.
     */
    int TOTAL_COUNTER = 0;
    /**
     * Replaced in initViews by the "search_key" extra, which is null when the no-key launch
     * overload was used.
     */
    private String mSearchKey = "";

    ZulinAdapter mZulinAdapter;

    public static void launch(Context context) {
        Intent it = new Intent(context, ZulinListActivity.class);
        context.startActivity(it);
    }

    /**
     * The key is read back in initViews and sent as SearchKey.
     */
    public static void launch(Context context, String searchKey) {
        Intent it = new Intent(context, ZulinListActivity.class);
        it.putExtra("search_key", searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "自驾租赁");
        mSearchKey = getIntent().getStringExtra("search_key");
        // The spinner stays on until the first response or failure turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Order matters: initData builds its adapter from the map made here, loadData needs
        // mZulinAdapter from initAdapter and the dates set by initData, and getAreaList is what
        // sends the first request.
        initFilterData();
        initAdapter();
        initData();
        getAreaList();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        // The menu item added in onCreateOptionsMenu toggles the right-hand filter drawer.
        if (item.getItemId() == R.id.menu_msg) {
            if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
            } else {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @OnClick(R.id.tvCity)
    void chooseCity() {
        // Reads the same cached JSON that getAreaList uses.
        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        // With no cached list there is nothing to choose from, as getAreaList reports.
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
            return;
        }
        // The city list is copied into an ArrayList because launch takes that type; the choice
        // comes back through onActivityResult with request code 1.
        CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);
        List<CityInfo> cityList = response.getBody().getDr_city();
        ArrayList<CityInfo> arrayList = new ArrayList<>();
        arrayList.addAll(cityList);
        AreaListActivity.launch(mContext, arrayList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_msg, 0, "").setIcon(R.mipmap.ic_zulin_choose).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Builds one false entry per filter option keyed "name_groupIndex", for example "手动档_1";
     * onSureClick splits these keys, reading group 0 as car type and group 1 as gearbox.
     */
    void initFilterData() {
        statusHashMap = new HashMap<String, Boolean>();
        for (int i = 0; i < Constants.RENT_CHILDREN.length; i++) {
            for (int a = 0; a < Constants.RENT_CHILDREN[i].length; a++) {
                //子项名称_分组下标
                statusHashMap.put(Constants.RENT_CHILDREN[i][a] + "_" + i, false);
            }
        }
    }

    @BindView(R.id.tvTakeTime)
    TextView tvTakeTime;//取车时间
    @BindView(R.id.tvReturnTime)
    TextView tvReturnTime;//还车时间

    void initData() {
        // Pickup defaults to today and return to two days later, for example the 10th and the 12th
        // of a month.
        tvTakeTime.setText(mFormatter.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        tvReturnTime.setText(mFormatter.format(calendar.getTime()));

        // The adapter gets the same statusHashMap, so map changes appear after
        // notifyDataSetChanged.
        adapter = new MyExpandableListAdapter(mContext, statusHashMap, Constants.RENT_GROUPS, Constants.RENT_CHILDREN);
        expandableList.setAdapter(adapter);
        // Every group is expanded here, and the group listener below consumes clicks so none can
        // collapse.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
        //给列表的子元素添加事件监听
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Builds a fresh child view for each option in the clicked group and toggles its
                // box; only the clicked option stores that flipped value, every other option in
                // the group is stored false, so each group has at most one true entry and a second
                // click can clear it.
                int childSum = adapter.getChildrenCount(groupPosition);
                //遍历该组下的所有子元素，点击项记录切换后的选择状态，其余子元素设为未选中
                for (int k = 0; k < childSum; k++) {
                    boolean isLast = false;
                    if (k == childSum - 1) {
                        isLast = true;
                    }
                    //在切换到该条目时改变CheckBox的选择状态，因为adapter的getChildView方法是在初次显示或调用notifyDatasetChanged()时才执行
                    //设置时需要先获取CheckBox此时的选择状态
                    CheckBox cBox = (CheckBox) adapter.getChildView(groupPosition, k, isLast,
                            null, null).findViewById(R.id.cbChild);
                    //获得该CheckBox此时的选择状态
                    cBox.toggle();
                    boolean itemIsCheck = cBox.isChecked();
                    //获得子项上的TextView,就可以获得当前子项的内容
                    TextView tView = (TextView) adapter.getChildView(groupPosition, k, isLast,
                            null, null).findViewById(R.id.tvChild);
                    String childName = tView.getText().toString();
                    if (groupPosition == groupPosition && k == childPosition)
                        statusHashMap.put(childName + "_" + groupPosition, itemIsCheck);
                    else statusHashMap.put(childName + "_" + groupPosition, false);
                    // Runs once per child, redrawing the list from the updated map.
                    adapter.notifyDataSetChanged();
                }
                // Returning true consumes the click so the list applies no default handling.
                return true;
            }
        });
        //给列表的分组元素添加事件监听
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming the click keeps the always-expanded groups from collapsing.
                return true;
            }
        });

    }

    /**
     * Chooses the starting city, preferring an exact match, then the last default-flagged entry
     * seen, then the "全国" entry, then the first entry. The -1 sentinels mean not found. Example:
     * for [A default, 全国, B] and location B it picks B; with no match it picks A.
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
            // An "area_id" extra is matched against each city id as text; without it the located
            // city name is matched instead.
            String areaid = getIntent().getStringExtra("area_id");
            if (!TextUtils.isEmpty(areaid)) {
                for (int i = 0; i < response.getBody().getDr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getDr_city().get(i);
                    if (areaid.equals(String.valueOf(cityInfo.getId()))) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    }
                    // Default and "全国" entries are only recorded for cities scanned before a match
                    // breaks the loop, which is harmless because a match wins.
                    if (cityInfo.isdefault()) {
                        defaultCityId = cityInfo.getId();
                        defaultCity = cityInfo.getAreaname();
                    } else if ("全国".equals(cityInfo.getAreaname())) {
                        allCityId = cityInfo.getId();
                        allCity = cityInfo.getAreaname();
                    }
                }
            } else {
                String cityName = getCityName();
                for (int i = 0; i < response.getBody().getDr_city().size(); i++) {
                    CityInfo cityInfo = response.getBody().getDr_city().get(i);
                    if (cityName.equals(cityInfo.getAreaname())) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    }
                    if (cityInfo.isdefault()) {
                        defaultCityId = cityInfo.getId();
                        defaultCity = cityInfo.getAreaname();
                    } else if ("全国".equals(cityInfo.getAreaname())) {
                        allCityId = cityInfo.getId();
                        allCity = cityInfo.getAreaname();
                    }
                }
            }
            if (curCityId >= 0) {
                mTextViewCity.setText(curCity);
                AreaId = String.valueOf(curCityId);
            } else if (defaultCityId >= 0) {
                mTextViewCity.setText(defaultCity);
                AreaId = String.valueOf(defaultCityId);
            } else if (allCityId >= 0) {
                mTextViewCity.setText(allCity);
                AreaId = String.valueOf(allCityId);
            } else {
                mTextViewCity.setText(response.getBody().getDr_city().get(0).getAreaname());
                AreaId = String.valueOf(response.getBody().getDr_city().get(0).getId());
            }
            // Only this branch sends the first request; with no cached list nothing loads here.
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An "ID" extra that is missing falls back to 0.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("CITY");
            AreaId = String.valueOf(data.getIntExtra("ID", 0));
            mTextViewCity.setText(city);
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    }

    @OnClick(R.id.tvTakeTime)
    void takeTime() {
        // The pickup picker is rebuilt on every tap from Common's option data.
        pvOptions1 = Common.initPickerView1(mContext);
        showChooseDate(0);
    }

    @OnClick(R.id.tvReturnTime)
    void returnTime() {
        // Return-date options are built from the current pickup text, so they depend on the chosen
        // pickup date.
        pvOptions2 = Common.initPickerView2(tvTakeTime.getText().toString(), mContext);
        showChooseDate(1);
    }

    OptionsPickerView pvOptions1;
    OptionsPickerView pvOptions2;

    /**
     * 0 opens the pickup picker and 1 opens the return picker; any other value does nothing.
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

    /**
     * A pickup choice does not reload by itself: it rebuilds the return picker from the new date
     * and opens it after 500 ms via a Handler on the calling thread's looper, and the reload
     * follows the return choice.
     */
    OptionsPickerView.OnOptionsSelectListener takeOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            String tx = Common.options1Values.get(options1);
            tvTakeTime.setText(tx);
            pvOptions2 = Common.initPickerView2(tx, mContext);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showChooseDate(1);
                }
            }, 500);
        }
    };

    OptionsPickerView.OnOptionsSelectListener returnOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // options1 indexes the return-date values that initPickerView2 prepared.
            String tx = Common.options2Values.get(options1);
            tvReturnTime.setText(tx);
            // A completed date pair starts a fresh search from page 1.
            mPageIndex = 1;
            loadData(mPageIndex);
        }
    };

    void initAdapter() {
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 1;
            loadData(mPageIndex);
        });

        //适配器
        mZulinAdapter = new ZulinAdapter(null);
        mZulinAdapter.setEnableLoadMore(true);
        //加载更多
        mZulinAdapter.setOnLoadMoreListener(() -> {
            // The check is posted to the RecyclerView's queue. Example: with TOTAL_COUNTER 23 and
            // pages of 10, counts go 10, 20, 23, and at 23 loadMoreEnd stops further requests.
            mRecyclerView.post(() -> {
                if (mZulinAdapter.getItemCount() >= TOTAL_COUNTER) {
                    mZulinAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    loadData(mPageIndex);
                }
            });
        });
        //列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both dates must parse as yyyy-MM-dd. The second check runs after the first, so
                // when both fail error ends as -2 and the return-time message shows.
                int error = 0;
                try {
                    mFormatter.parse(tvTakeTime.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    error = -1;
                }
                try {
                    mFormatter.parse(tvReturnTime.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    error = -2;
                }
                if (error == -1) {
                    Msg.showTextShort(mContext, "请选择取车时间");
                } else if (error == -2) {
                    Msg.showTextShort(mContext, "请选择还车时间");
                } else {
                    // Opens details for the tapped car's id with the chosen pickup and return
                    // dates.
                    ZulinDetailsActivity.launch(mContext, String.valueOf(mZulinAdapter.getItem(position).getId()), tvTakeTime.getText().toString(), tvReturnTime.getText().toString());
                }
            }
        });
        mRecyclerView.setAdapter(mZulinAdapter);
    }

    private void loadData(int pageIndex) {
        // With no location fix, Lat and Lng go out as empty strings.
        BDLocation location = getLocation();
        Map<String, String> map = new HashMap<>();
        map.put("PageIndex", String.valueOf(pageIndex));
        // Pages are fixed at 10; RentType, SortType and BestCount are constants here.
        map.put("PageSize", "10");
        map.put("SearchKey", mSearchKey);
        map.put("RentType", "1");
        map.put("GearBoxType", GearBoxType);//变速箱类型 0.全部 1.手动档 2.自动档
        map.put("CarType", CarType);//车型 0.全部 1.自行式A 2.自行式B 3.自行式C
        map.put("SortType", "0");
        map.put("AreaId", AreaId);
        map.put("BestCount", "0");
        map.put("GetTime", tvTakeTime.getText().toString());
        map.put("SendTime", tvReturnTime.getText().toString());
        map.put("Sort", String.valueOf(SORT));
        map.put("Lat", location == null ? "" : String.valueOf(location.getLatitude()));
        map.put("Lng", location == null ? "" : String.valueOf(location.getLongitude()));
        // Page 1 uses FIRST_CACHE_THEN_REQUEST under a per-page key, so cached results can show
        // first and the network answer follows; later pages skip the cache.
        OkHttpUtils.post(String.format("https://api.example/api?akey=YOUR_APP_KEY&skey=YOUR_SECRET_KEY&method=%s", "si.rentcar.list")).upJson(JsonUtils.obj2Json(map)).cacheKey("si.rentcar.list1" + pageIndex).cacheMode(pageIndex > 1 ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new OneRequestCallBack<RentCarListResult>(mContext) {
            @Override
            public void onSuccess(RentCarListResult t) {
                // Page 1 sets the total and replaces the list, which also suits a second delivery
                // from cache and network; other pages append.
                if (pageIndex == 1) {
                    TOTAL_COUNTER = t.getBody().getRecordcount();
                    mZulinAdapter.setNewData(t.getBody().getRentcollection());
                } else {
                    mZulinAdapter.addData(t.getBody().getRentcollection());
                }
                // Lets the adapter ask for the next page again on later scrolls.
                mZulinAdapter.loadMoreComplete();
                mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextShort(mContext, error);
                mSwipeRefreshLayout.setRefreshing(false);
                mZulinAdapter.loadMoreEnd();
            }
        });
    }

    //过滤
    MyExpandableListAdapter adapter;
    @BindView(R.id.expandableList)
    ExpandableListView expandableList;
    /**
     * Keys are "name_groupIndex" with true for the selected option; it is shared with the drawer's
     * adapter.
     */
    private HashMap<String, Boolean> statusHashMap;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    /**
     * Cancel only closes the drawer; selections stay in statusHashMap and take effect at the next
     * confirm.
     */
    @OnClick(R.id.btnCancel)
    void onCancelClick() {
        drawer_layout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Turns the drawer selections into CarType and GearBoxType codes and reloads page 1. Example:
     * with only "自动档_1" true, GearBoxType becomes "2" and CarType falls back to "0".
     */
    @OnClick(R.id.btnSure)
    void onSureClick() {
        drawer_layout.closeDrawer(Gravity.RIGHT);
        int group1_chooseCount = 0;
        int group2_chooseCount = 0;
        Iterator<Map.Entry<String, Boolean>> iter = statusHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            String key = entry.getKey();
            boolean val = entry.getValue();
            if (val) {
                // The part before "_" is the option name and the part after is the group index
                // from initFilterData.
                String[] keyArray = key.split("_");
                String name = keyArray[0];
                String group_id = keyArray[1];
                if ("0".equals(group_id)) {
                    group1_chooseCount++;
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
                    group2_chooseCount++;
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
        // A group with no selected option reverts to "0", meaning all, so clearing a choice
        // removes that filter.
        if (group1_chooseCount == 0) {
            CarType = "0";
        }
        if (group2_chooseCount == 0) {
            GearBoxType = "0";
        }
        // Posted so the spinner shows before the page-1 request is sent.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mPageIndex = 1;
            loadData(mPageIndex);
        });
    }

}
