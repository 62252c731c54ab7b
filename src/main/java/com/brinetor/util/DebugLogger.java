/*
 * Sends debug messages to logcat and, while DEBUG and IS_OPERN_WRITE are set, appends them with a
 * timestamp to a log file on a background IO worker. The static context must be set through
 * initLog first; until then writeLog returns without writing anything. The i, e and d methods
 * share this path, w only reaches logcat, and iLongLog splits long text into logcat-sized pieces.
 */
package com.brinetor.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DebugLogger {
    public static final String LOG_NAME = "spaxble.log";
    /**
     * Set only by initLog. Both writeLog methods check it before scheduling a file write, and
     * write uses it to find the internal files directory.
     */
    public static Context mContext;

    public static String LOG_ERROR_NAME = "error.log";
    public final static String PATH_LOG = File.separator + "spaxlog";
    public static boolean DEBUG = true;
    public static boolean IS_OPERN_WRITE = true;//是否开启写入日志文本
    public static boolean OPEN_DATA_LOG = true;



    /**
     * Logs at debug level in logcat despite the method name, then queues the same text for the
     * file.
     */
    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
            if (IS_OPERN_WRITE) {
                writeLog(tag + "-----" + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
            if (IS_OPERN_WRITE) {
                writeLog(tag + "-----" + msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG ) {
            Log.d(tag, msg);
            if (IS_OPERN_WRITE) {
                writeLog(tag + "-----" + msg);
            }
        }
    }


    /**
     * Trims the text, then logs it in slices of at most 4000 characters: 9000 characters come out
     * as 4000, 4000 and 1000. Nothing goes to the file.
     */
    public static void iLongLog(String TAG, String content) {
        if (DEBUG) {
            content = content.trim();
            int index = 0;
            int maxLength = 4000;
            String sub;
            while (index < content.length()) {
                if (content.length() <= index + maxLength) {
                    sub = content.substring(index);
                } else {
                    sub = content.substring(index, index + maxLength);
                }

                index += maxLength;
                Log.i(TAG, sub);
            }
        }
    }

    // 始终写入 LOG_ERROR_NAME 指定的文件
    public static void writeLog(final String log, final String fileName) {
        // Unlike the single-argument overload, this one writes regardless of DEBUG.
        if (mContext == null) {
            return;
        }
        // Each call gets its own IO worker, which unsubscribes itself after its single write.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                String time = getCurrentLongTime();
                write(mContext, time + " @ " + log, LOG_ERROR_NAME);
                worker.unsubscribe();
            }
        });
    }

    public static void writeLog(final String log) {
        if (DEBUG) {
            if (mContext == null) {
                return;
            }
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    String time = getCurrentLongTime();
                    write(mContext, time + " @ " + log, LOG_NAME);
                    worker.unsubscribe();
                }
            });
        }
    }

    public static String getCurrentLongTime() {
        // Creating the formatter per call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between worker threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    private static void write(Context context, String content, String fileName) {
        BufferedWriter bw = null;
        try {
            String path;
            // Uses external storage when it is mounted, otherwise the app's internal files
            // directory, in both cases with the spaxlog folder appended.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // 方法Environment.getExternalStorageDirectory()获取外部存储卡的目录
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + PATH_LOG;
            } else {
                path = context.getFilesDir().getAbsolutePath() + PATH_LOG;
            }
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File file = new File(destDir, fileName);
            // Files up to 1MB are appended to. A larger file is opened without append, so it is
            // truncated and restarts from this line.
            boolean append = true;
            if (file.exists()) {
                long length = file.length();
                // 超过 1MB 时覆盖重写
                if (length > 1024 * 1024) {
                    append = false;
                }

            } else {
                file.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(file, append), 1024);
            bw.write(content);

            bw.newLine();
            bw.flush();
        } catch (Exception e) {
            // Failures are printed and swallowed so a failed write does not reach the caller, and
            // the finally block still closes the writer.
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void initLog(Context context) {
        mContext = context;
    }
}
