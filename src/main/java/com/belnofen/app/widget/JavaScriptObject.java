/*
 * Bridges page JavaScript to native UI. setShareObj parses a share JSON into ShareInfo and posts
 * it to a Handler, which opens a share panel with four targets and shows a message on success,
 * error or cancel. isCollect shows the flag and checks the given menu item. JavaScript interface
 * calls arrive on a background bridge thread, so both methods move their view work onto a thread
 * with a Looper before touching any view.
 */
package com.belnofen.app.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.belnofen.app.bean.ShareInfo;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class JavaScriptObject {

    Activity mActivity;

    public JavaScriptObject(Activity activity) {
        mActivity = activity;
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * object, so the object must be constructed on the UI thread for handleMessage to run there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareInfo info = (ShareInfo) msg.obj;
            // Null or empty content falls back to a fixed default text, while the title, image and
            // target URL are taken from the parsed info as they are.
            new ShareAction(mActivity).withTitle(info.getTitle())
                    .withText(TextUtils.isEmpty(info.getContent())?"来自ONE房车客户端":info.getContent())
                    .withMedia(new UMImage(mActivity, info.getImg()))
                    .withTargetUrl(info.getUrl())
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Msg.showTextShort(mActivity, "分享到"+share_media+"成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Msg.showTextShort(mActivity, "分享到"+share_media+"出现错误，错误信息为："+throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Msg.showTextShort(mActivity, "取消分享到"+share_media);
                        }
                    })
                    .open();
        }
    };

    @JavascriptInterface
    public void setShareObj(String shareObj) {
        ShareInfo info = JsonUtils.json2Obj(shareObj, ShareInfo.class);
        // msg.obj carries the parsed info to handleMessage, which casts it back to ShareInfo.
        Message msg = new Message();
        msg.obj = info;
        mHandler.sendMessage(msg);
    }

    /**
     * Like setShareObj, this arrives on the bridge thread, so the toast and the menu item are
     * updated on the UI thread.
     */
    @JavascriptInterface
    public void isCollect(boolean isCollect, MenuItem collectItem) {
        mActivity.runOnUiThread(() -> {
            Msg.showTextLong(mActivity, String.valueOf(isCollect));
            collectItem.setChecked(isCollect);
        });
    }

}
