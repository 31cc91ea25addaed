/*
 * Replacement for the okhttputils library: entry point. Requests run through one okhttp3 client
 * (with an okhttp3 Cache in the app's cache dir); results reach the callback on the main thread.
 */
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;
    private static OkHttpUtils sInstance;

    private final Context mContext;
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private OkHttpClient mClient;

    private OkHttpUtils(Context context) {
        mContext = context;
    }

    /** Call first, from Application.onCreate: starts a fresh instance that uses the app's cache dir. */
    public static void init(Application app) {
        sInstance = new OkHttpUtils(app);
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils(null);
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        mClient = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mContext != null) {
                builder.cache(new Cache(new File(mContext.getCacheDir(), "okhttp"), HTTP_CACHE_SIZE));
            }
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /** Folder for the text stored under cache keys; null before init. */
    public File getCacheKeyDir() {
        return mContext == null ? null : new File(mContext.getCacheDir(), "okhttputils");
    }
}
