/*
 * Holds one activity comment and its replies as a tree of the same type, read through getters
 * only.
 */
package com.belnofen.app.bean;

import java.util.List;

/**
 * 活动评论，child 为回复
 */
public class ActivityCommentInfo {
    private String cname;
    private String ccontent;
    private String createheadimg;
    private String pname;
    /**
     * Null unless filled; each reply may carry its own child list, so reaching every reply needs
     * recursion.
     */
    private List<ActivityCommentInfo> child;

    public String getCname() {
        return cname;
    }

    public String getCcontent() {
        return ccontent;
    }

    public String getCreateheadimg() {
        return createheadimg;
    }

    public String getPname() {
        return pname;
    }

    public List<ActivityCommentInfo> getChild() {
        return child;
    }
}
