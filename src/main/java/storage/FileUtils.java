/*
 * Static helpers with no shared state. writeFile and readText both use the app's private files dir
 * by file name, so text written by one is read back by the other. getPictureDir and deleteFile
 * work on File objects.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: small text files in the app's private files dir, the public pictures folder and
 * deleting a file.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /** Writes content to the private file of that name (replacing it); desc is used for logging. */
    public static boolean writeFile(Context context, String fileName, String content, String desc) {
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the stream
        // whether or not the write succeeds.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, desc + " failed: " + e.getMessage());
            return false;
        }
    }

    /** Reads the private file of that name; "" when it is missing or unreadable. */
    public static String readText(Context context, String fileName) {
        // This is the same directory that openFileOutput writes to.
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length on disk now, and the loop handles short reads,
            // for example a 10-byte file returned as 6 and then 4 bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // If the file shrank, only the bytes actually read are decoded.
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static File getPictureDir() {
        // The shared public Pictures folder on external storage, not the app's private dir.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file and when the delete fails.
        return file != null && file.exists() && file.delete();
    }
}
