/*
 * blur reads all pixels into one int array, runs three rounds of a horizontal then vertical box
 * average through boxLine, and writes the array back. boxLine works in place on one line addressed
 * by start and step, so rows use step 1 and columns step w.
 */
package com.branenex.client.widget.glide.image.loader.glide.blur;

import android.graphics.Bitmap;

/**
 * Blur in plain Java, for when RenderScript is not available: three box-blur passes in each
 * direction (close to a Gaussian) over the ARGB pixels.
 */
public class FastBlur {

    /**
     * Blurs the bitmap with the given radius (below 1 returns null). With canReuseInBitmap the
     * given bitmap is changed, otherwise a copy is blurred.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // A copy is made when reuse is off or the bitmap is immutable; a bitmap without a config
        // is copied as ARGB_8888.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // One scratch line, long enough for either a row or a column, shared by every boxLine
        // call.
        int[] buffer = new int[Math.max(w, h)];
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) {
                boxLine(pixels, y * w, 1, w, radius, buffer);
            }
            for (int x = 0; x < w; x++) {
                boxLine(pixels, x, w, h, radius, buffer);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel of one row or column with its neighbours within the radius. */
    private static void boxLine(int[] pixels, int start, int step, int length, int radius, int[] out) {
        long a = 0, r = 0, g = 0, b = 0;
        int count = 0;
        for (int i = -radius; i <= radius; i++) {
            if (i >= 0 && i < length) {
                int p = pixels[start + i * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
        }
        // Sliding window: each step writes the current average, then drops the pixel radius behind
        // and adds the one radius + 1 ahead. Near the ends the window shrinks instead of padding,
        // so with radius 1 a channel line of 0, 30, 60 becomes 15, 30, 45.
        for (int i = 0; i < length; i++) {
            out[i] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
            int leaving = i - radius;
            int entering = i + radius + 1;
            if (leaving >= 0) {
                int p = pixels[start + leaving * step];
                a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                count--;
            }
            if (entering < length) {
                int p = pixels[start + entering * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
        }
        // Results are staged in out, so every average in this line reads unblurred values.
        for (int i = 0; i < length; i++) {
            pixels[start + i * step] = out[i];
        }
    }
}
