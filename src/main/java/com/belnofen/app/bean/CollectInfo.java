/*
 * One saved favourite: its kind as an int code, the target id, and text and image fields, all
 * read-only.
 */
package com.belnofen.app.bean;

/**
 * 收藏
 */
public class CollectInfo {
    private int collecttype;
    private int collectid;
    private String title;
    private String description;
    /**
     * A single String, not a list like CommentInfo's imagelist.
     */
    private String images;

    public int getCollecttype() {
        return collecttype;
    }

    public int getCollectid() {
        return collectid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }
}
