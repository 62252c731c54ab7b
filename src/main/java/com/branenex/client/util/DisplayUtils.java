package com.branenex.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.util.ImageUtils;

/**
 * Sizes, screen and bitmap helpers of the older screens; the work is done by {@link ImageUtils},
 * whose members this class also offers.
 */
public class DisplayUtils extends ImageUtils {

    public static int dp2px(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    public static Bitmap getBitMBitmap(String url) {
        return downloadBitmap(url);
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return scaleBitmap(bitmap, newWidth, newHeight);
    }

    public static int[] calculatePopWindowPos(View anchor, View content) {
        return computePopupPosition(anchor, content);
    }

    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap, int radius, float scale) {
        return blurScaled(context, bitmap, radius, scale);
    }
}
