/*
 * Holds one process-wide set of picker options in a lazily created static instance. The grid
 * screen, the crop view and the preview screen all read from it. Any value set for one launch
 * stays in place for later launches until it is set again. The image loader kept here draws every
 * grid thumbnail and preview. When the loader is null, those screens leave their image views
 * empty.
 */
package com.branenex.client.widget.imagepicker;

import com.branenex.client.widget.imagepicker.loader.ImageLoader;
import com.branenex.client.widget.imagepicker.view.CropImageView;

/**
 * Shared settings of the image picker (ImageGridActivity): single or multiple choice, selection
 * limit, camera cell, and the crop frame and output size. Screens set every option before each
 * launch, since the instance is shared.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity; the chosen items are under {@link #EXTRA_RESULT_ITEMS}. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of ImagePreviewDelActivity; the remaining items are under {@link #EXTRA_IMAGE_ITEMS}. */
    public static final int RESULT_CODE_BACK = 1005;

    /**
     * The grid screen returns the chosen items under this key.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * Carries the list that goes into the preview screen, and also the list of remaining items
     * that the preview screen returns.
     */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /**
     * Page the preview opens on. A missing or out-of-range value leaves the preview on the first
     * page.
     */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    /** Already chosen images, shown as selected when the grid opens. */
    public static final String EXTRA_SELECTED_IMAGES = "IMAGES";
    /** Open the camera at once instead of the grid. */
    public static final String EXTRA_TAKE_PICKERS = "TAKE";

    private static ImagePicker instance;

    /**
     * Controls more than whether several images can be ticked: it also decides whether the done
     * button is shown and whether a camera photo returns the whole selection.
     */
    private boolean multiMode = true;
    /**
     * The grid compares the selection size against this with "<", so a limit of 0 lets nothing be
     * ticked.
     */
    private int selectLimit = 9;
    /**
     * The grid reads this only in single mode, where a crop frame sits between the tap and the
     * result.
     */
    private boolean crop = true;
    /**
     * When true, the grid puts a camera cell at position 0 and shifts every image cell along by
     * one.
     */
    private boolean showCamera = true;
    private boolean saveRectangle = false;
    /**
     * Output size in pixels for the saved crop, passed to CropImageView.getCropBitmap. With a
     * value of 0 or less, the cropped width is kept.
     */
    private int outPutX = 800;
    private int outPutY = 800;
    /**
     * Size in view pixels of the on-screen focus frame. CropImageView clips it to its own size.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    private ImagePicker() {
    }

    /**
     * The null check runs a second time inside the lock. Two threads racing on the first call then
     * still create only one instance.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }
}
