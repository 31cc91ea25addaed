/*
 * Replacement for the okhttputils library: what a request does with the text stored under its cache key.
 */
package com.lzy.okhttputils.cache;

public enum CacheMode {
    /** Neither reads nor stores. */
    NO_CACHE,
    /** Delivers the stored text first (if any), then the fresh response, which it stores. */
    FIRST_CACHE_THEN_REQUEST
}
