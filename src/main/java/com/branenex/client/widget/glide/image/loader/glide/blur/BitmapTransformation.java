/*
 * Adapts Glide's Transformation contract to a simpler bitmap-in, bitmap-out hook. The final
 * transform checks the size, resolves SIZE_ORIGINAL, gets the bitmap pool, calls the abstract
 * transform and then wraps the result. Subclasses must supply equals and hashCode because Glide
 * compares transformations when it builds cache keys.
 */
package com.branenex.client.widget.glide.image.loader.glide.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * A Glide bitmap transformation that also gets the context: subclasses turn the decoded bitmap
 * into a new one (taking bitmaps from the pool), and define equals, hashCode and the cache key.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // SIZE_ORIGINAL is replaced by the source bitmap's own dimension, so subclasses always
        // receive real pixel sizes.
        int targetWidth = outWidth == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == com.bumptech.glide.request.target.Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
        // When the subclass returns the same bitmap, the incoming resource is reused; a new bitmap
        // is wrapped with the pool so Glide can return it there later.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    protected abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
