package com.branenex.client.widget.glide.imageload.util;

import android.widget.ImageView;

import com.branenex.client.widget.glide.imageload.view.ImageLoadViewType;

/**
 * Maps the integer codes in ImageLoadViewType to ImageView.ScaleType values, with -1 mapped to
 * CENTER_INSIDE and any unknown code to CENTER.
 */
public class ScaleTypeUtil {

    public static ImageView.ScaleType getScaleType(int value) {
        // CENTER is the result for any code outside -1 to 7, since no case overwrites it.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        switch (value) {
            // -1 sits outside the ImageLoadViewType codes 0 to 7, so it can share CENTER_INSIDE
            // with code 5 without a duplicate case label.
            case -1:
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case ImageLoadViewType.FIT_XY:
                scaleType = ImageView.ScaleType.FIT_XY;
                break;
            case ImageLoadViewType.FIT_START:
                scaleType = ImageView.ScaleType.FIT_START;
                break;
            case ImageLoadViewType.FIT_CENTER:
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case ImageLoadViewType.FIT_END:
                scaleType = ImageView.ScaleType.FIT_END;
                break;
            case ImageLoadViewType.CENTER:
                scaleType = ImageView.ScaleType.CENTER;
                break;
            case ImageLoadViewType.CENTER_CROP:
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case ImageLoadViewType.CENTER_INSIDE:
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case ImageLoadViewType.MATRIX:
                scaleType = ImageView.ScaleType.MATRIX;
                break;
        }
        return scaleType;
    }
}
