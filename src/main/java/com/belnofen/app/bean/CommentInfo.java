/*
 * User review with author name and avatar, text, a time String and a list of image URLs.
 */
package com.belnofen.app.bean;

import java.util.List;

/**
 * 用户点评
 */
public class CommentInfo {
    private String nickname;
    private String contents;
    private String headimg;
    private String createtime;
    /**
     * Null when no images were filled, so check before iterating.
     */
    private List<String> imagelist;

    public String getNickname() {
        return nickname;
    }

    public String getContents() {
        return contents;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<String> getImagelist() {
        return imagelist;
    }
}
