/*
 * Replacement for the okhttputils library: the chain shared by GET and POST requests, and execute().
 */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    protected abstract Request buildRequest();

    /** Runs the call on a worker thread; the callback hears on the main thread. */
    public <T> void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = buildRequest();
        OkHttpUtils utils = OkHttpUtils.getInstance();
        File cacheFile = cacheFile(utils.getCacheKeyDir());
        utils.getOkHttpClient().dispatcher().executorService().execute(() -> {
            String cachedText = null;
            // Stored copies are plain files named by the URL-encoded cache key, kept until
            // overwritten; the library keeps its cache entries in its own database instead.
            if (cacheFile != null && cacheFile.isFile()) {
                try {
                    cachedText = new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
                    T cached = callback.convertSuccess(cachedText);
                    main.post(() -> callback.onSuccess(cached, true));
                } catch (Exception ignored) {
                    // An unreadable copy is skipped; the fresh response follows.
                }
            }
            try (Response response = utils.getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                String body = response.body().string();
                // The library's FIRST_CACHE_THEN_REQUEST hands over the network result even when
                // it matches the cached copy; this stub skips it.
                if (body.equals(cachedText)) {
                    // Unchanged since the stored copy that was just delivered: not delivered twice.
                    return;
                }
                T result = callback.convertSuccess(body);
                if (cacheFile != null) {
                    cacheFile.getParentFile().mkdirs();
                    Files.write(cacheFile.toPath(), body.getBytes(StandardCharsets.UTF_8));
                }
                main.post(() -> callback.onSuccess(result, false));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    private File cacheFile(File dir) {
        if (dir == null || cacheKey == null || cacheMode != CacheMode.FIRST_CACHE_THEN_REQUEST) {
            return null;
        }
        try {
            return new File(dir, URLEncoder.encode(cacheKey, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
