/*
 * Replacement for the okhttputils library: receives the outcome of a request.
 * convertSuccess runs on a worker thread; onSuccess and onError run on the main thread.
 */
package com.lzy.okhttputils.callback;

public abstract class AbsCallback<T> {

    /** Turns the response text (fresh or from the cache key) into the result; a throw makes it an error. */
    public abstract T convertSuccess(String body) throws Exception;

    public abstract void onSuccess(T t, boolean isFromCache);

    /** Network failure, an HTTP status outside 2xx, or a throw from convertSuccess of a fresh response. */
    public abstract void onError(Exception e);
}
