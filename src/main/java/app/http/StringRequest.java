/*
 * Request whose result is the response body decoded as a String.
 */
package app.http;

import com.yanzhenjie.nohttp.RequestMethod;

import collect.HttpUtils;
import data.collect.IoUtils;
import network.Response;

public class StringRequest extends com.yanzhenjie.nohttp.rest.c<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public static String decodeBody(Response response, byte[] rawData) {
        // Null or empty bytes give an empty string without decoding; otherwise the Content-Type
        // charset parameter, or an empty string when absent, goes to bytesToString.
        return rawData == null || rawData.length == 0 ? "" : IoUtils.bytesToString(rawData, HttpUtils.getParameter(response.getContentType(), "charset", ""));
    }

    @Override
    public String parseNetworkResponse(Response response, byte[] rawData) throws Exception {
        return decodeBody(response, rawData);
    }
}
