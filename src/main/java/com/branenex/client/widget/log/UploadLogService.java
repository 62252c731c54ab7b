/*
 * Uploads the newest log files to storage through the Qiniu UploadManager and reports each stage
 * over EventBus. startUpload and startRetryUpload pack url, token and prefix into an intent.
 * onHandleIntent runs on the IntentService worker thread, resets the cancel flag and calls
 * uploadLogFiles, which picks up to 15 of the newest .log or .cvs files and starts one upload per
 * file. Completion callbacks count successes in uploadedCount against pendingFiles and post a
 * completion event once every file has succeeded. A failed file is copied into LOG_DIR with a
 * back_ prefix, and the original is deleted only if the copy worked.
 */
package com.branenex.client.widget.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import util.LogUtils;

import files.FileUtils;

import logging.DebugLog;

import com.qiniu.android.http.ResponseInfo;

import com.branenex.client.MyApplication;
import com.branenex.client.models.eventbean.EventUploadComplte;
import com.branenex.client.models.eventbean.EventUploadLogChange;
import com.branenex.client.models.eventbean.EventUploadLogFail;
import com.branenex.client.models.eventbean.EventUploadLogProgress;
import com.branenex.client.models.eventbean.EventUploadLogStart;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.qiniu.android.storage.UploadManager;

/**
 * 上传日志文件的服务
 */
public class UploadLogService extends IntentService {
    public static final String TAG = UploadLogService.class.getSimpleName();
    private static final String ACTION_UPLOAD_LOG = "com.zennovan.launcher.module.service.action.upload.log";
    /**
     * Evaluated once, when the class loads; failed uploads are copied here.
     */
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().toString() + "/spaxlog/";

    /**
     * Replaced on each uploadLogFiles call; completion callbacks compare uploadedCount against its
     * size.
     */
    private ArrayList<String> pendingFiles;//准备要上传的文件路径列表
    /**
     * Reset to 0 before each batch and raised once per successful completion callback.
     */
    private volatile int uploadedCount;//上传成功的文件数量
    private static final String ACTION_RETRY_UPLOAD_LOG = "com.zennovan.launcher.module.servicection.retryupload.log";

    private static final String EXTRA_PARAM_URL = "extra_param_url";
    private static final String EXTRA_PARAM_TOKEN = "extra_param_token";
    private static final String EXTRA_PARAM_PREFIX = "extra_param_prefix";

    private static final String EXTRA_UPLOAD_COUNT = "extra_upload_count";
    /**
     * Public and static so other code can set it to true; every running upload polls it through
     * its cancellation signal, and onHandleIntent sets it back to false for each new intent.
     */
    public static boolean cancelRequested = false;


    /**
     * Builds the same intent as startUpload, but with the retry action and an extra upload count.
     */
    public static void startRetryUpload(Context context, String url, String token, String prefix, int uploadCount) {
        Intent loadIntent = new Intent(context, UploadLogService.class);
        loadIntent.setAction(ACTION_RETRY_UPLOAD_LOG);
        loadIntent.putExtra(EXTRA_PARAM_URL, url);
        loadIntent.putExtra(EXTRA_PARAM_TOKEN, token);
        loadIntent.putExtra(EXTRA_PARAM_PREFIX, prefix);
        loadIntent.putExtra(EXTRA_UPLOAD_COUNT, uploadCount);
        context.startService(loadIntent);
    }

    /**
     * 上传日志文件
     *
     * @param context
     */
    public static void startUpload(Context context, String url, String token, String prefix) {
        Intent loadIntent = new Intent(context, UploadLogService.class);
        loadIntent.setAction(ACTION_UPLOAD_LOG);
        loadIntent.putExtra(EXTRA_PARAM_URL, url);
        loadIntent.putExtra(EXTRA_PARAM_TOKEN, token);
        loadIntent.putExtra(EXTRA_PARAM_PREFIX, prefix);
        context.startService(loadIntent);
    }


    /**
     * The name passed to super becomes the name of the IntentService worker thread.
     */
    public UploadLogService() {
        super(TAG);
        new OkHttpClient();
        MediaType.parse("text/plain");
    }


