/*
 * Static file helpers over java.io.File. Each method checks its argument for null and for
 * existence first, and reports failure through its return value (false, -1 or null) instead of
 * throwing, so callers test results rather than catch exceptions. copyFile is the only method that
 * writes: it creates the target's folder and then copies with NIO.
 */
package files;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the log writers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies the file at from to to (its folder is made when missing); false when from is no file
     * or the copy failed.
     */
    public static boolean copyFile(String from, String to) {
        File source = new File(from);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        // A target with no parent, such as a bare file name, is copied relative to the working
        // directory and no folder is made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // REPLACE_EXISTING overwrites an existing target. Without it, an existing target would
            // raise an IOException and the method would return false.
            java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Length of the file at path, or -1 when it does not exist. */
    public static long getFileSize(String path) {
        // A directory also gives -1, because getFileLength only measures regular files.
        return path == null ? -1 : getFileLength(new File(path));
    }

    /** Length of the file, or -1 when it is missing or a directory. */
    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : -1;
    }

    /** Last modification time, or -1 when the file does not exist. */
    public static long getLastModified(File file) {
        return file != null && file.exists() ? file.lastModified() : -1;
    }

    /** True when the file is gone afterwards (also when it did not exist). */
    public static boolean deleteFile(File file) {
        // A directory is never deleted: isFile fails, so the result is false while the directory
        // still exists.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /** The entries of dir that the filter accepts, or null when dir is no directory. */
    public static List<File> listFilesInDir(String dir, FileFilter filter) {
        // listFiles returns null both for a path that is not a directory and on an I/O error, so
        // both cases give null here. An empty directory gives an empty list.
        File[] entries = dir == null ? null : new File(dir).listFiles(filter);
        if (entries == null) {
            return null;
        }
        List<File> list = new ArrayList<>(entries.length);
        for (File f : entries) {
            list.add(f);
        }
        return list;
    }
}
