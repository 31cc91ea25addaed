/*
 * Article comment tree: each node holds its own replies in child and carries int ids for itself,
 * the parent user and the author.
 */
package com.belnofen.app.bean;

import java.util.List;

/**
 * 文章评论，child 为回复
 */
public class ArticleCommentInfo {
    private int id;
    private String cname;
    private String ccontent;
    private String createheadimg;
    private List<ArticleCommentInfo> child;
    private String pname;
    /**
     * Unlike ActivityCommentInfo this type also has id, puid and authorid, which read as 0 when
     * not filled.
     */
    private int puid;
    private int authorid;

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCcontent() {
        return ccontent;
    }

    public String getCreateheadimg() {
        return createheadimg;
    }

    public List<ArticleCommentInfo> getChild() {
        return child;
    }

    public String getPname() {
        return pname;
    }

    public int getPuid() {
        return puid;
    }

    public int getAuthorid() {
        return authorid;
    }
}
