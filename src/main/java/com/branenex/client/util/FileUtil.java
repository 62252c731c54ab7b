package com.branenex.client.util;

import java.io.File;

/** File helpers of the image cache. */
public class FileUtil {

    /** Total size in bytes of the files under dir (0 when it does not exist). */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
