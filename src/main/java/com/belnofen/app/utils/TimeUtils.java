/*
 * Parses server time strings by trying several patterns in turn, and formats dates, including
 * relative Chinese labels for list timestamps; each call builds its own SimpleDateFormat with the
 * default locale and time zone.
 */
package com.belnofen.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** 接口返回的时间格式，依次尝试 */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static Date string2Date(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Turns an ISO-style 'T' separator and slash-separated dates into the dash-and-space form
        // the patterns expect.
        String value = time.replace('T', ' ').replace('/', '-');
        // Patterns run longest first because parse accepts a matching prefix, so a date-only
        // pattern tried earlier would succeed and drop the time.
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(value);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }

    /**
     * 接口时间转为指定格式，无法解析时原样返回
     */
    public static String time2String(String time, String pattern) {
        Date date = string2Date(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getTimeNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 列表中的发布时间：刚刚、N分钟前、N小时前、N天前，一周以上显示日期
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        // Elapsed seconds: 7200 gives 2小时前, and a future time gives a negative value and so 刚刚.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 86400) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
