package com.branenex.client.widget.glide.imageload.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites image URLs on two fixed hosts so their paths end in ".m.webp", caching each result.
 * getUrl filters out empty input and images whose embedded size reaches 10000, checks the cache,
 * and otherwise calls matchUrl, which rebuilds the URL with the new path. One lazily created
 * instance holds the shared cache map.
 */
public class UriConvertModule {

    private static final String HOST_DY_CND = "img.douyucdn.cn";
    private static final String HOST_YB_SERVER = "img1.ybserver.com";

    private static UriConvertModule sInstance;

    private Map<String, String> mUrlCache = new HashMap<>();

    private UriConvertModule() {

    }

    public static UriConvertModule getInstance() {
        if (sInstance == null) {
            synchronized (UriConvertModule.class) {
                if (sInstance == null) {
                    sInstance = new UriConvertModule();
                }
            }
        }
        return sInstance;
    }

    public String getUrl(String src, int width, int height, boolean isSupportGif) {
        if (TextUtils.isEmpty(src)) {
            // Null or empty input yields an empty string, not null.
            return "";
        }
        // Unparsed sizes stay 0, so URLs without a readable "i=" segment pass the check below and
        // are still rewritten.
        int[] iSizeWH = ConvertUtil.getImageWith(src);
        // 限定图片范围在10000x10000之间
        if (iSizeWH[1] >= 10000 || iSizeWH[0] >= 10000) {
            return src;
        }

        StringBuilder sb = new StringBuilder();
        // Width and height are appended with no separator, so the key for 12x3 equals the key for
        // 1x23. Only src and isSupportGif affect the result, though.
        sb.append(src).append(width).append(height).append(isSupportGif);
        if (mUrlCache.containsKey(sb.toString())) {
            return mUrlCache.get(sb.toString());
        }
        String result = matchUrl(src, isSupportGif);
        mUrlCache.put(sb.toString(), result);
        return result;
    }

    /**
     * 匹配自动webp
     */
    private String matchUrl(String url, boolean isSupportGif) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri originUri = Uri.parse(url);
        String host = originUri.getHost();
        // URLs on any other host are returned unchanged.
        if (!HOST_DY_CND.equals(host) && !HOST_YB_SERVER.equals(host)) {
            return url;
        }
        String path = originUri.getPath();
        String regex = "[^.]+(?:\\.(\\d+x\\d+))?(\\.[a-zA-Z]{3,4}){1}((?:\\.m)?\\.webp)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(path);
        StringBuilder sb = new StringBuilder(path);
        if (matcher.matches()) {
            // With GIF unsupported, a .gif path returns the given URL so no webp variant is
            // requested.
            if (!isSupportGif && !TextUtils.isEmpty(matcher.group(2)) && matcher.group(2).equalsIgnoreCase(".gif")) {
                return url;
            }
            // Group 3 is empty when the path has no trailing ".webp" or ".m.webp", so "/a/b.jpg"
            // becomes "/a/b.jpg.m.webp" while "/a/b.200x200.png.webp" is left alone; a path the
            // regex does not match is also left alone.
            if (TextUtils.isEmpty(matcher.group(3))) {
                sb.append(".m.webp");
            }
        }

        // The URL is rebuilt from scheme, raw authority, new path and query parameters;
        // getQueryParameter keeps only the first value of a repeated key, and any fragment is not
        // carried over.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(originUri.getScheme());
        builder.encodedAuthority(originUri.getAuthority());
        builder.path(sb.toString());
        Set<String> paramNameSet = originUri.getQueryParameterNames();
        for (String paramKey : paramNameSet) {
            builder.appendQueryParameter(paramKey, originUri.getQueryParameter(paramKey));
        }

        return builder.toString();
    }
}
