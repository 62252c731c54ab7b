/*
 * Supplies images for Html.fromHtml text by loading each img source with Glide. getDrawable
 * returns an empty placeholder at once. When the bitmap arrives, the callback stores it in that
 * same drawable, sizes it, and resets the TextView's text so the layout picks up the new bounds.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageGetter implements Html.ImageGetter {
    private TextView textView = null;
    private boolean autoScale = false;
    private int maxWidth = 0;
    private Context context;

    public GlideImageGetter(TextView textView, boolean needAutoScale, int maxWidth, Context context) {
        this.textView = textView;
        this.maxWidth = maxWidth;
        this.autoScale = needAutoScale;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Until the load finishes, the placeholder has no bitmap and empty bounds, so it takes no
        // space and draws nothing.
        final GlideBitmapDrawable drawable = new GlideBitmapDrawable();
        Glide.with(this.context).asBitmap().load(source).fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Bounds come from the bitmap size, shrunk to maxWidth when autoScale is set.
                drawable.bitmap = bitmap;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (autoScale && maxWidth > 0 && w > maxWidth) {
                    // The long cast keeps h * maxWidth from overflowing int. Example: a 600x400
                    // bitmap with maxWidth 300 gives h = 400*300/600 = 200 and w = 300; narrower
                    // images are never enlarged.
                    h = (int) ((long) h * maxWidth / w);
                    w = maxWidth;
                }

                drawable.setBounds(0, 0, w, h);

                textView.invalidate();
                // Setting the same text again forces a new layout so the drawable's updated size
                // is measured; invalidate alone only redraws.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    public class GlideBitmapDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, getBounds(), getPaint());
            }
        }
    }
}
