/*
 * One article section with text, area name and picture URLs; being Serializable it can travel in a
 * Bundle or Intent extra.
 */
package com.belnofen.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章内容段落
 */
public class ArticleContent implements Serializable {
    private int id;
    private String title;
    private String intro;
    private String areaname;
    /**
     * Serializing works only if the list object held at runtime is itself Serializable.
     */
    private List<String> pictures;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getAreaname() {
        return areaname;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
