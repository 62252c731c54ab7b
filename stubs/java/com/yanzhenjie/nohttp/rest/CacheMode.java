// Stand-in for NoHttp (not served by Maven): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    /** Follows HTTP caching: here, like ONLY_REQUEST_NETWORK. */
    DEFAULT,
    /** Network only; nothing is read from the cache. */
    ONLY_REQUEST_NETWORK,
    /** Network first; when it fails, the last good answer for the URL is given from the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
