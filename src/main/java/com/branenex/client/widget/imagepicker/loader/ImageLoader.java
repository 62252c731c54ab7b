/*
 * Lets the host app plug in its own image drawing. The picker calls displayImage for grid cells,
 * displayImagePreview with the pager's size, and clearMemoryCache when the grid closes.
 */
package com.branenex.client.widget.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * How the picker draws images: a grid thumbnail, a full preview, and a cache clear when it closes.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
