/*
 * Background intent service that uploads the newest log files to Qiniu cloud storage and reports
 * each step over EventBus. Callers start it through the two static starters. onHandleIntent runs
 * on the service's worker thread, resets the shared cancel flag, and both actions call
 * handleActionUploadLogFile with the 15-file cap. That method picks files through
 * getUploadFileList, queues one Qiniu put per file, and posts start, progress, success-count,
 * failure and completion events. Each failed file is copied to a back_-prefixed name in the log
 * storage folder, and the original is deleted. A second path, handleActionUploadLog with
 * uploadLogRealTime, instead posts each file over OkHttp to a URL with an Authorization header.
 */
package com.branenex.client.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.eventbean.EventUploadComplte;
import com.branenex.client.eventbean.EventUploadLogChange;
import com.branenex.client.eventbean.EventUploadLogFail;
import com.branenex.client.eventbean.EventUploadLogProgress;
import com.branenex.client.eventbean.EventUploadLogStart;
import com.branenex.frame.util.file.FileUtil;
import com.branenex.frame.util.log.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 上传日志任务
 * 以后台服务运行
 */
public class UploadLogService extends IntentService {


    /**
     * Both actions lead to the same upload call; only the retry intent also carries a count extra.
     */
    private static final String ACTION_UPLOAD_LOG = "com.zennovan.launcher.module.service.action.upload.log";
    private static final String ACTION_RETRY_UPLOAD_LOG = "com.zennovan.launcher.module.servicection.retryupload.log";

    private static final String EXTRA_PARAM_URL = "extra_param_url";
    private static final String EXTRA_PARAM_TOKEN = "extra_param_token";
    private static final String EXTRA_PARAM_PREFIX = "extra_param_prefix";
    private static final String EXTRA_PARAM_UPLOAD_COUTN = "extra_upload_count";
    public static final String LOG_BACK_TAG = "back_";//备份标签

    /**
     * Cap passed to getUploadFileList by both actions, so at most the 15 files with the highest
     * names are sent.
     */
    public static final int UPLOAD_MAX_SIZE = 15;//最多上传文件数
    public static final String TAG = UploadLogService.class.getSimpleName();
    /**
     * Folder that receives back_-prefixed copies of files that failed to upload.
     */
    public static final String LOG_STORAGE_PAHT = Environment.getExternalStorageDirectory().toString()+"/spaxlog/";
    /**
     * Static and shared: the Qiniu cancellation signal polls it, and each new intent resets it to
     * false, so setting it to true cancels the current run's uploads until the next intent
     * arrives.
     */
    public static boolean isCancelled = false;//是否取消上传
    private Disposable mSubscribe;

    public OkHttpClient mClient = new OkHttpClient();
    public final MediaType MEDIA_TYPE_Content = MediaType.parse("text/plain");


    /**
     * Reset to zero at the start of each run; the completion callbacks increment it and compare it
     * with the list size.
     */
    private volatile int mUploadSucessCount;//成功上传个数

    /**
     * Replaced on each run; the callbacks read it to decide when every file has succeeded.
     */
    private ArrayList<String> uploadFiles;//需要上传的文件列表



    public UploadLogService() {
        super("UploadLogService");

    }

    /**
     * 开启日志上传任务
     * @param context
     * @param url
     * @param token
     */
    public static void startActionUpload(Context context, String url, String token, String prefix) {
        // The URL, token and prefix travel as string extras, and onHandleIntent reads them back
        // under the same keys.
        Intent intent = new Intent(context, UploadLogService.class);
        intent.setAction(ACTION_UPLOAD_LOG);
        intent.putExtra(EXTRA_PARAM_URL, url);
        intent.putExtra(EXTRA_PARAM_TOKEN, token);
        intent.putExtra(EXTRA_PARAM_PREFIX, prefix);
        context.startService(intent);
    }


