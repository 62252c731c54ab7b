/*
 * Reads the external storage state on each call; any state but mounted, including mounted
 * read-only, gives false.
 */
package com.branenex.frame.util.file;

import android.os.Environment;

/**
 * External storage checks.
 */
public class SDCardUtil {

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean detectAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
