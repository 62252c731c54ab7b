/*
 * File helpers: recursive directory clearing, reading asset text, opening asset descriptors,
 * launching an APK install, and copying a stream to a file with progress callbacks.
 * writeInputStreamToFile reports through FileWriteListener in a fixed order: onStart once,
 * onProgress after each chunk, then either onFinish or onError. openAssetFd passes IOException on
 * to its caller; the other methods catch their failures and log them.
 */
package app.util;

import util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.branenex.client.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * Empties the directory but never deletes the directory passed in. Nested calls always pass
     * true, so everything below the first level is removed. isDeleteRootDir only decides whether
     * first-level subdirectories are deleted after being emptied or left in place empty. A null or
     * non-directory argument does nothing.
     */
    public static void deleteFiles(File file, boolean isDeleteRootDir) {
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (File subFile : files) {
                    try {
                        if (subFile.isDirectory()) {
                            deleteFiles(subFile, true);
                            if (isDeleteRootDir) {
                                subFile.delete();
                            }
                        } else {
                            subFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static AssetFileDescriptor openAssetFd(Context context, String assetName) throws IOException {
        return context.getApplicationContext().getAssets().openFd(assetName);
    }

    /**
     * Decodes the asset as UTF-8 and appends its lines without separators, so line breaks are
     * lost. On an IOException, the text read so far is returned, which may be empty.
     */
    public static String readAssetText(Context context, String fileName) {
        final StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Same as readAssetText, but reads through the application instance's assets and decodes with
     * the platform default charset.
     */
    public static String readAppAssetText(String fileName) {
        AssetManager assetManager;
        BufferedReader reader;
        StringBuilder result = new StringBuilder();
        try {
            assetManager = MyApplication.getInstance().getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * On versions above M, the file is exposed as a content URI through the FileProvider
     * authority, and read permission is granted to the receiving installer. Older versions pass a
     * plain file URI. NEW_TASK lets a non-activity context start the installer, and any failure is
     * only logged.
     */
    public static void installApk(File file, Context context) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Uri uri = FileProvider.getUriForFile(context, "com.branenex.client.fileProvider", file);
                i.setDataAndType(uri, "application/vnd.android.package-archive");

            } else {
                Uri uri = Uri.fromFile(file);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
            }

            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites file with the stream's bytes in 4 KB chunks. After each chunk it reports the
     * cumulative byte count along with the caller's fileSize, which is never checked against the
     * data. Once copying starts, the input stream is closed in every case, so the caller must not
     * reuse it. Returns false with no callbacks when either argument is null.
     */
    public static boolean writeInputStreamToFile(InputStream inputStream, File file, long fileSize, FileWriteListener fileWriteListener) {
        if (inputStream == null || file == null) {
            Logger2.log("FileUtil","writeInputStreamToFile inputStream or file == null");
            return false;
        }
        if (fileWriteListener != null){
            fileWriteListener.onStart(fileSize);
        }

        FileOutputStream outputStream = null;
        try {
            byte[] data = new byte[1024 * 4];
            int tempSize = 0;
            int count;
            outputStream = new FileOutputStream(file, false);
            while ((count = inputStream.read(data)) != -1) {
                tempSize += count;
                outputStream.write(data, 0, count);
                if (fileWriteListener != null) {
                    fileWriteListener.onProgress(tempSize, fileSize);

                }

            }
        } catch (Exception e) {
            // On failure, onError is called, onFinish is skipped, and the partly written file
            // stays on disk.
            if (fileWriteListener != null){
                fileWriteListener.onError(e);
            }
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.logError("FileUtil","writeInputStreamToFile Cannot flush output stream");

            }
        }

        if (fileWriteListener != null){
            fileWriteListener.onFinish();
        }
        return true;

    }

    /**
     * Callbacks for writeInputStreamToFile. They run on whichever thread calls that method.
     */
    public static abstract class FileWriteListener {
        public abstract void onStart(long fileSize);
        public abstract void onProgress(long downLoadedSize, long fileSize);
        public abstract void onFinish();
        public abstract void onError(Exception e);


    }

}
