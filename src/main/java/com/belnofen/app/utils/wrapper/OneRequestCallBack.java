/*
 * Turns HTTP responses into a typed result for subclass callbacks. convertSuccess parses the body
 * into the class's type argument and rejects any BaseResponse whose head is missing or not 200.
 * onSuccess(T, boolean) sends responses with an empty list body to onEmpty and all others to
 * onSuccess(T), and onError maps each failure to a message for onFailure. The default onEmpty
 * passes on the response stored in mEmptyResponse just before it is called.
 */
package com.belnofen.app.utils.wrapper;

import android.content.Context;

import com.belnofen.app.bean.JsonHead;
import com.belnofen.app.bean.response.base.BaseListBody;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.google.gson.Gson;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * 接口回调：按类型参数解析响应；head.code 为 200 时成功，否则以 head.msg 失败；
 * 列表为空时回调 onEmpty（默认按成功处理）
 */
public abstract class OneRequestCallBack<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    private T mEmptyResponse;

    /** context 仅为与调用方约定的构造参数，不保留（子类中的 mContext 仍指向所在页面） */
    public OneRequestCallBack(Context context) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorMsg);

    public void onEmpty() {
        onSuccess(mEmptyResponse);
    }

    @Override
    public T convertSuccess(String body) throws Exception {
        T t = GSON.fromJson(body, responseType());
        if (t instanceof BaseResponse) {
            JsonHead head = ((BaseResponse) t).getHead();
            if (head == null || head.getCode() != 200) {
                // 失败的响应抛出，不进入缓存
                throw new HeadException(head == null ? "数据解析失败" : head.getMsg());
            }
        }
        return t;
    }

    @Override
    public void onSuccess(T t, boolean isFromCache) {
        // A null response, or one without a getBody method, counts as not empty and goes to
        // onSuccess.
        if (t != null && isEmpty(body(t))) {
            mEmptyResponse = t;
            onEmpty();
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Exception e) {
        AppLog.e(String.valueOf(e));
        // Head failures keep the server's message; an IOException reads as a network failure, and
        // anything else as a parse failure.
        onFailure(e instanceof HeadException ? e.getMessage() : e instanceof IOException ? "网络连接失败" : "数据解析失败");
    }

    private static class HeadException extends Exception {
        HeadException(String msg) {
            super(msg);
        }
    }

    private Type responseType() {
        Class<?> clazz = getClass();
        // Walks up to the class that extends this one directly; its declared type argument, such
        // as Foo for new OneRequestCallBack<Foo>(ctx){}, becomes the parse target.
        while (clazz.getSuperclass() != OneRequestCallBack.class) {
            clazz = clazz.getSuperclass();
        }
        return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static Object body(Object response) {
        try {
            Method getBody = response.getClass().getMethod("getBody");
            return getBody.invoke(response);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean isEmpty(Object body) {
        if (body instanceof BaseListBody) {
            return ((BaseListBody) body).getRecordcount() == 0;
        }
        if (body instanceof Collection) {
            return ((Collection<?>) body).isEmpty();
        }
        return body != null && body.getClass().isArray() && Array.getLength(body) == 0;
    }
}
