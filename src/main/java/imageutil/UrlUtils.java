/*
 * Appends image-processing parameters to image addresses through one shared instance. The work is
 * pure string building and makes no network call.
 */
package imageutil;

/**
 * Image addresses for the app's image store (Qiniu): a size asks the store for a scaled copy
 * with its imageView2 processing, so lists do not download full-size pictures.
 */
public class UrlUtils {

    private static final UrlUtils INSTANCE = new UrlUtils();

    public static UrlUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The address as it is when no size is given (width or height 0 or less) or when it already
     * has a query; otherwise with "?imageView2/2/w/W/h/H" (fit inside W x H) and, with webp,
     * "/format/webp".
     */
    public String buildUrl(String url, int width, int height, boolean webp) {
        // An address that already carries '?' is returned unchanged, so it is never given a second
        // query.
        if (url == null || width <= 0 || height <= 0 || url.contains("?")) {
            return url;
        }
        // Example: (".../a.jpg", 200, 100, true) gives
        // ".../a.jpg?imageView2/2/w/200/h/100/format/webp".
        StringBuilder sb = new StringBuilder(url).append("?imageView2/2/w/").append(width).append("/h/").append(height);
        if (webp) {
            sb.append("/format/webp");
        }
        return sb.toString();
    }
}
