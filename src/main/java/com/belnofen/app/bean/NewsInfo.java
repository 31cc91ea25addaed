/*
 * News item for a multi-type list: getItemType hands itemtype to the adapter library, which picks
 * the row layout by it.
 */
package com.belnofen.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 热点资讯，itemtype 1/2 单图，3 多图；titletag 为逗号分隔
 */
public class NewsInfo implements MultiItemEntity {
    private int id;
    private String title;
    /**
     * One String holding all tags; for example "a,b".split(",") gives two tags.
     */
    private String titletag;
    private String imgurl;
    /**
     * Each URL is wrapped in a PicturelistBean, so reading them means calling getImg on each
     * entry.
     */
    private List<PicturelistBean> picturelist;
    private int itemtype;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitletag() {
        return titletag;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<PicturelistBean> getPicturelist() {
        return picturelist;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }

    public static class PicturelistBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
