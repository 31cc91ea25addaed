/*
 * Shows a paged, pull-to-refresh list of hotels of one type, loaded by POSTing a JSON request to
 * the API. The type comes from the fragment arguments, the search key from the host activity's
 * intent and the city name from HotelActivity. Page 1 (the first load or a refresh) replaces the
 * list and records the total count. Later pages, started by the adapter's load-more, are appended
 * until the item count reaches that total. mPageIndex and TOTAL_COUNTER are shared by the
 * load-more listener and the request callbacks.
 */
package com.belnofen.app.ui.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.belnofen.app.R;
import com.belnofen.app.bean.HotelInfo;
import com.belnofen.app.bean.request.HotelListRequest;
import com.belnofen.app.bean.response.HotelListResponse;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.hotel.HotelDetailsActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.util.List;

public class HotelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values sent as the request's hotel type; newInstance takes one of them.
     */
    public final static int HOTEL_TYPE_ORDINARY=1;//普通酒店
    public final static int HOTEL_TYPE_CAMP=2;//露营地
    public final static int HOTEL_TYPE_MOVE=3;//房车

    public static final String EXTRA_HOTEL_TYPE="hotel_type";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.hotelRecyclerView)
    RecyclerView mRecyclerView;
    HotelAdapter mHotelAdapter;
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int mHotelType=0;
    private String mSearchKey;
    /**
     * Total record count from the last page-1 response; load-more stops once the adapter holds
     * this many items.
     */
    private int TOTAL_COUNTER=0;
    /**
     * Page of the most recent request, starting at 1.
     */
    private int mPageIndex=1;

    /**
     * Keeps the type in the arguments bundle, which onCreate reads back, so the type survives
     * re-creation by the system.
     */
    public static HotelFragment newInstance(int type){
        HotelFragment fragment=new HotelFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(EXTRA_HOTEL_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null)
            mHotelType=getArguments().getInt(EXTRA_HOTEL_TYPE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotel;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        //获取查询关键字
        mSearchKey=getActivity().getIntent().getStringExtra("search_key");

        // Shows the spinner for the first page; it is cleared when that page succeeds, fails or
        // comes back empty.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mHotelAdapter=new HotelAdapter(null);
        mHotelAdapter.setEnableLoadMore(true);
        mHotelAdapter.setOnLoadMoreListener(()->{
            // The check is posted to the RecyclerView so it runs on a later pass of the main loop,
            // not inside the adapter's callback.
            mRecyclerView.post(() -> {
                // With TOTAL_COUNTER at 45, pages keep loading until getItemCount reaches 45, and
                // then loadMoreEnd stops further loads.
                if (mHotelAdapter.getItemCount() >= TOTAL_COUNTER) {
                    mHotelAdapter.loadMoreEnd();
                } else {
                    // The index moves before the request so that later loads see the new page;
                    // onFailure moves it back.
                    mPageIndex++;
                    requestData(mPageIndex);
                }
            });
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());//设置分割线
        // Opens the details screen with the id of the hotel at the tapped position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到详情页面
                HotelDetailsActivity.launch(mContext,mHotelAdapter.getItem(position).getId());
            }
        });
        mRecyclerView.setAdapter(mHotelAdapter);
    }

    @Override
    protected void updateViews() {
        // Loads whatever page mPageIndex holds, which is 1 on first display.
        requestData(mPageIndex);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so its response replaces the list and resets the
        // total.
        mPageIndex=1;
        requestData(mPageIndex);
    }

    public void requestData(int pageIndex){
        //获取定位信息
        BDLocation location= getLocation();
        //向服务器发送数据请求
        HotelListRequest request=new HotelListRequest();
        request.setImei(Common.getDeviceId(mContext));
        // The host activity must be a HotelActivity, or this cast throws ClassCastException.
        request.setAreaName(((HotelActivity)getActivity()).getCityName());
        request.setHotelType(mHotelType);
        // Without a location fix, both coordinates are sent as empty strings.
        request.setLat(location!=null?String.valueOf(location.getLatitude()):"");
        request.setLng(location!=null?String.valueOf(location.getLongitude()):"");
        request.setPageIndex(pageIndex);
        request.setMethod("si.hotel.list");
        request.setSearchKey(mSearchKey);

        OkHttpUtils.post("https://api.app.example/api")
                .upJson(JsonUtils.obj2Json(request))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new OneRequestCallBack<HotelListResponse>(mContext) {
                    @Override
                    public void onSuccess(HotelListResponse hotelListResponse) {
                        // pageIndex is the value captured for this request, not the field, so each
                        // response is handled as the page it asked for.
                        if (pageIndex==1){
                            // The total is taken only from page 1.
                            TOTAL_COUNTER=hotelListResponse.getBody().getRecordcount();
                            mHotelAdapter.setNewData(hotelListResponse.getBody().getHotelcollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }else {
                            // Later pages are appended, and the load-more footer is reset so
                            // another load can start.
                            mHotelAdapter.addData(hotelListResponse.getBody().getHotelcollection());
                            mHotelAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Both the refresh spinner and the load-more state are reset, so either
                        // gesture can try again.
                        Msg.showTextLong(mContext,error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mHotelAdapter.loadMoreComplete();
                        // A failed later page is asked for again.
                        if (pageIndex>1)
                            mPageIndex--;
                    }

                    @Override
                    public void onEmpty() {
                        // An empty first page clears the list; an empty later page leaves what is
                        // already shown.
                        if (pageIndex==1)
                            mHotelAdapter.setNewData(null);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mHotelAdapter.loadMoreComplete();
                    }
                });
    }

    /**
     * Resets paging and empties the list without making a request; TOTAL_COUNTER keeps its old
     * value until the next page-1 response.
     */
    public void clearData(){
        mPageIndex=1;
        mHotelAdapter.setNewData(null);
    }

    /**
     * Binds each HotelInfo to the item_hotel layout.
     */
    class HotelAdapter extends BaseQuickAdapter<HotelInfo,BaseViewHolder>{

        public HotelAdapter(@Nullable List<HotelInfo> data) {
            super(R.layout.item_hotel, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotelInfo item) {
            //设置图片
            ImageView ivHotel = helper.getView(R.id.ivHotel);
            ImageLoaderHelper.displayImage(item.getThumbnail(),ivHotel);
            //设置酒店名称
            helper.setText(R.id.tvHotelName,item.getTitle());
            //设置酒店位置
            helper.setText(R.id.tvAddress,item.getAddress());
            //设置访问数量
            helper.setText(R.id.tvNum,String.valueOf(item.getClicks()));
            //设置酒店价格
            String price="￥"+item.getPrice()+"/起";
            SpannableString spannableString=new SpannableString(price);
            // Size 50 covers the text from after the currency sign to two characters before the
            // slash. For "￥199.0/起" the slash is at index 6, so indices 1 to 4, "199", are
            // enlarged.
            spannableString.setSpan(new AbsoluteSizeSpan(50),1,price.indexOf("/")-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            helper.setText(R.id.tvHotelPrice,spannableString);
            //设置酒店距离
            String distance="约"+new BigDecimal(item.getDistance()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"公里";
            SpannableString distanceSpanStr=new SpannableString(distance);
            // The colour covers everything between "约" and the two characters of "公里". In
            // "约3.46公里" that is indices 1 to 5, "3.46".
            distanceSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_cancel)),1,distance.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvHotelDistance,distanceSpanStr);

        }
    }
}
