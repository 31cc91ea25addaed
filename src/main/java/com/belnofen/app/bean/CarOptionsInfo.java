/*
 * Option id and count with no accessors, so no method reads or sets them.
 */
package com.belnofen.app.bean;

/**
 * 租车附加选项
 */
public class CarOptionsInfo {
    private int Id;
    private int Count;
}
