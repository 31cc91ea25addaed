/*
 * Read-only article summary for lists, with its pictures in a nested list of PicturesInfo.
 */
package com.belnofen.app.bean;

import java.util.List;

/**
 * 文章，id 与 commentcount 为字符串
 */
public class ArticleInfo {
    /**
     * Numeric use needs parsing first, e.g. Integer.parseInt("42") gives 42.
     */
    private String id;
    private String title;
    private String intro;
    private String headimg;
    private String createheadimg;
    /**
     * clicks is an int while commentcount is a String, so the two counts need different handling
     * when shown or compared.
     */
    private int clicks;
    private String commentcount;
    private String createtime;
    private List<PicturesInfo> picturesinfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCreateheadimg() {
        return createheadimg;
    }

    public int getClicks() {
        return clicks;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<PicturesInfo> getPicturesinfo() {
        return picturesinfo;
    }
}
