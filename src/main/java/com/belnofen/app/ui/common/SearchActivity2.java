/*
 * Lets the user pick one search category from a row of check boxes, type a query and open the
 * matching result screen, while keeping a history of past searches in preferences. initViews
 * collects the check boxes, may preselect one from the launch extra, loads the history and wires
 * its list so tapping an entry reopens that search. setColumnCheck checks only the given box and
 * records it in mCheckBox, which onClick reads to choose the category. History is one preference
 * string of JSON entries joined by '|', written by onClick and parsed back by getSearchHistory.
 */
package com.belnofen.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.travel.TravelSearchResultActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity2 extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Shows the history rows; onClick adds a row to it each time it saves a new entry to
     * preferences.
     */
    SearchHistoryAdapter mSearchHistoryAdapter;

    /**
     * The currently selected category box, set only by setColumnCheck; onClick switches on its id.
     */
    CheckBox mCheckBox;

    /**
     * Every check box under mLinearLayout in depth-first layout order, so index 0 is the first box
     * and index 3 the fourth; initViews relies on these positions.
     */
    List<CheckBox> mCheckBoxList = new ArrayList<>();

    @BindView(R.id.layout_search_column)
    LinearLayout mLinearLayout;

    @BindView(R.id.etSearch)
    EditText mEditText;

    /**
     * Local copy of the stored history used for duplicate checks; it is null when nothing was
     * stored, which onClick treats as the first-entry case.
     */
    List<SearchHistoryItem> mSearchHistoryList = new ArrayList<>();

    /**
     * Passes the category under the key "searth_type", the same key initViews reads; a null or
     * empty type preselects the first box.
     */
    public static void launch(Context context,String searchType) {
        Intent it = new Intent(context, SearchActivity2.class);
        it.putExtra("searth_type",searchType);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    protected void initViews() {

        // Must run before anything indexes mCheckBoxList, and only once, since getAllCheckBox
        // appends without clearing.
        getAllCheckBox(mLinearLayout);
        for (CheckBox cb : mCheckBoxList) {
            // Each box routes clicks through setColumnCheck so checking one unchecks the rest,
            // making the row act like radio buttons.
            cb.setOnClickListener(v -> setColumnCheck((CheckBox) v));
        }

        String searchType = getIntent().getStringExtra("searth_type");
        // An empty extra selects index 0, "SEARCH_TYPE_TRAVEL" selects index 3, and any other
        // non-empty value selects nothing here.
        if(!TextUtils.isEmpty(searchType)){
            if(searchType.equals("SEARCH_TYPE_TRAVEL")){
                setColumnCheck(mCheckBoxList.get(3));
            }
        }else{
            setColumnCheck(mCheckBoxList.get(0));
        }

        // May be null when no history is stored; the adapter is built on the same value.
        mSearchHistoryList = getSearchHistory();
        mSearchHistoryAdapter = new SearchHistoryAdapter(mSearchHistoryList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        // Tapping a history row reruns that search: the stored type picks the result screen and
        // the stored text is passed as its query, using the same type strings onClick writes.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHistoryItem item = mSearchHistoryAdapter.getItem(position);
                switch (item.getSearchType()) {
                    case "SEARCH_TYPE_RENT":
                        ZulinListActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_SPECIAL":
                        SpecialCarActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_FREE":
                        FreeRideActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_TRAVEL":
                        TravelSearchResultActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_CARPOOL":
                        CarpoolActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_HOTEL":
                        HotelActivity.launch(mContext,item.getSearchText());
                        break;
                    case "SEARCH_TYPE_CAMP":
                        CampListActivity.launch(mContext,item.getSearchText());
                        break;
                    // An entry with an unknown or missing type opens nothing.
                    default:
                        break;
                }

            }
        });
        mRecyclerView.setAdapter(mSearchHistoryAdapter);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    /**
     * Walks the view tree recursively, adding check boxes in the order they appear and descending
     * into nested groups, so boxes inside sub-layouts are found too.
     */
    void getAllCheckBox(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof CheckBox) {
                mCheckBoxList.add((CheckBox) view);
            } else if (view instanceof ViewGroup) {
                getAllCheckBox((ViewGroup) view);
            }
        }
    }

    /**
     * Checks the given box, unchecks every other one and stores the given box in mCheckBox; the
     * match happens inside the loop, so a box not in mCheckBoxList is neither checked nor stored.
     */
    void setColumnCheck(CheckBox checkBox) {
        for (CheckBox cb : mCheckBoxList) {
            if (checkBox.equals(cb)) {
                checkBox.setChecked(true);
                mCheckBox = checkBox;
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Handles the search button: rejects blank input, opens the screen for the selected category,
     * then adds the search to history unless an equal entry already exists.
     */
    @OnClick({R.id.tvSearch})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                SearchHistoryItem item = new SearchHistoryItem();

                String search = mEditText.getText().toString();
                item.setSearchText(search);
                // The blank test uses the trimmed text, so "  " is rejected, but the untrimmed
                // text is what gets searched and saved.
                if (search.trim().length() == 0) {
                    Msg.showTextLong(mContext, "请输入搜索内容");
                    return;
                }
                // The selected box's id decides both the saved type string and which screen opens,
                // so mCheckBox has to be set before a search runs.
                switch (mCheckBox.getId()) {
                    case R.id.cbRent:
                        item.setSearchType("SEARCH_TYPE_RENT");
                        ZulinListActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbSpecial:
                        item.setSearchType("SEARCH_TYPE_SPECIAL");
                        SpecialCarActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbFree:
                        item.setSearchType("SEARCH_TYPE_FREE");
                        FreeRideActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbTravel:
                        item.setSearchType("SEARCH_TYPE_TRAVEL");
                        TravelSearchResultActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbCarpool:
                        item.setSearchType("SEARCH_TYPE_CARPOOL");
                        CarpoolActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbHotel:
                        item.setSearchType("SEARCH_TYPE_HOTEL");
                        HotelActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    case R.id.cbCamp:
                        item.setSearchType("SEARCH_TYPE_CAMP");
                        CampListActivity.launch(mContext,mEditText.getText().toString());
                        break;
                    default:
                        break;
                }

                // history entries are stored as JSON objects joined by '|'
                if (mSearchHistoryList != null) {
                    // contains uses SearchHistoryItem.equals, so the same text under the same type
                    // is saved once, while the same text under another type is saved again.
                    if (!mSearchHistoryList.contains(item)) {
                        String oldHistory = AppPreferences.getInstance().getString(mContext, "key_search_history");

                        // A '|' inside the entry is escaped in its JSON, so only the separators
                        // split. Example: a stored "{A}" plus a new entry "{B}" becomes "{A}|{B}",
                        // which splits back into two entries.
                        String json = JsonUtils.obj2Json(item).replace("|", "\\u007c");
                        // The list is non-null only when the stored string was non-empty at load,
                        // so oldHistory already holds an entry and the separator lands between
                        // entries.
                        AppPreferences.getInstance().put(mContext,"key_search_history",oldHistory + "|" + json);
                        mSearchHistoryAdapter.addData(item);
                    }
                } else {
                    // First entry: written alone with no separator, replacing the stored value,
                    // and the local list is created so the next search takes the append branch.
                    String json = JsonUtils.obj2Json(item).replace("|", "\\u007c");
                    AppPreferences.getInstance().put(mContext, "key_search_history", json);
                    mSearchHistoryAdapter.addData(item);
                    mSearchHistoryList = new ArrayList<>();
                    mSearchHistoryList.add(item);
                }

                break;
        }
    }

    /**
     * Splits the joined history string on '|' and parses each piece back into an item, returning
     * null instead of an empty list when nothing is stored. Example: "{A}|{B}" yields two items in
     * stored order.
     */
    private List<SearchHistoryItem> getSearchHistory() {
        String searchHistory = AppPreferences.getInstance().getString(mContext,"key_search_history");
        List<SearchHistoryItem> searchHistoryItemList = new ArrayList<>();

        if (searchHistory.length() > 0) {
            // '|' is a regex metacharacter, so it is escaped for split.
            String[] arrayHistory = searchHistory.split("\\|");
            for(int i = 0;i < arrayHistory.length;i++){
                searchHistoryItemList.add(JsonUtils.json2Obj(arrayHistory[i],SearchHistoryItem.class));
            }
        } else {
            searchHistoryItemList = null;
        }

        return searchHistoryItemList;
    }


    /**
     * Binds each history item to the platform one-line list row, showing only the search text.
     */
    class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryItem, BaseViewHolder> {
        public SearchHistoryAdapter(List<SearchHistoryItem> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchHistoryItem item) {
            helper.setText(android.R.id.text1, item.getSearchText());
        }
    }

    /**
     * Saved as JSON in the history string; equality covers both type and text so contains can
     * detect a repeated search.
     */
    class SearchHistoryItem {

        private String searchType;
        private String searchText;

        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        @Override
        public boolean equals(Object o) {
            // TextUtils.equals treats two nulls as equal, so items with an unset field still
            // compare by the other field.
            return o instanceof SearchHistoryItem && TextUtils.equals(searchType, ((SearchHistoryItem) o).searchType)
                    && TextUtils.equals(searchText, ((SearchHistoryItem) o).searchText);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal items hash alike; type "A" with
            // text "b" hashes the string "A|b".
            return (searchType + "|" + searchText).hashCode();
        }
    }
}
