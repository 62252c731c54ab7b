/*
 * Serves a CacheRequest from a KeyValueStore of CacheEntry objects, from the network, or from
 * both, according to the request's CacheMode. execute looks up the entry under the request's cache
 * key. selectResult then picks cache or network, adding conditional headers before a network call.
 * updateCache stores or refreshes the entry and turns a 304 into the cached body, and finally the
 * request parses the bytes. A CacheResult carries these values between the steps, and a non-null
 * exception stops both caching and parsing.
 */
package app.http;

import android.os.SystemClock;

import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.rest.CacheMode;

import java.io.IOException;
import java.net.HttpURLConnection;

import cache.CacheEntry;
import collect.HttpUtils;
import data.collect.IoUtils;
import data.collect.KeyValueStore;
import network.ConnectResult;
import network.Connection;
import network.HttpStack;
import network.Request;
import network.Response;

public class CacheDispatcher {

    /**
     * Scratch state shared by selectResult, updateCache and execute; a null exception is what
     * marks the result usable, and fromCache tells whether body came from the stored entry.
     */
    private static class CacheResult {
        private Response networkResponse;
        private boolean fromCache;
        private byte[] body;
        private Exception exception;
    }

    private Connection connection;
    private KeyValueStore<CacheEntry> cacheStore;

    public CacheDispatcher(KeyValueStore<CacheEntry> cacheStore, HttpStack httpStack) {
        this.cacheStore = cacheStore;
        this.connection = new Connection(httpStack);
    }

    /**
     * Runs only for results without an exception. A 304 with a stored entry becomes a cache hit.
     * Any other status counts as new content: with no entry, DEFAULT stores it conditionally, the
     * two fallback modes always store it, and ONLY_REQUEST_NETWORK stores nothing; with an entry
     * and a network result, the entry is refreshed whatever the mode.
     */
    private void updateCache(String cacheKey, CacheMode cacheMode, CacheEntry cacheEntry, CacheResult cacheResult) {
        if (cacheResult.exception == null) {
            int networkCode = cacheResult.networkResponse.getStatusCode();
            // Parsing and storage get an empty array rather than null when the network sent no
            // body.
            if (cacheResult.body == null) {
                cacheResult.body = new byte[0];
            }
            if (networkCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                if (cacheEntry != null) {
                    cacheResult.fromCache = true;
                    cacheResult.networkResponse = cacheEntry.getResponse();
                    // A 304 has no content, so the cached response and body are returned, with
                    // this header recording the 304.
                    cacheResult.networkResponse.setHeader("ResponseCode", String.valueOf(HttpURLConnection.HTTP_NOT_MODIFIED));
                    cacheResult.body = cacheEntry.getBody();
                }
            } else {
                if (cacheEntry == null) {
                    long maxAge;
                    CacheEntry newEntry;
                    switch (cacheMode) {
                        case DEFAULT:
                            maxAge = HttpUtils.getMaxAge(cacheResult.networkResponse);
                            long lastModify = cacheResult.networkResponse.getLastModified();
                            // Example: getMaxAge returning 0 and getLastModified returning 0 means
                            // nothing is stored; either one above zero stores the entry.
                            if (maxAge > 0 || lastModify > 0) {
                                newEntry = new CacheEntry();
                                newEntry.setResponse(cacheResult.networkResponse);
                                newEntry.setBody(cacheResult.body);
                                newEntry.setElapsed(maxAge);
                                cacheStore.put(cacheKey, newEntry);
                            }
                            break;
                        case REQUEST_NETWORK_FAILED_READ_CACHE:
                        case NONE_CACHE_REQUEST_NETWORK:
                            maxAge = HttpUtils.getMaxAge(cacheResult.networkResponse);
                            newEntry = new CacheEntry();
                            newEntry.setResponse(cacheResult.networkResponse);
                            newEntry.setBody(cacheResult.body);
                            newEntry.setElapsed(maxAge);
                            cacheStore.put(cacheKey, newEntry);
                            break;
                    }
                } else if (!cacheResult.fromCache) {
                    long maxAge = HttpUtils.getMaxAge(cacheResult.networkResponse);
                    cacheEntry.setElapsed(maxAge);
                    cacheEntry.getResponse().mergeHeaders(cacheResult.networkResponse);
                    cacheEntry.setBody(cacheResult.body);
                    cacheStore.put(cacheKey, cacheEntry);
                }
            }
        }
    }

    /**
     * Reads the whole stream into memory. A connect failure or an IOException while reading is
     * kept in exception with body left null, and the connect result is closed afterward on both
     * paths.
     */
    private CacheResult buildResult(Request<?> request) {
        CacheResult cacheResult = new CacheResult();
        ConnectResult connectResult = connection.perform(request);
        cacheResult.networkResponse = connectResult.getResponse();
        cacheResult.exception = connectResult.getException();
        if (cacheResult.exception == null && connectResult.getStream() != null) {
            try {
                cacheResult.body = IoUtils.toByteArray(connectResult.getStream());
            } catch (IOException e) {
                cacheResult.exception = e;
            }
        }
        IoUtils.closeQuietly(connectResult);
        return cacheResult;
    }

