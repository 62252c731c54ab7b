/*
 * Works out the log folder path anew on every call, so mounting or removing storage between calls
 * changes the result.
 */
package logging;

import android.os.Environment;

import com.branenex.client.MyApplication;

import java.io.File;

/**
 * Where the app's log files are: the "spaxlog" folder on external storage when it is mounted,
 * else in the app's files folder (the same place the device logger writes to).
 */
public class DebugLog {

    private static final String LOG_FOLDER = "spaxlog";
    private static final DebugLog INSTANCE = new DebugLog();

    public static DebugLog getInstance() {
        return INSTANCE;
    }

    public String getLogDirPath() {
        File base;
        // Only MEDIA_MOUNTED counts, so storage mounted read-only falls back to the app's files
        // folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = Environment.getExternalStorageDirectory();
        } else {
            base = MyApplication.getInstance().getFilesDir();
        }
        // Nothing here creates the folder; the method only builds its path.
        return new File(base, LOG_FOLDER).getAbsolutePath();
    }
}
