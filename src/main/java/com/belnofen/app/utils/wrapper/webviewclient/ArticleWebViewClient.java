/*
 * Opens an article's comment list when its page loads a comment link, passing the id after the
 * last slash; every other link follows the base routing.
 */
package com.belnofen.app.utils.wrapper.webviewclient;

import android.app.Activity;
import android.webkit.WebView;

import com.belnofen.app.ui.article.ArticleCommentListActivity;

/**
 * Article pages: the link ".../article/comment/{id}" opens the article's comments.
 */
public class ArticleWebViewClient extends OneWebViewClient {

    public ArticleWebViewClient(Activity context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("/article/comment/")) {
            ArticleCommentListActivity.launchForResult(mContext, lastId(url));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Navigator and refund calls from article pages are consumed with no action, and other links
     * load as usual.
     */
    @Override
    public void refund(String json) {

    }

    @Override
    public void navigator(String json) {

    }

    @Override
    public void onLoadOtherUrl(String url) {

    }
}
