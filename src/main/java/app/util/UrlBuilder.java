/*
 * Appends one query parameter through Uri's builder; the three other public methods are further
 * names for the same call.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds query parameters to app links and web addresses (the value is URL-encoded); an empty
 * address or key leaves the address as it is.
 */
public class UrlBuilder {

    public static String appendQueryParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The builder adds "&key=value" after an existing query, or "?key=value" when there is
        // none. It never replaces an existing key, and it turns a null value into "key=".
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    public static String appendParam(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }

    public static String addParam(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }

    public static String buildUrl(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }
}
