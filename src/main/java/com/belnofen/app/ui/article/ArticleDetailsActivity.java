/*
 * Displays one article as a web page. onResume loads the page for the id passed at launch. Each
 * title the page reports is split on a pipe into the toolbar title and a numeric article type.
 * Back presses and the toolbar back button step back through the web history before closing. The
 * publish menu item uses the remembered type to open ArticlePublishActivity, or sends a signed-out
 * user to login first; share is handed to the web view.
 */
package com.belnofen.app.ui.article;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.webviewclient.ArticleWebViewClient;
import com.belnofen.app.widget.ProgressWebView;

public class ArticleDetailsActivity extends BaseActivity {

    @BindView(R.id.wvZulin)
    ProgressWebView mProgressWebView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stays 0 until a page title carries a numeric type; toAdd treats every value except 2 as type
     * 1.
     */
    private int mArticleType = 0; //1游记,2改装
    private int mArticleId = 0;

    /**
     * Passes only the id, because the type is learned later from the page title. The extra key
     * must match the one initViews reads.
     */
    public static void launch(Context context, int articleId) {
        Intent it = new Intent(context, ArticleDetailsActivity.class);
        it.putExtra("article_Id", articleId);
        context.startActivity(it);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zulin_details;
    }


    @Override
    protected void initViews() {

        Intent it = getIntent();

        initToolBar(mToolbar, true, "");

        // A missing extra leaves the id at 0, and onResume still puts that 0 into the page
        // address.
        mArticleId = it.getIntExtra("article_Id", 0);


        //网页标题格式为 "标题|文章类型"
        mProgressWebView.setOnReceivedTitle(this::handleReceivedTitle);

        // These settings are applied here, before onResume makes the first load, so that load
        // already runs with JavaScript and DOM storage turned on.
        WebSettings webSettings = mProgressWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);   //设置可以访问文件
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

        mProgressWebView.setWebViewClient(new ArticleWebViewClient(mContext));
    }

    /**
     * Example: "Coast drive|2" splits into "Coast drive" and "2", which sets the toolbar title and
     * type 2, while "Coast drive" alone keeps the earlier type. The pipe is escaped because split
     * takes a regex.
     */
    final void handleReceivedTitle(String title) {

        String[] array = title.split("\\|");

        setToolBarTitle(mToolbar, array[0]);

        // Only a second part that is a decimal integer sets the type; anything else keeps it.
        if (array.length > 1 && array[1].matches("\\d+")) { //article_type
            mArticleType = Integer.parseInt(array[1]);
        }
    }


    /**
     * 顶部返回键
     */
    @Override
    protected void onLeftBtnClick() {

        // Follows the same rule as onBackPressed: the activity closes only when the web view has
        // no earlier page.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 底部返回键
     */
    @Override
    public void onBackPressed() {

        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * button click
     *
     * @param item
     */
    @Override
    protected void onRightBtnClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_publish: //发布游记
                toAdd();
                break;
            case R.id.menu_share:

               mProgressWebView.shareOne(mContext);
                break;

            default:
                break;
        }
    }

    /**
     * 发布游记
     */
    void toAdd() {

        if (isLogin()) { //已登录

            if (mArticleType == 2) { //发布改装
                // An id of 0 opens the publish screen in create mode, where ArticlePublishActivity
                // does not fetch anything.
                ArticlePublishActivity.launch(mContext, 2, 0);
            } else {
                //默认的发布游记
                ArticlePublishActivity.launch(mContext, 1, 0);
            }

        } else {
            Msg.showTextShort(mContext, "请先登录");
            LoginActivity.launch(mContext);
        }
    }

    /**
     * 加载文章页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from publishing or login reloads the page and its
        // title, which can change mArticleType. The int id becomes the last path segment, so an id
        // of 42 ends the address with 42.
        mProgressWebView.loadUrl(String.format("https://m.sample.example/article/%s", mArticleId));
    }


    /**
     * pop menu
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_article, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this exact request and result pair triggers the reload, and reload refreshes
        // whatever page the view is showing at that moment.
        if (requestCode == 3 && resultCode == 4) {
            //添加评论后刷新
            mProgressWebView.reload();
        }
    }
}
