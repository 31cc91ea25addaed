package com.belnofen.app.utils;

/**
 * Integer codes naming what an uploaded image belongs to.
 */
public class ImageUploadType {

    //1营地，2 活动，3文章，4资讯,5租赁,6二手,7官方公众号,9基本编辑器、8广告,10项目分类，11车型 200会员头像,201商家头像 15 评论上传图片 88其他
    public static final int CAMP = 1;
    public static final int ACTIVITY = 2;
    public static final int ARTICLE = 3;
    public static final int NEWS = 4;
    public static final int RENT = 5;
    public static final int SECONDHAND = 6;
    public static final int FRIENDLYHREF = 7;
    public static final int ADVERT = 8;
    public static final int TEXTEDITOR = 9;
    public static final int PROJECT_CATEGORY = 10;
    public static final int CARTYPE = 11;
    /**
     * The two avatar codes sit at 200 and 201, apart from the content codes, and no constant uses
     * 12, 13 or 14.
     */
    public static final int USERHEAD = 200;
    public static final int BUSINESSHEAD = 201;
    public static final int COMMENT = 15;
    public static final int OTHER = 88;
}
