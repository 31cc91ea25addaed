/*
 * Parent of every paged BodyBean here; recordcount reads 0 until filled.
 */
package com.belnofen.app.bean.response.base;

/**
 * 分页列表body基类，recordcount 为总条数
 */
public class BaseListBody {
    private int recordcount;

    public int getRecordcount() {
        return recordcount;
    }
}
