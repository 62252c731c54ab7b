/*
 * Holds one process-wide Qiniu UploadManager together with a mutable upload token. The manager is
 * built eagerly in the private constructor with fixed chunking and timeout settings. Callers reach
 * the single instance through getInstance and share its manager. setToken returns the instance, so
 * it can be chained with other calls.
 */
package com.branenex.client.log;

import android.os.Environment;

import com.branenex.frame.util.log.Logger;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 类似工具类
 * 存储到七牛云
 */
public class StorageQINIUFileManager {


    public static final String LOG_STORAGE_CACHE_PATH = Environment.getExternalStorageDirectory().toString()+"/spax_Cache_logs/";
    public UploadManager uploadManager;

    private String token = "";

    KeyGenerator keyGen = new KeyGenerator(){
        @Override
        public String gen(String key, File file){
            // Builds the record key from the given key, a separator and the file's absolute path
            // reversed; e.g. key "a" and file "/x/y.log" give "a_._gol.y/x/".
            return key+"_._"+new StringBuffer(file.getAbsolutePath()).reverse();
        }
    };// 分片记录的 key 产生函数

    /**
     * Created during class initialization, so the UploadManager already exists when getInstance
     * first returns.
     */
    private static StorageQINIUFileManager ourInstance = new StorageQINIUFileManager();

    public static StorageQINIUFileManager getInstance() {
        return ourInstance;
    }

    private StorageQINIUFileManager() {
        // Files larger than 1 MiB (1024*1024 bytes) are uploaded in 512 KiB chunks; e.g. a 1.5 MiB
        // file takes three chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .responseTimeout(60)          // 服务器响应超时（秒）
                .build();
        uploadManager = new UploadManager(config);
    }




    private Recorder getRecorder(){
        FileRecorder fileRecorder = null;
        try {
            // FileRecorder keeps chunk records under the cache path; if its constructor throws
            // IOException, the trace is printed and null is returned.
            fileRecorder = new FileRecorder(LOG_STORAGE_CACHE_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileRecorder;
    }

    public String getToken() {
        // Logs only whether the token is empty or set, never its value.
        Logger.d("token", token == null || token.isEmpty() ? "empty" : "set");
        return token;
    }

    public StorageQINIUFileManager setToken(String token) {
        this.token = token;
        return this;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