    /**
     * Returns the absolute paths of up to maxCount files, newest name first. For example, a.log,
     * b.log and c.log with maxCount 2 give c.log and then b.log. The result is empty if the
     * directory is missing or cannot be listed.
     */
    private ArrayList<String> findRecentLogFiles(int maxCount) {
        ArrayList<String> allLogFiles = new ArrayList<>();
        File logDir = new File(DebugLog.getInstance().getLogDirPath());
        if (logDir.exists()) {
            File[] files = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".log") || name.endsWith(".cvs");
                }
            });
            if (files != null) {
                // Arrays.asList is backed by the array, so sorting fileList also sorts files in
                // place by name, which the loop below relies on.
                List<File> fileList = Arrays.asList(files);
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        return (lhs.getName().compareTo(rhs.getName()));
                    }
                });

                // Walks from the last name down, so the names that sort highest are taken first.
                int position = files.length - 1;
                int count = 0;
                while (position >= 0 && count < maxCount) {
                    File file = files[position];
                    allLogFiles.add(file.getAbsolutePath());
                    count++;
                    position--;
                }
            }
        }
        return allLogFiles;
    }

    private void uploadLogFiles(final String url, final String token, final String prefix, final int maxCount) {
        // Returns without posting any event when url or token is empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return;
        }
        pendingFiles = findRecentLogFiles(maxCount);
        // With nothing to upload, a completion event is posted with maxCount and 1, whereas the
        // success path passes the uploaded count and 0.
        if (pendingFiles == null || pendingFiles.size() == 0) {
            EventBus.getDefault().post(new EventUploadComplte(maxCount, 1));
            Toast.makeText(MyApplication.getInstance(), "暂无相关日志文件可上传！", Toast.LENGTH_SHORT).show();
            LogUtils.log(TAG, "---uploadFiles.size()=0");
            return;
        }
        LogUtils.log(TAG, "uploadFiles size=" + pendingFiles.size());
        // Reset before the start event so the progress counts of a new batch begin at zero.
        uploadedCount = 0;
        EventBus.getDefault().post(new EventUploadLogStart(pendingFiles.size()));
        // Starts one upload per file; results arrive through the completion handler, so this loop
        // counts nothing itself.
        for (int i = 0; i < pendingFiles.size(); i++) {
            //读取文件 上传日志文件
            File file = new File(pendingFiles.get(i));
            // A missing file only gets a fail event and never adds to uploadedCount.
            if (!file.exists()) {
                EventBus.getDefault().post(new EventUploadLogFail(file.getName()));
                continue;
            }
            String fileName = file.getName();
            // Only the first file is renamed: back_a.log becomes a.log by dropping the five
            // characters of "back_".
            if (i == 0 && fileName.contains("back_")) {
                fileName = fileName.substring(5, fileName.length());
            }
            // Prefix, current time in milliseconds and file name are joined, so prefix "p/" and
            // a.log give "p/" + millis + "a.log".
            final String key = prefix + Calendar.getInstance().getTimeInMillis() + fileName;
            //回调
            UpProgressHandler listener = new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {
                    EventBus.getDefault().post(new EventUploadLogProgress(v, s));
                }
            };
            UpCancellationSignal callback = new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return cancelRequested;
                }
            };
            // Only the progress handler and cancellation signal are supplied; the other options
            // are null or false.
            UploadOptions uploadRequest = new UploadOptions(null, null, false, listener, callback);
            UpCompletionHandler resultListener = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo result, JSONObject jsStr) {
                    LogUtils.log(TAG, "---uploadfile key=" + key + "isOk=" + result.isOK() + ",statecode=" + result.statusCode);
                    if (result.isOK()) {
                        uploadedCount++;
                        EventBus.getDefault().post(new EventUploadLogChange(uploadedCount));
                        // Fires once successes reach the number of pending paths.
                        if (pendingFiles != null && uploadedCount >= pendingFiles.size()) {
                            EventBus.getDefault().post(new EventUploadComplte(uploadedCount, 0));
                        }

                    } else {
                        EventBus.getDefault().post(new EventUploadLogFail(file.getName()));
                        try {
                            File losedFile = new File(file.getAbsolutePath());
                            // a.log is copied to LOG_DIR + "back_a.log".
                            String finaleLosedFilePath = LOG_DIR + "back_" + losedFile.getName();
                            boolean copyResult = FileUtils.copyFile(file.getAbsolutePath(), finaleLosedFilePath);
                            // The original is deleted only after a successful copy, so a failed
                            // copy leaves the log where it was.
                            if (copyResult) {
                                file.delete();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }
            };
            // Each file gets its own UploadManager and its own set of handlers.
            new UploadManager().put(file, key, token, resultListener, uploadRequest);
        }
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            cancelRequested = false;
            final String action = intent.getAction();
            if (ACTION_UPLOAD_LOG.equals(action)) {
                final String url = intent.getStringExtra(EXTRA_PARAM_URL);
                final String token = intent.getStringExtra(EXTRA_PARAM_TOKEN);
                final String prefix = intent.getStringExtra(EXTRA_PARAM_PREFIX);
                try {
                    // Both actions upload at most the 15 newest files; any exception is printed
                    // rather than thrown out of the worker thread.
                    uploadLogFiles(url, token, prefix, 15);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else if (ACTION_RETRY_UPLOAD_LOG.equals(action)) {
                String url = intent.getStringExtra(EXTRA_PARAM_URL);
                String token = intent.getStringExtra(EXTRA_PARAM_TOKEN);
                String prefix = intent.getStringExtra(EXTRA_PARAM_PREFIX);
                try {
                    uploadLogFiles(url, token, prefix, 15);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }


}
