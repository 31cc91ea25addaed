/*
 * Single read-only image URL, the item type of ArticleInfo.getPicturesinfo().
 */
package com.belnofen.app.bean;

/**
 * 文章图片
 */
public class PicturesInfo {
    private String img;

    public String getImg() {
        return img;
    }
}
