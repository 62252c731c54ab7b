/*
 * Blurs a bitmap as a Glide transformation. The source is drawn, shrunk by the sampling factor,
 * into a pooled ARGB_8888 bitmap, and that bitmap is then blurred with RenderScript, or with the
 * software blur if RenderScript throws. Radius and sampling are fixed at construction. The same
 * two values feed the disk cache key, equals and hashCode, so instances with equal settings are
 * treated as the same transformation.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.branenex.client.widget.glide.image.loader.glide.blur.BitmapTransformation;
import com.branenex.client.widget.glide.image.loader.glide.blur.FastBlur;
import com.branenex.client.widget.glide.image.loader.glide.blur.RSBlur;

import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public class BlurTransformation extends BitmapTransformation {
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS,DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sampling divides both sides, so it must be at least 1. For example, a 1000x600 source
        // with sampling 4 gives a 250x150 target.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, exactly
        // fill the smaller target. With sampling 4, each axis is drawn at 0.25.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Bitmap filtering interpolates pixels during the downscale instead of dropping them, so
        // the blur starts from a smoother image.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // Fall back to the software blur when RenderScript is unavailable
        try {
            bitmap = RSBlur.blur(context,bitmap, radius);
        } catch (RSRuntimeException e) {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius and sampling are appended to a fixed prefix, so cached results are keyed by the
        // transformation's settings.
        String key = "com.douyu.common.imageload.transform.GlideBlurTransformation.1" + radius + sampling;
        messageDigest.update(key.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation &&
                radius == ((BlurTransformation) o).radius &&
                sampling == ((BlurTransformation) o).sampling;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with both settings. This stays consistent with equals, which
        // compares the same two fields.
        return Util.hashCode(-940819877) + Util.hashCode(radius) + Util.hashCode(sampling);
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
