package com.branenex.client.widget.glide.imageload.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static helpers that read a width and height encoded after "i=" in an image URL, and format byte
 * counts as human-readable sizes.
 */
public class ConvertUtil {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }

    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1048576;
    public static final int GB = 1073741824;

    /**
     * 解析图片尺寸
     */
    public static int[] getImageWith(String url) {
        int[] imageSize = new int[2];
        try {
            // The text after "i=" holds a digit giving the width's length, the width, the height,
            // and a final digit giving the height's length; for "i=36404803" this yields 640 and
            // 480. Any exception leaves the unparsed entries at 0.
            String size = url.substring(url.indexOf("i=") + 2);
            int tp = Integer.parseInt(size.substring(0, 1));
            int tp2 = Integer.parseInt(size.substring(size.length() - 1, size.length()));
            imageSize[0] = Integer.parseInt(size.substring(1, tp + 1));
            imageSize[1] = Integer
                    .parseInt(size.substring(size.length() - 1 - tp2, size.length() - 1));
        } catch (Exception e) {
        }
        return imageSize;
    }

    /**
     * 自动适配合适的内存大小
     *
     * @param memoryByte byte
     */
    public static String byte2FitMemorySize(long memoryByte) {
        // Picks the largest unit the value reaches and prints one decimal, so 1536 becomes
        // "1.5KB"; negative input returns a message rather than a size.
        if (memoryByte < 0) {
            return "shouldn't be less than zero!";
        } else if (memoryByte < KB) {
            return String.format("%.1fB", (double) memoryByte);
        } else if (memoryByte < MB) {
            return String.format("%.1fKB", (double) memoryByte / KB);
        } else if (memoryByte < GB) {
            return String.format("%.1fMB", (double) memoryByte / MB);
        } else {
            return String.format("%.1fGB", (double) memoryByte / GB);
        }
    }

}
