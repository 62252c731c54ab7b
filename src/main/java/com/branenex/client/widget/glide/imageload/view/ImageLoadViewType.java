package com.branenex.client.widget.glide.imageload.view;

/**
 * Integer codes mirroring ImageView.ScaleType. ScaleTypeUtil relies on these values, and -1 is
 * handled there separately.
 */
public interface ImageLoadViewType {

    /** 等同于 ScaleType.FIT_XY */
    int FIT_XY = 0;
    /** 等同于 ScaleType.FIT_START */
    int FIT_START = 1;
    /** 等同于 ScaleType.FIT_CENTER */
    int FIT_CENTER = 2;
    /** 等同于 ScaleType.FIT_END */
    int FIT_END = 3;
    /** 等同于 ScaleType.CENTER */
    int CENTER = 4;
    /** 等同于 ScaleType.CENTER_INSIDE */
    int CENTER_INSIDE = 5;
    /** 等同于 ScaleType.CENTER_CROP */
    int CENTER_CROP = 6;
    /** 等同于 ScaleType.MATRIX */
    int MATRIX = 7;

}
