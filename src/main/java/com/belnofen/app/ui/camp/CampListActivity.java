/*
 * Hosts the camp search screen: two tabs that swap fragments inside one frame, a city label and a
 * search box. Every search goes out through one onCityChangedListener, carrying the current city
 * id and the search text. Registering that listener runs getAreaList, which reads the cached area
 * list from preferences and picks a starting city, so the listener gets its first query as soon as
 * it is set. After that, the city picker result, the search button and the keyboard search action
 * send further queries, all using the same mAreaId.
 */
package com.belnofen.app.ui.camp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnofen.app.R;
import com.belnofen.app.bean.CampInfo;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.bean.response.CommonSearchAreaResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.common.AreaListActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 营地列表
 */

public class CampListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.frame_camp)
    FrameLayout mFrameLayout;
    CampListFragmentPageAdapter adapter;
    @BindView(R.id.tvCity)
    TextView mTextViewCity;
    @BindView(R.id.etSearch)
    EditText mEditTextCampSearch;
    /**
     * Receives each city or search change; the search triggers call it directly, so it has to be
     * set before the user can search.
     */
    private onCityChangedListener mOnCityChangedListener;
    /**
     * Held for callers through getCampInfos and setCampInfos.
     */
    List<CampInfo> mCampInfos;
    /**
     * Both search triggers send this as the city id: the city last chosen, "0" until then.
     */
    private String mAreaId = "0";

    public List<CampInfo> getCampInfos() {
        return mCampInfos;
    }

    public void setCampInfos(List<CampInfo> campInfos) {
        mCampInfos = campInfos;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CampListActivity.class));
    }

    /**
     * Opens the list with a search key, which init puts into the search box.
     */
    public static void launch(Context context, String searchKey) {
        Intent it = new Intent(context, CampListActivity.class);
        it.putExtra("search_key", searchKey);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camp;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "营地列表");
        // The adapter's fragments are attached to mFrameLayout by the tab listener in init.
        adapter = new CampListFragmentPageAdapter(getSupportFragmentManager());
        init();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    void init() {
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.primary));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Drives the adapter through the same calls a pager makes to show a page:
                // instantiateItem gets or creates the fragment for the tab position,
                // setPrimaryItem marks it current, and finishUpdate ends the update.
                int tabIndex = tab.getPosition();
                Fragment fragment = (Fragment) adapter.instantiateItem(mFrameLayout, tabIndex);
                adapter.setPrimaryItem(mFrameLayout, tabIndex, fragment);
                adapter.finishUpdate(mFrameLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered before the tabs are added, so adding the first tab as
        // selected fires onTabSelected and shows its fragment at once.
        TabLayout.Tab tabList = tabLayout.newTab().setText("营地列表");
        tabLayout.addTab(tabList, true);
        TabLayout.Tab tabMap = tabLayout.newTab().setText("营地地图");
        tabLayout.addTab(tabMap, false);
        String searchKey = getIntent().getStringExtra("search_key");
        // With no extra the box starts empty.
        mEditTextCampSearch.setText(TextUtils.isEmpty(searchKey) ? "" : searchKey);
        mEditTextCampSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action sends a query and returning true consumes it;
                // other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mOnCityChangedListener.onCityChanged(mAreaId, mEditTextCampSearch.getText().toString());
                    return true;
                }
                return false;
            }

        });
        mEditTextCampSearch.setSingleLine(true);
    }

    @OnClick(R.id.ibSearch)
    void onclick(View view) {
        // Sends the same query as the keyboard search action.
        switch (view.getId()) {
            case R.id.ibSearch:
                mOnCityChangedListener.onCityChanged(mAreaId, mEditTextCampSearch.getText().toString());
                break;
        }
    }

    @OnClick(R.id.tvCity)
    void chooseCity() {
        // 跳转地区选择界面
        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        // With no cached list there is nothing to choose from, as getAreaList reports.
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
            return;
        }
        // Only the camp_city list of the cached response is offered; it is copied into an
        // ArrayList because AreaListActivity.launch takes one.
        CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);

        List<CityInfo> campCityList = response.getBody().getCamp_city();
        ArrayList<CityInfo> arrayList = new ArrayList<CityInfo>();
        arrayList.addAll(campCityList);
        AreaListActivity.launch(mContext, arrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the picked city, with its name in CITY and its id in ID (0 if
        // absent). The id becomes mAreaId, the label updates and a new query is sent; a result
        // other than RESULT_OK changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String city = data.getStringExtra("CITY");
                    int cityId = data.getIntExtra("ID", 0);
                    mAreaId = String.valueOf(cityId);
                    mTextViewCity.setText(city);
                    mOnCityChangedListener.onCityChanged(String.valueOf(cityId), mEditTextCampSearch.getText().toString());
                }
                break;
        }
    }

    /**
     * Picks the starting city from the cached list in this order: an exact match, then the entry
     * flagged default, then the entry named 全国, then the first entry. The match is against the
     * area_id extra when present, otherwise against getCityName(). A slot holding -1 is unfilled,
     * so only ids of 0 or more count. Example: entries 全国 (id 0), A (id 5, default) and B (id 7);
     * area_id "7" picks 7, while area_id "9" matches nothing and default 5 wins over 0.
     */
    public void getAreaList() {
        int curCityId = -1;
        String curCity = "";
        int defaultCityId  = -1;
        String defaultCity = "";
        int allCityId = -1;
        String allCity = "";

        String area = AppPreferences.getInstance().getString(mContext, "area_list");
        if (TextUtils.isEmpty(area)) {
            Msg.showTextShort(mContext, "获取城市列表失败，请重启APP");
        } else {
            CommonSearchAreaResponse response = JsonUtils.json2Obj(area, CommonSearchAreaResponse.class);
            String areaid = mContext.getIntent().getStringExtra("area_id");

            List<CityInfo> campCityList = response.getBody().getCamp_city();
            if (!TextUtils.isEmpty(areaid)) {//选择了地区，固定显示此地区
                for (int i = 0; i < campCityList.size(); i++) {
                    CityInfo cityInfo = campCityList.get(i);
                    if (areaid.equals(String.valueOf(cityInfo.getId()))) {
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    } else {
                        // If several entries are flagged default, the last one scanned before a
                        // match is kept; the same holds for 全国.
                        if (cityInfo.isdefault()) {
                            defaultCityId = cityInfo.getId();
                            defaultCity = cityInfo.getAreaname();
                        } else if ("全国".equals(cityInfo.getAreaname())) {
                            allCityId = cityInfo.getId();
                            allCity = cityInfo.getAreaname();
                        }
                    }
                }
            } else {//根据坐标获取地区,若没有显示默认地区
                // cityName is compared with equals, so getCityName() has to return a non-null
                // value here.
                String cityName = getCityName();
                for (int i = 0; i < campCityList.size(); i++) {
                    CityInfo cityInfo = campCityList.get(i);
                    if(cityName.equals(cityInfo.getAreaname())){
                        curCityId = cityInfo.getId();
                        curCity = cityInfo.getAreaname();
                        break;
                    }else if (cityInfo.isdefault()) {
                        defaultCityId = cityInfo.getId();
                        defaultCity = cityInfo.getAreaname();
                    } else if ("全国".equals(cityInfo.getAreaname())) {
                        allCityId = cityInfo.getId();
                        allCity = cityInfo.getAreaname();
                    }
                }
            }

            // Each outcome sets mAreaId and the label before notifying, so later searches reuse
            // the chosen id.
            if (curCityId >= 0) {//匹配当前地区
                mAreaId = String.valueOf(curCityId);
                mTextViewCity.setText(curCity);
                mOnCityChangedListener.onCityChanged(String.valueOf(curCityId), mEditTextCampSearch.getText().toString());
            } else if (defaultCityId >= 0) {//匹配默认地区
                mAreaId = String.valueOf(defaultCityId);
                mTextViewCity.setText(defaultCity);
                mOnCityChangedListener.onCityChanged(String.valueOf(defaultCityId), mEditTextCampSearch.getText().toString());
            } else if (allCityId >= 0) {
                mAreaId = String.valueOf(allCityId);
                mTextViewCity.setText(allCity);
                mOnCityChangedListener.onCityChanged(String.valueOf(allCityId), mEditTextCampSearch.getText().toString());
            } else {
                // Last resort is the first entry; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                mAreaId = String.valueOf(campCityList.get(0).getId());
                mTextViewCity.setText(campCityList.get(0).getAreaname());
                mOnCityChangedListener.onCityChanged(String.valueOf(campCityList.get(0).getId()), mEditTextCampSearch.getText().toString());
            }
        }
    }

    public interface onCityChangedListener {
        void onCityChanged(String cityid, String searchKey);

    }

    /**
     * The listener is stored before getAreaList runs, so its first call comes from inside this
     * setter.
     */
    public void setOnCityChangedListener(onCityChangedListener onCityChangedListener) {
        mOnCityChangedListener = onCityChangedListener;
        getAreaList();
    }
}