    /**
     * Example: in REQUEST_NETWORK_FAILED_READ_CACHE, a network exception with a stored entry
     * becomes a cache hit with the exception cleared; without an entry the exception reaches the
     * caller.
     */
    private CacheResult selectResult(CacheMode cacheMode, CacheEntry cacheEntry, CacheRequest<?, ?> request) {
        CacheResult cacheResult = null;
        switch (cacheMode) {
            case ONLY_REQUEST_NETWORK: {
                cacheResult = buildResult(request);
                break;
            }
            case ONLY_READ_CACHE: {
                cacheResult = new CacheResult();
                if (cacheEntry == null) {
                    // This mode never uses the network, so a missing entry is reported as this
                    // error.
                    cacheResult.exception = new NotFoundCacheError("The cache mode is ONLY_READ_CACHE, "
                            + "but did not find the cache.");
                } else {
                    cacheResult.networkResponse = cacheEntry.getResponse();
                    cacheResult.body = cacheEntry.getBody();
                    cacheResult.fromCache = true;
                }
                break;
            }
            case DEFAULT: {
                // The entry is served only while its expiration lies after the current wall-clock
                // time; otherwise conditional headers let the server answer 304.
                if (cacheEntry != null && cacheEntry.getExpiration() > System.currentTimeMillis()) {
                    cacheResult = new CacheResult();
                    cacheResult.networkResponse = cacheEntry.getResponse();
                    cacheResult.body = cacheEntry.getBody();
                    cacheResult.fromCache = true;
                } else {
                    // The cache has expired or has no cache.
                    applyCacheHeaders(request, cacheEntry);
                    cacheResult = buildResult(request);
                }
                break;
            }
            case REQUEST_NETWORK_FAILED_READ_CACHE: {
                applyCacheHeaders(request, cacheEntry);
                cacheResult = buildResult(request);
                if (cacheResult.exception != null && cacheEntry != null) {
                    cacheResult.networkResponse = cacheEntry.getResponse();
                    cacheResult.body = cacheEntry.getBody();
                    cacheResult.fromCache = true;
                    cacheResult.exception = null;
                }
                break;
            }
            case NONE_CACHE_REQUEST_NETWORK: {
                // Once an entry exists it is returned whatever its expiration; only a missing
                // entry triggers a network call.
                if (cacheEntry == null) {
                    cacheResult = buildResult(request);
                } else {
                    cacheResult = new CacheResult();
                    cacheResult.networkResponse = cacheEntry.getResponse();
                    cacheResult.body = cacheEntry.getBody();
                    cacheResult.fromCache = true;
                }
                break;
            }
        }
        return cacheResult;
    }

    /**
     * Sets or clears the conditional request headers from the cached response.
     */
    private void applyCacheHeaders(Request<?> request, CacheEntry cacheEntry) {
        // Clearing these headers keeps values left from an earlier run of the same request object
        // from drawing a 304 that no cached body could fill.
        if (cacheEntry == null) {
            request.getHeaders().remove("If-None-Match");
            request.getHeaders().remove("If-Modified-Since");
        } else {
            Response response = cacheEntry.getResponse();
            String eTag = response.getETag();
            if (eTag != null) {
                request.getHeaders().set("If-None-Match", eTag);
            }

            long lastModified = response.getLastModified();
            if (lastModified > 0) {
                request.getHeaders().set("If-Modified-Since", HttpUtils.formatHttpDate(lastModified));
            }
        }
    }

    /**
     * Elapsed time covers lookup, network, cache update and parsing. A parse exception is stored
     * in the returned response rather than thrown, so callers check isSuccess.
     */
    public <T> NetworkResponse<T> execute(CacheRequest<?, T> request) {
        long start = SystemClock.elapsedRealtime();
        String cacheKey = request.getCacheKey();
        CacheMode cacheMode = request.getCacheMode();
        CacheEntry cacheEntry = cacheStore.get(cacheKey);
        CacheResult cacheResult = selectResult(cacheMode, cacheEntry, request);
        updateCache(cacheKey, cacheMode, cacheEntry, cacheResult);

        T object = null;
        if (cacheResult.exception == null) {
            try {
                object = request.parseNetworkResponse(cacheResult.networkResponse, cacheResult.body);
            } catch (Exception e) {
                cacheResult.exception = e;
            }
        }
        long end = SystemClock.elapsedRealtime();
        return new CachedResponse<T>(request, cacheResult.fromCache, cacheResult.networkResponse, object, end - start, cacheResult.exception);
    }
}
