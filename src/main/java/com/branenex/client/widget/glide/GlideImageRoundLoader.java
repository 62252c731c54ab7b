/*
 * Banner image loader that builds its own ImageLoaderView with a corner radius of
 * DensityUtils.dpToPx(12) and then fills it through AppUtil.loadImage.
 */
package com.branenex.client.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import app.util.AppUtil;
import util.DensityUtils;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageRoundLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        ImageLoaderView imageLoaderView = new ImageLoaderView(context);
        imageLoaderView.setRoundCornerRadius(DensityUtils.dpToPx(12.0F));
        return imageLoaderView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is turned into a string here, so a null path throws a NullPointerException.
        AppUtil.loadImage(context, imageView, path.toString(), 0);
    }
}
