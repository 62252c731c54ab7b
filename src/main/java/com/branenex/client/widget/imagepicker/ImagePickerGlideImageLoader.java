/*
 * Implements the image picker's ImageLoader with Glide. Each path is turned into a Uri and loaded
 * into the given ImageView, with all disk cache strategies enabled.
 */
package com.branenex.client.widget.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branenex.client.widget.imagepicker.loader.ImageLoader;

import java.io.File;

public class ImagePickerGlideImageLoader implements ImageLoader {


    // Plain file paths are wrapped as file Uris; content:// and file:// strings are parsed as they are
    private Object toLoadTarget(String path) {
        // A null path yields a null load target, which is handed to Glide as it is.
        if (path == null) return null;
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }


    @Override
    public void displayImage(Activity activity
            , String path
            , ImageView imageView
            , int width
            , int height) {

        // Thumbnails show the same resource both while loading and after a failed load.
        Glide.with(activity)
                .load(toLoadTarget(path))
                .error(2131166099)
                .placeholder(2131166099)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity
            , String path
            , ImageView imageView
            , int width
            , int height) {
        // Previews load with no placeholder or error image, so the view keeps its previous content
        // until the load finishes.
        Glide.with(activity).load(toLoadTarget(path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // no-op
    }
}
