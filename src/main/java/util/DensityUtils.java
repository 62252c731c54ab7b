/*
 * Adds static forwards onto ImageUtils' conversions so callers can use this class name; each
 * returns whatever ImageUtils computes.
 */
package util;

import android.content.Context;

import app.util.ImageUtils;

/**
 * Sizes helpers under the name some screens use: {@link ImageUtils}' conversions plus dp2px with a
 * context.
 */
public class DensityUtils extends ImageUtils {

    public static int dpToPx(float dp) {
        return ImageUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return ImageUtils.dp2px(dp);
    }

    /**
     * The context form goes through the inherited dpToPxWithContext.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }
}
