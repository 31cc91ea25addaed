/*
 * Response for one article's details: an int id, title, cover image string and the list of its
 * content sections, with no paging.
 */
package com.belnofen.app.bean.response.article;

import com.belnofen.app.bean.ArticleContent;
import com.belnofen.app.bean.response.base.BaseResponse;

import java.util.List;

/**
 * 文章详情响应bean
 */
public class ArticleShowResponse extends BaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * Does not extend BaseListBody, so it has no record count; id reads 0 and the strings and list
     * are null until filled.
     */
    public static class BodyBean {
        private int id;
        private String title;
        private String headimg;
        private List<ArticleContent> conlist;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadimg() {
            return headimg;
        }

        /**
         * Returns the stored list reference, so changes made through it alter this response.
         */
        public List<ArticleContent> getConlist() {
            return conlist;
        }
    }
}
