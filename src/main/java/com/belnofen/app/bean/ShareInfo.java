/*
 * Read-only share payload of title, text, image URL and link URL, each a String that is null when
 * not filled.
 */
package com.belnofen.app.bean;

/**
 * 页面传来的分享内容
 */
public class ShareInfo {
    private String title;
    private String content;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
