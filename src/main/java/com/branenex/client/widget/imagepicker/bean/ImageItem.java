/*
 * A serializable record of one image: its file path, its media-store metadata, and an upload URL.
 * It travels between screens as part of an ArrayList inside intent extras, and its identity is its
 * path.
 */
package com.branenex.client.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device gallery (or a photo just taken). successUrl is filled in by the screen
 * that uploads it.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public String successUrl;

    /** Two items are the same image when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return path != null && path.equals(item.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the path, to match equals. An item without a path hashes to 0 and equals no
        // other item.
        return path == null ? 0 : path.hashCode();
    }
}