    /**
     * 重新上传任务
     * @param context
     * @param url
     * @param token
     * @param uploadCount
     */
    public static void startActionRetryUpload(Context context,String url, String token,String prefix,int uploadCount){

        // Same extras as a first upload, plus the count; the action string is what sends the
        // intent to the retry branch.
        Intent intent = new Intent(context, UploadLogService.class);
        intent.setAction(ACTION_RETRY_UPLOAD_LOG);
        intent.putExtra(EXTRA_PARAM_URL, url);
        intent.putExtra(EXTRA_PARAM_TOKEN, token);
        intent.putExtra(EXTRA_PARAM_PREFIX,prefix);
        intent.putExtra(EXTRA_PARAM_UPLOAD_COUTN, uploadCount);
        context.startService(intent);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return  super.onStartCommand(intent,flags,startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles queued intents one at a time on its worker thread, so two runs
        // never start here at the same moment, although their Qiniu uploads finish asynchronously.
        if (intent != null) {
            isCancelled = false;
            final String action = intent.getAction();
            if (ACTION_UPLOAD_LOG.equals(action)) {
                final String url = intent.getStringExtra(EXTRA_PARAM_URL);
                final String token = intent.getStringExtra(EXTRA_PARAM_TOKEN);
                final String logPrefix = intent.getStringExtra(EXTRA_PARAM_PREFIX);
                try {
                    // Exceptions are printed and swallowed, so a failure here posts no event to
                    // the dialog.
                    handleActionUploadLogFile(url,token,logPrefix,UPLOAD_MAX_SIZE);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if (ACTION_RETRY_UPLOAD_LOG.equals(action)){

                final String url = intent.getStringExtra(EXTRA_PARAM_URL);
                final String token = intent.getStringExtra(EXTRA_PARAM_TOKEN);
                final String logPrefix = intent.getStringExtra(EXTRA_PARAM_PREFIX);
                try {
                    handleActionUploadLogFile(url,token,logPrefix,UPLOAD_MAX_SIZE);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 上传日志
     * @param url 上传地址
     * @param token token
     */
    private void handleActionUploadLogFile(final String url,
                                   final String token,final String prefixLogName, final int uploadFileCount) {
        // Both values must be non-empty, or the method returns without posting any event.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token))
            return;
        uploadFiles = getUploadFileList(uploadFileCount);
        if (uploadFiles == null || uploadFiles.size() ==0) {
            // With no files, it posts completion with the requested cap and flag 1, then shows a
            // toast.
            EventBus.getDefault().post(new EventUploadComplte(uploadFileCount,1));
            Toast.makeText(MyApplication.getContext(),"暂无相关日志文件可上传！",Toast.LENGTH_SHORT).show();
            Logger.d(TAG,"---uploadFiles.size()=0");
            return;//拿不到文件,直接返回
        }
        Logger.d(TAG,"uploadFiles size="+uploadFiles.size());
        mUploadSucessCount = 0;
        // The start event carries the real file count, which may be below the cap.
        EventBus.getDefault().post(new EventUploadLogStart(uploadFiles.size()));
        for (int i = 0; i < uploadFiles.size(); i++) {
            final File uploadFile = new File(uploadFiles.get(i));
            // A missing file posts a failure and is skipped without counting as a success.
            if (!uploadFile.exists()){
                EventBus.getDefault().post(new EventUploadLogFail());
                continue;
            }
            final String filename =uploadFile.getName();
            String newFilename;
            // Only for the first file, substring(5) drops the first five characters, the length of
            // "back_"; e.g. "back_app.log" becomes "app.log".
            if (i == 0 && filename.contains(LOG_BACK_TAG)){
                newFilename = filename.substring(5,filename.length());
            }else {
                newFilename = filename;
            }
            // The key is prefix, then current milliseconds, then file name; e.g. prefix "u1_",
            // 12345 and "app.log" give "u1_12345app.log".
            String resourcekey = prefixLogName + Calendar.getInstance().getTimeInMillis() +newFilename;


            //构造上传选项
            UploadOptions options = new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            // Qiniu reports progress per file, so the progress shown restarts with
                            // each file.
                            EventBus.getDefault().post(new EventUploadLogProgress(percent));
                        }
                    }, new UpCancellationSignal(){
                // Polled by Qiniu while uploading; it reads the static flag, so one cancel stops
                // every file of the run.
                public boolean isCancelled(){
                    //返回true则取消上传
                    return isCancelled;
                }
            });

            // put returns at once and reports through the completion handler, so the loop queues
            // all files without waiting for any of them.
            StorageQINIUFileManager.getInstance().getUploadManager().put(uploadFile, resourcekey, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Logger.d(TAG,"---uploadfile key="+key+"isOk="+info.isOK() + ",statecode="+info.statusCode);
                            if (info.isOK()){
                                mUploadSucessCount++;
                                EventBus.getDefault().post(new EventUploadLogChange(mUploadSucessCount));
                                // Completion fires when successes reach the list size; e.g. 3
                                // files and 3 OK responses post count 3 with flag 0.
                                if (uploadFiles != null && mUploadSucessCount >= uploadFiles.size()){//任务完成
                                    EventBus.getDefault().post(new EventUploadComplte(mUploadSucessCount,0));
                                }

                            }else {
                                EventBus.getDefault().post(new EventUploadLogFail());
                                //记录失败的文件
                                try
                                {
                                    // The failed file is copied as back_<name> into the log
                                    // storage folder, and the original is deleted only when
                                    // FileUtil reports that the copy succeeded.
                                    String backFile = LOG_STORAGE_PAHT+LOG_BACK_TAG+new File(uploadFile.getAbsolutePath()).getName();
                                    if (FileUtil.copyFile(uploadFile.getAbsolutePath(),backFile)){
                                        uploadFile.delete();
                                    }

                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, options);


        }
    }


    /**
     * 上传日志
     * @param url 上传地址
     * @param token token
     */
    private void handleActionUploadLog(final String url,
                                   final String token, final int uploadFileCount) {

        // 借助okhttp 上传
        Logger.d(TAG,"---param1="+(TextUtils.isEmpty(token) ? "empty" : "set"));
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token))
            return;
        uploadFiles = getUploadFileList(uploadFileCount);
        if (uploadFiles == null || uploadFiles.size() ==0) {
            EventBus.getDefault().post(new EventUploadComplte(uploadFileCount,1));
            Logger.d(TAG,"---uploadFiles.size()=0");
            Toast.makeText(getApplicationContext(),"暂无相关日志文件可上传！",Toast.LENGTH_SHORT).show();
            return;//拿不到文件,直接返回
        }
        mUploadSucessCount = 0;
        Logger.d(TAG,"uploadFiles size tt" + uploadFiles.size());
        EventBus.getDefault().post(new EventUploadLogStart(uploadFiles.size()));

        // The loop runs on the io scheduler, and each file is then enqueued on OkHttp, so the loop
        // ends before any response arrives.
        mSubscribe =  Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception
            {
                // The Authorization value is a fixed word, a space and the token.
                String newToken = "Pandora " + token;

                // All files share one builder; each uploadLogRealTime call sets a new POST body on
                // it before building, so the headers and URL repeat for every file.
                Request.Builder builder = new Request.Builder().addHeader("Authorization",newToken)
                        .addHeader("Content-Type","text/plain")
                        .url(url);
                Logger.d(TAG,"uploadFiles size "+ uploadFiles.size());
                for (int i = 0; i < uploadFiles.size(); i++) {
                    Logger.d(TAG,"file index "+i);
                    String filePath = uploadFiles.get(i);
                    final File file = new File(filePath);

                    if (!file.exists()){
                        EventBus.getDefault().post(new EventUploadLogFail());
                        continue;
                    }
                    Logger.d(TAG,"file exists "+i);
                    uploadLogRealTime(builder,file);

                }


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();



    }

    private void uploadLogRealTime(Request.Builder builder, final File file){

        // Sends the file's bytes as a text/plain request body.
        Request request =  builder.post(RequestBody.create(MEDIA_TYPE_Content,file)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Logger.d(TAG,"----errr="+e.getLocalizedMessage());
                EventBus.getDefault().post(new EventUploadLogFail());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d(TAG,"----responseStr==="+response.code()+"--filePath="+file.getAbsolutePath());
                // Any status other than 200, including other 2xx codes, counts as a failure, and
                // the file is kept.
                if (response.code() != 200)
                {
                    EventBus.getDefault().post(new EventUploadLogFail());

                }
                else {
                    // The change event is posted before the increment, so it carries the count
                    // from before this file; e.g. the first success posts 0, then the count
                    // becomes 1.
                    EventBus.getDefault().post(new EventUploadLogChange(mUploadSucessCount));
                    mUploadSucessCount++;
                    if (uploadFiles != null && mUploadSucessCount >= uploadFiles.size()){//任务完成
                        EventBus.getDefault().post(new EventUploadComplte(mUploadSucessCount,0));
                    }
                    // Deleted only after a 200 response, so failed files stay in place.
                    file.delete();
                }
            }
        });
    }

    private ArrayList<String> getUploadFileList(int uploadCount){
        ArrayList<String> uploadpath = new ArrayList<>();

        // Reads the logger's configured directory; if it does not exist, the empty list is
        // returned, which callers treat as nothing to upload.
        File getFile = new File(Logger.getConfig().getLogDir());
        if(getFile.exists()){

            File[] files = getFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Only names ending in .log or .cvs are accepted.
                    boolean findSuccess = (name.endsWith(".log") || name.endsWith(".cvs"));
                    return findSuccess;
                }
            });
            if(files != null){

                // Sorting the list view also sorts the array, since Arrays.asList is backed by it;
                // the order is by name, ascending.
                Collections.sort(Arrays.asList(files), new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                // 按文件名倒序取最新的 uploadCount 个文件
                for (int i = files.length - 1,index = 0;i >= 0 && index < uploadCount ;i --,index++){
                    // Walks down from the highest name; e.g. 20 files with uploadCount 15 take
                    // indexes 19 to 5, so the list starts with the highest name.
                    uploadpath.add(files[i].getAbsolutePath());
                }

            }
        }
        return uploadpath;
    }
}
