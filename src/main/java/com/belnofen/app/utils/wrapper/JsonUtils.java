/*
 * Converts objects to and from JSON with one Gson instance shared by every call.
 */
package com.belnofen.app.utils.wrapper;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    /** 空字符串返回 null */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
