/*
 * Base for requests the cache dispatcher serves: it adds a cache key that falls back to the URL, a
 * cache mode starting at DEFAULT, and the abstract step turning response bytes into a Result.
 */
package app.http;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;

import network.Request;
import network.Response;

public abstract class CacheRequest<T extends CacheRequest, Result> extends Request<T> {

    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    public CacheRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public abstract Result parseNetworkResponse(Response response, byte[] rawData) throws Exception;

    /**
     * this url cache key not explicitly set, returns url;
     *
     * @return cache key.
     */
    public String getCacheKey() {
        return TextUtils.isEmpty(cacheKey) ? getUrl() : cacheKey;
    }

    /**
     * Cache mode.
     */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * Set cache mode.
     */
    public T setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        // Returns this cast to the self type T so calls can be chained on the subclass.
        return (T) this;
    }
}
