/*
 * Blurs a bitmap for Glide: transform first shrinks the source by the sampling factor onto a
 * pooled bitmap, then blurs that smaller copy with RenderScript where the platform allows, falling
 * back to FastBlur. Radius and sampling are fixed at construction and feed equals, hashCode and
 * updateDiskCacheKey, so two instances with the same pair share memory and disk cache entries.
 */
package com.branenex.client.widget.glide.imageload.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;
import com.branenex.client.widget.glide.image.loader.glide.blur.BitmapTransformation;
import com.branenex.client.widget.glide.image.loader.glide.blur.FastBlur;
import com.branenex.client.widget.glide.image.loader.glide.blur.RSBlur;

import java.security.MessageDigest;

public class GlideBlurTransformation extends BitmapTransformation {

    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    private static final int VERSION = 1;
    private static final String ID = "com.douyu.common.imageload.transform.GlideBlurTransformation." + VERSION;

    private int radius;
    private int sampling;

    /**
     * Defaults to radius 25 with sampling 1, which blurs at full size without shrinking.
     */
    public GlideBlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public GlideBlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    public GlideBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division drops remainders: a 401x300 source with sampling 4 gives a 100x75
        // target.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the full-size source into the smaller bitmap, and
        // the filter flag smooths that downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // RenderScript blur is tried on API 18 and later; if it throws RSRuntimeException, or on
        // older devices, FastBlur runs on the same downscaled bitmap instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                bitmap = RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }

        return bitmap;
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation && ((GlideBlurTransformation) o).radius == radius
                && ((GlideBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode()) + Util.hashCode(radius) + Util.hashCode(sampling);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes ID, radius and sampling as one string in the inherited CHARSET, so disk cache
        // keys follow the same fields as equals.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
