// Stand-in for NoHttp (not served by Maven): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

/** One HTTP request: URL, method, headers, optional JSON body, cache mode. */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Headers headers = new Headers();
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private String body;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.add(name, value);
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.DEFAULT : cacheMode;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setDefineRequestBodyForJson(String json) {
        this.body = json;
        this.contentType = "application/json; charset=utf-8";
    }

    public void setDefineRequestBodyForJson(JSONObject json) {
        setDefineRequestBodyForJson(json == null ? "" : json.toString());
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    /** Turns the response body into the result type. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
