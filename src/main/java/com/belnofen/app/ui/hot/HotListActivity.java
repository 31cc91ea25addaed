/*
 * Shows a screen of hot articles: a horizontal strip of checkable tags above a paged,
 * pull-to-refresh list with load-more. initViews builds both lists, then fetches the tag list once
 * and page 1 of the articles. requestData joins the checked tags into a search key and posts a
 * JSON request. On success, page 1 replaces the list and records the total record count, and later
 * pages are appended. The refresh gesture, each tag toggle and the load-more listener all share
 * mPageIndex, mListTag and TOTAL_COUNTER and drive their requests through requestData.
 */
package com.belnofen.app.ui.hot;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.NewsInfo;
import com.belnofen.app.bean.request.article.SysArticleListRequest;
import com.belnofen.app.bean.response.OrationListResponse;
import com.belnofen.app.bean.response.article.HotTagListResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts this screen from the given context with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HotListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tagRecyclerView)
    RecyclerView mTagRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backs the article list, and is filled or extended by requestData's success callback.
     */
    private HotListAdapter mHotListAdapter;
    /**
     * Backs the tag strip, and is filled once by requestTag's success callback.
     */
    private HotTagListAdapter mHotTagListAdapter;
    /**
     * Holds the tags now checked, in the order they were checked. The tag adapter's listener adds
     * and removes entries, and requestData reads them to build the search key.
     */
    List<String> mListTag = new ArrayList<>();

    /**
     * Holds the last page requested, starting at 1. Load-more raises it, a failed later page
     * lowers it again, and both refresh and tag toggles set it back to 1.
     */
    int mPageIndex = 1;

    /**
     * Holds the record count from the last successful page-1 response, and stays 0 until one
     * arrives. Load-more compares it with the adapter's item count to decide whether another page
     * exists.
     */
    private int TOTAL_COUNTER = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_list;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "热点新闻");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows before the first load, and is cleared by page 1's success or failure
        // callback.
        mSwipeRefreshLayout.setRefreshing(true);
        initRecyclerView();
        // The two requests run independently. The data request starts with no tags checked, so the
        // first page is unfiltered.
        requestTag();
        requestData(mPageIndex);
    }


    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }

    void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The tag strip scrolls sideways. Selecting a tag is handled by each item's checkbox
        // listener in HotTagListAdapter.convert.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecyclerView.setLayoutManager(layoutManager);
        mTagRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Both adapters start with null data until a response fills them.
        mHotTagListAdapter = new HotTagListAdapter(null);
        mTagRecyclerView.setAdapter(mHotTagListAdapter);
        mHotListAdapter = new HotListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        mHotListAdapter.setEnableLoadMore(true);
        // Posting to the RecyclerView runs the check on a later turn of the UI thread instead of
        // inside the adapter's callback. For example, with 25 records and 20 loaded, page 2 is
        // requested. Once 25 are shown, the footer is told no more data exists.
        mHotListAdapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
            if (TOTAL_COUNTER > mHotListAdapter.getItemCount()) {
                mPageIndex++;
                requestData(mPageIndex);
            } else {
                mHotListAdapter.loadMoreEnd();
            }
        }));
        mRecyclerView.setAdapter(mHotListAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped article's id passed as a string.
                HotDetailActivity.launch(mContext, String.valueOf(mHotListAdapter.getItem(position).getId()));
            }
        });
    }

    void requestData(final int pageIndex) {
        // Joins the checked tags with single spaces. For example, ["sport", "tech"] gives "sport
        // tech", and an empty list gives an empty key.
        String searchkey = "";
        if (mListTag != null && mListTag.size() > 0) {
            for (String key : mListTag) {
                if (searchkey.length() > 0) {
                    searchkey = searchkey + " " + key;
                } else {
                    searchkey = key;
                }
            }
        }
        SysArticleListRequest request = new SysArticleListRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setPageIndex(pageIndex);
        request.setMethod("si.sysarticle.list");
        request.setSearchkey(searchkey);
        String json = JsonUtils.obj2Json(request);

        // The cache key holds only the page number, so requests with different search keys share
        // the same key for a page.
        OkHttpUtils.<OrationListResponse>post("https://api.sample-service.example/api")
                .cacheKey("si.sysarticle.list" + pageIndex)
                .upJson(json)
                .execute(new OneRequestCallBack<OrationListResponse>(mContext) {
                    @Override
                    public void onSuccess(OrationListResponse response) {
                        // Only page 1 updates TOTAL_COUNTER and replaces the list, which is why a
                        // refresh or tag toggle starts from page 1. Later pages append and end the
                        // footer's loading state.
                        if (pageIndex == 1) {
                            TOTAL_COUNTER = response.getBody().getRecordcount();
                            mHotListAdapter.setNewData(response.getBody().getSysarticlecollection());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mHotListAdapter.addData(response.getBody().getSysarticlecollection());
                            mHotListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Steps the page counter back so the next load-more asks for the same page
                        // again (a failed page 1 has no step to undo). Both the refresh spinner and
                        // the load-more footer are cleared, because either one may have started
                        // this request.
                        if (pageIndex > 1) {
                            mPageIndex--;
                        }
                        Msg.showTextShort(mContext, error);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mHotListAdapter.loadMoreComplete();
                    }
                });
    }

    void requestTag() {
        // The method name goes in the query string and no body is sent. This request runs once,
        // from initViews.
        OkHttpUtils.<HotTagListResponse>post(String.format("https://api.sample-service.example/api?akey=2&skey=YOUR_SKEY&method=%s", "si.sysarticle.taglist"))
                .execute(new OneRequestCallBack<HotTagListResponse>(mContext) {
                    @Override
                    public void onSuccess(HotTagListResponse hotTagListResponse) {
                        // The body is taken as the list of tag strings shown in the strip.
                        mHotTagListAdapter.setNewData(hotTagListResponse.getBody());
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure only a long message is shown, and the tag strip stays empty.
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The checked tags are kept, so the refreshed list stays filtered. The success callback
        // for page 1 recomputes TOTAL_COUNTER and stops the spinner.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    /**
     * Binds each tag string to a checkbox in item_hot_tag.
     */
    class HotTagListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HotTagListAdapter(List<String> data) {
            super(R.layout.item_hot_tag, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.checkbox, item);
            // Toggling a tag updates the filter and reloads from the first page
            helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
                if (isChecked) {
                    // Checked tags get white text, and unchecked tags get the primary colour.
                    buttonView.setTextColor(getResources().getColor(R.color.white));
                    mListTag.add(item);
                } else {
                    buttonView.setTextColor(getResources().getColor(R.color.primary));
                    // Removes only the first matching entry, so a tag that appears twice in the
                    // list needs two unchecks to be cleared.
                    mListTag.remove(item);
                }
                mPageIndex = 1;
                requestData(mPageIndex);
            });
        }

    }

    /**
     * Picks a layout from NewsInfo.getItemType: types 1 and 2 show one image, and type 3 shows up
     * to three pictures. A row's type must be one of these three registered values for a layout to
     * exist.
     */
    class HotListAdapter extends BaseMultiItemQuickAdapter<NewsInfo, BaseViewHolder> {


        public HotListAdapter(List<NewsInfo> data) {
            super(data);
            addItemType(1, R.layout.item_hot1);
            addItemType(2, R.layout.item_hot2);
            addItemType(3, R.layout.item_hot3);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsInfo item) {
            helper.setText(R.id.title_text, item.getTitle());
            LinearLayout layoutTags = helper.getView(R.id.layout_tags);
            switch (item.getItemType()) {
                case 1:
                    ImageView imageView = helper.getView(R.id.image_view);
                    // A null or empty URL sets the default drawable. Without it, a recycled row
                    // would keep the previous article's image.
                    if (!TextUtils.isEmpty(item.getImgurl())) {
                        ImageLoaderHelper.displayImage(item.getImgurl(), imageView);
                    } else {
                        imageView.setImageResource(R.drawable.ic_default);
                    }
                    break;
                case 2:
                    ImageView image_view = helper.getView(R.id.image_view);
                    if (!TextUtils.isEmpty(item.getImgurl())) {
                        ImageLoaderHelper.displayImage(item.getImgurl(), image_view);
                    } else {
                        image_view.setImageResource(R.drawable.ic_default);
                    }
                    break;
                case 3:
                    List<NewsInfo.PicturelistBean> picList = item.getPicturelist();
                    // Slots with no picture are hidden. With no pictures at all, the whole image
                    // row is hidden. A recycled row shows again what this item fills.
                    if (picList != null && picList.size() > 0) {
                        helper.setVisible(R.id.layout_image, true);
                        // The first picture is always loaded whenever the list is non-empty. Only
                        // slots two and three are checked for missing entries.
                        ImageLoaderHelper.displayImage(picList.get(0).getImg(), helper.getView(R.id.image_view1));
                        if (picList.size() > 1 && picList.get(1) != null) {
                            helper.setVisible(R.id.image_view2, true);
                            ImageLoaderHelper.displayImage(picList.get(1).getImg(), helper.getView(R.id.image_view2));
                        } else {
                            helper.setVisible(R.id.image_view2, false);
                        }
                        if (picList.size() > 2 && picList.get(2) != null) {
                            helper.setVisible(R.id.image_view3, true);
                            ImageLoaderHelper.displayImage(picList.get(2).getImg(), helper.getView(R.id.image_view3));
                        } else {
                            helper.setVisible(R.id.image_view3, false);
                        }
                    } else {
                        helper.setVisible(R.id.layout_image, false);
                    }
                    break;
            }
            // Splits the comma-separated title tags, so "a,b" gives two labels. An empty string
            // still yields one empty label.
            String[] tags = item.getTitletag().split(",");
            // Clears any labels left from a recycled row before adding this item's labels.
            layoutTags.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(tags[i]);
                textView.setBackgroundResource(R.drawable.shape_hot_item_tag);
                // Labels use 13 sp text in the primary colour, on the tag background shape.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(getResources().getColor(R.color.primary));
                // Every label after the first gets a left margin of 10 pixels to space it from the
                // one before.
                if (i > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                }
                layoutTags.addView(textView);
            }
        }
    }

}
