/*
 * Shows one news item in a web view: launch puts the id in the intent, and initViews reads it
 * back, builds the page address from it and loads it. The toolbar title is replaced by the page
 * title once the page reports one. A share item in the options menu is handled in onRightBtnClick,
 * which asks the web view to share.
 */
package com.belnofen.app.ui.hot;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.widget.ProgressWebView;

public class HotDetailActivity extends BaseActivity {

    /**
     * Replaced by the intent extra in initViews, so it becomes null if no id was passed.
     */
    String mNewsId = "";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content_view)
    ProgressWebView mContentView;

    public static void launch(Context context, String newsId) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        intent.putExtra("NEWS_ID", newsId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_detail;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "热点详情");
        WebSettings webSettings = mContentView.getSettings();
        // Single-column layout fits page content into one column the width of the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mNewsId = getIntent().getStringExtra("NEWS_ID");
        mContentView.setOnReceivedTitle(title -> setToolBarTitle(mToolbar, title));
        // The id fills the %s; a null id is formatted as the text "null".
        mContentView.loadUrl(String.format("https://m.app.example//news/%s", mNewsId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses R.id.menu_msg so onRightBtnClick can recognize the share tap.
        menu.add(0, R.id.menu_msg, 0, "")
                .setIcon(R.mipmap.ic_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            mContentView.shareOne(mContext);
        }
    }
}
