/*
 * Shows a web page with a thin horizontal progress bar laid over its top edge, with JavaScript
 * enabled. When built from an Activity, it also exposes a JavaScriptObject to page scripts under
 * the name shareObj. A WebChromeClient drives the bar from load progress and forwards page titles
 * to the optional listener given to setOnReceivedTitle. shareOne and isCollect run scripts in the
 * current page with no result callback, so any answer comes back through the JavaScript objects
 * the page calls rather than as a return value.
 */
package com.belnofen.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。页面通过 shareObj.setShareObj(json) 提供分享内容，
 * 通过 collectObj.isCollect(bool) 告知收藏状态（collectObj 由各详情页注册）
 */
public class ProgressWebView extends WebView {

    /**
     * Child of the web view, placed at x 0, y 0 by the web view's own LayoutParams, and hidden
     * once progress reaches 100.
     */
    private final ProgressBar mProgressBar;
    /**
     * Optional; while null, received titles are not forwarded.
     */
    private OnReceivedTitle mOnReceivedTitle;

    public interface OnReceivedTitle {
        void onReceivedTitle(String title);
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp converted to pixels with rounding: at density 2.0, 3*2+0.5 = 6.5 truncates to 6 px;
        // at 1.5, 4.5+0.5 = 5.0 gives 5 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        // JavaScriptObject takes an Activity, so a web view inflated with any other kind of
        // context gets no shareObj.
        if (context instanceof Activity) {
            addJavascriptInterface(new JavaScriptObject((Activity) context), "shareObj");
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // 100 means the load finished; any lower value, such as a new navigation starting,
                // shows the bar again.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mOnReceivedTitle != null) {
                    mOnReceivedTitle.onReceivedTitle(title);
                }
            }
        });
    }

    public void setOnReceivedTitle(OnReceivedTitle onReceivedTitle) {
        mOnReceivedTitle = onReceivedTitle;
    }

    /**
     * 分享当前页：页面有 shareOne() 时由它提供分享内容，否则分享页面标题和地址
     */
    public void shareOne(Activity activity) {
        // Prefers a page-defined shareOne(); otherwise it builds an object from the document title
        // and current URL, with empty content and image, and passes it to Java as a JSON string.
        evaluateJavascript("if(typeof shareOne=='function'){shareOne()}else{shareObj.setShareObj(JSON.stringify("
                + "{title:document.title,content:'',img:'',url:location.href}))}", null);
    }

    /**
     * 请页面通过 collectObj.isCollect(bool) 回报收藏状态
     */
    public void isCollect(Activity activity) {
        // Pages without an isCollect function run nothing here, so no collection state is reported
        // for them.
        evaluateJavascript("if(typeof isCollect=='function'){isCollect()}", null);
    }
}
