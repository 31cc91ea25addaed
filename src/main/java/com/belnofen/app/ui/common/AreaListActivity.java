/*
 * City chooser that takes a CityInfo list from the "city_list" extra and gives each city a
 * one-letter pinyin sort key, or "#". It sorts the list and puts a current-location entry first.
 * Cities are shown with sticky letter headers and a side bar of letters, and touching a letter
 * scrolls to the first city with that key. Tapping a city returns its name as "CITY" with
 * RESULT_OK, plus "ID" unless the id is -1. handCityData has to finish before initView, because
 * initView indexes the sorted, prefixed list.
 */
package com.belnofen.app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.belnofen.app.R;
import com.belnofen.app.bean.CityInfo;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.CharacterParser;
import com.belnofen.app.utils.PinyinCityComparator;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AreaListActivity extends BaseActivity implements OnQuickSideBarTouchListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.quickSideBarView)
    QuickSideBarView mQuickSideBarView;

    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView mQuickSideBarTipsView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Maps each sort key to the position of the first city with that key. It includes "当前" at 0,
     * and onLetterChanged scrolls using these positions.
     */
    private HashMap<String, Integer> letters = new HashMap<>();

    private CharacterParser mCharacterParser;

    PinyinCityComparator mPinyinCityComparator;

    private List<CityInfo> mCityInfos = new ArrayList<>();

    /**
     * Starts the chooser for a result with request code 1; the caller reads "CITY" and "ID" from
     * the returned intent.
     */
    public static void launch(Activity context, ArrayList<CityInfo> cityInfos){
        Intent it = new Intent(context,AreaListActivity.class);
        it.putExtra("city_list",cityInfos);
        context.startActivityForResult(it,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar,true,"选择城市");
        mCharacterParser = new CharacterParser();
        mPinyinCityComparator = new PinyinCityComparator();
        handCityData();

    }



    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
    }

    void initView(){

        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        CitiesListWithHeadersAdapter adapter = new CitiesListWithHeadersAdapter();
        int position = 0;
        ArrayList<String> customLetters = new ArrayList<>();

        // Keys 当前, A, A, B give {当前:0, A:1, B:3}, and the side bar shows the letters in that
        // first-seen order.
        for (CityInfo city : mCityInfos) {
            String letter = city.getSortkey();
            if (!letters.containsKey(letter)) {
                letters.put(letter, position);
                customLetters.add(letter);
            }
            position++;
        }

        mQuickSideBarView.setLetters(customLetters);

        adapter.addAll(mCityInfos);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CityInfo cityInfo) {
                Intent it = new Intent();
                it.putExtra("CITY", cityInfo.getAreaname());
                // Id -1 marks the location-failure entry, so no ID extra is sent for it.
                if(cityInfo.getId() != -1){
                    it.putExtra("ID", cityInfo.getId());
                }
                setResult(RESULT_OK, it);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
    }


    void handCityData(){
       // The caller must have put "city_list" in the intent; without it the list is null and
       // addAll throws.
       ArrayList<CityInfo> opencityList = (ArrayList<CityInfo>)getIntent().getSerializableExtra("city_list");
       mCityInfos.clear();
       mCityInfos.addAll(opencityList);
       List<CityInfo> curList = new ArrayList<>();
       int curCityId = -1;
       for (CityInfo model : mCityInfos) {
           // Entries with id 0 are renamed to 全国 before their sort key is worked out.
           if("0".equals(String.valueOf(model.getId()))){
               model.setAreaname("全国");
           }

           // Names that are empty get "#" here, because getSortKey cannot take an empty string.
           if (!TextUtils.isEmpty(model.getAreaname())) {
               model.setSortkey(getSortKey(model.getAreaname()));
           } else {
               model.setSortkey("#");
           }
           // The entry whose name equals getCityName() lends its id to the current-location entry;
           // with no match that id stays -1.
           if(getCityName().equals(model.getAreaname())){
               curCityId = model.getId();
           }
       }
       // 根据a-z进行排序源数据
       Collections.sort(mCityInfos, mPinyinCityComparator);
       // The current-location entry is built after sorting and inserted at index 0, so it always
       // leads whatever the comparator does. Without a province name it shows a failure text and
       // gets id -1.
       CityInfo city = new CityInfo();
       if(!TextUtils.isEmpty(getProvinceName())){
           city.setAreaname(getProvinceName());
           city.setCapitalcity(getCityName());
           city.setId(curCityId);
       }else{
           city.setAreaname("获取定位失败");
           city.setCapitalcity("");
           city.setId(-1);
       }
       city.setSortkey("当前");
       curList.add(city);
       mCityInfos.addAll(0,curList);
       initView();

   }

    /**
     * Takes the first letter of the pinyin and upper-cases it, so "beijing" gives "B"; anything
     * outside A-Z becomes "#".
     */
    private String getSortKey(String sortKeyString) {
        String key = mCharacterParser.getSellingWithPolyphone(sortKeyString).substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        mQuickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letters.containsKey(letter)) {
            mRecyclerView.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The letter tip is shown only while the side bar is being touched.
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    class CitiesListWithHeadersAdapter extends CitiesListAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>,View.OnClickListener {

        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_cities, parent, false);
            view.setOnClickListener(this);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Returning the position makes every row its own view type, so a row holder is reused only
         * for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            TextView mName = (TextView) itemView.findViewById(R.id.mName);
            CircleTextImageView mUserPhoto = (CircleTextImageView) itemView.findViewById(R.id.mUserPhoto);
            LinearLayout mBottomLayout = (LinearLayout) itemView.findViewById(R.id.mBottomLayout);
            // The bottom strip shows only on the last city of a group. It is hidden when the next
            // city has the same key and on the final city.
            if (position < mCityInfos.size() - 1) {
                if (getItem(position).getSortkey().equals(getItem(position + 1).getSortkey())) {
                    mBottomLayout.setVisibility(View.GONE);
                } else {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
            String name = getItem(position).getAreaname();
            mName.setText(name);
            if (!TextUtils.isEmpty(name)) {
                mUserPhoto.setText(name.substring(0, 1));
            }
            itemView.setTag(getItem(position));
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the char code of the key's first character, so rows sharing that
            // character share one sticky header; "当前" groups by '当'.
            return getItem(position).getSortkey().charAt(0);
        }


        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_cities_head, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView mHead = (TextView) holder.itemView.findViewById(R.id.mHead);
            mHead.setText(String.valueOf(getItem(position).getSortkey()));
        }


        @Override
        public void onClick(View view) {
            // Reads the CityInfo that onBindViewHolder stored as the tag; setOnItemClickListener
            // must be called before any click.
            mOnItemClickListener.onItemClick(view, (CityInfo) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CityInfo cityInfo);
    }
}
