/*
 * Fetches the list of splash-screen items when the service is created and reports a startup event.
 * On success it caches the media on a background thread. Images are preloaded with Glide while
 * that thread waits up to 30 seconds on a latch. A video item is then downloaded to the external
 * cache through a temporary file. The item list, including each item's download flag, is saved as
 * JSON under the "splash" preference key.
 */
package com.branenex.client.service;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.SplashItem;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumentation;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.branenex.frame.util.parser.JsonUtil;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.FileUtil;
import util.Logger2;
import app.util.PrefsUtils;

/**
 * 获取启动页信息并下载启动页资源
 */
public class DownloadSplashService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Both requests start from onCreate, so they run once per service creation. A failed
        // splash request is ignored and nothing is saved.
        ApiManager.getInstance().getSplashInfo(new ResponseCallback<List<SplashItem>>() {

            @Override
            public void onSucceed(int code, String msg, List<SplashItem> data) {

                downloadSplashItems(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }

        });
        //启动事件上报
        ApiManager.getInstance().submitPrineDex("startup", "");

    }

    /**
     * Uses a new thread because it blocks on the latch and on the HTTP download. A null or empty
     * list does nothing, leaving the stored "splash" value as it was.
     */
    private void downloadSplashItems(final List<SplashItem> splashItems) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (splashItems != null && !splashItems.isEmpty()) {
                    // A one-element array lets the loop write the index while the anonymous
                    // listener reads it. When several videos are present, only the last one's
                    // index survives.
                    final int[] videoIndex = {-1};
                    int imageCount = 0;
                    boolean hasVideo = false;
                    // This first pass sizes the latch. For [image, video, image], imageCount is 2,
                    // hasVideo is true and videoIndex is 1.
                    for (int i = 0; i < splashItems.size(); i++) {
                        SplashItem item = splashItems.get(i);
                        if (!"video".equals(item.getType())) {
                            imageCount++;
                        } else {
                            hasVideo = true;
                            videoIndex[0] = i;
                        }
                    }

                    // Counted down only in onResourceReady. If an image load never delivers a
                    // bitmap, the wait below lasts the full 30 seconds.
                    final CountDownLatch latch = new CountDownLatch(imageCount);

                    for (int i = 0; i < splashItems.size(); i++) {
                        SplashItem item = splashItems.get(i);
                        final int index = i;
                        if (!"video".equals(item.getType())) {

                            // The application context ties the request to the app's lifecycle
                            // rather than this service's. An item is flagged as downloaded only
                            // when its bitmap arrives.
                            Glide.with(MyApplication.getAppContext())
                                    .asBitmap().load(splashItems.get(index).getMedia())
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource,
                                                      @Nullable Transition<? super Bitmap> transition) {
                                            latch.countDown();
                                            splashItems.get(index).setDownload(true);
                                            Logger2.info("DownloadSplashService", "download image url:" + splashItems.get(index).getMedia());

                                        }
                                    });
                        }
                    }

                    try {
                        // A timeout and an interruption both fall through, so the list is saved
                        // with whatever flags have been set by then.
                        latch.await(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (hasVideo) {
                        try {
                            // The video file name is the MD5 of the media URL, so the same URL
                            // always maps to the same file in this directory.
                            File dir = new File(getExternalCacheDir(), "splash");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            final File file = new File(dir, md5(splashItems.get(videoIndex[0]).getMedia()) + ".mp4");
                            // The download is written to a temporary file and only renamed to the
                            // final name once complete.
                            final File tmpFile = new File(dir, file.getName() + ".tmp");
                            // An existing non-empty file counts as done: the flag is set, the list
                            // is saved, and the thread ends without network access.
                            if (file.exists() && file.length() > 0) {
                                splashItems.get(videoIndex[0]).setDownload(true);
                                PrefsUtils.put(MyApplication.getSharedContext(), "splash", JsonUtil.getInstance().toJson(splashItems));
                                Logger2.info("DownloadSplashService", "video is downloaded, not need download again");
                                return;
                            } else {
                                FileUtil.deleteFiles(dir, false);
                                Logger2.info("DownloadSplashService", "video is not download, deleted dir");
                            }

                            URL url = new URL(splashItems.get(videoIndex[0]).getMedia());
                            // 得到url的源，也就是链接的Connection，里面提供了关于连接的各种信息和设置连接的各种方法
                            HttpURLConnection urlConn = (HttpURLConnection) QAPMInstrumentation.openConnection(url.openConnection());
                            // 设置连接方法为GET
                            urlConn.setRequestMethod("GET");
                            // 设置连接超时为10秒
                            urlConn.setConnectTimeout(10000);
                            // 设置读取的超时时间
                            urlConn.setReadTimeout(10000);
                            urlConn.setInstanceFollowRedirects(true);
                            // Only a 200 response is written. Any other status leaves the list
                            // unsaved, so this run does not update the stored value.
                            if (urlConn.getResponseCode() == 200) {
                                // getContentLength returns -1 when the server sends no length, and
                                // that value is passed to FileUtil as the expected total.
                                int fileSize = urlConn.getContentLength();
                                InputStream mInputStream = urlConn.getInputStream();
                                FileUtil.writeInputStreamToFile(mInputStream, tmpFile, fileSize, new FileUtil.FileWriteListener() {
                                    @Override
                                    public void onStart(long total) {
                                        Logger2.info("DownloadSplashService", "start_download:" + total);

                                    }

                                    @Override
                                    public void onProgress(long currentlySize, long total) {
                                        Logger2.info("DownloadSplashService", "onProgress(" + currentlySize + "," + total + ")");

                                    }

                                    @Override
                                    public void onFinish() {
                                        Logger2.info("DownloadSplashService", "onSuccess()");
                                        // The check near the top accepts any non-empty file under
                                        // the final name, so only a finished download may take
                                        // that name. If the rename fails, the flag stays unset and
                                        // the list is not saved.
                                        if (!tmpFile.renameTo(file)) {
                                            return;
                                        }
                                        splashItems.get(videoIndex[0]).setDownload(true);
                                        PrefsUtils.put(MyApplication.getSharedContext(), "splash", JsonUtil.getInstance().toJson(splashItems));
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                    }
                                });

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.info("DownloadSplashService", "downloadFileCall Exception = " + e.getMessage());

                        }
                    } else {
                        // Without a video, the list is saved right after the image wait, flagged
                        // for the images that loaded in time.
                        PrefsUtils.put(MyApplication.getSharedContext(), "splash", JsonUtil.getInstance().toJson(splashItems));
                    }

                }
            }
        }).start();


    }

    /**
     * Lowercase hex MD5 of the string's bytes in the platform default charset. Returns null if the
     * digest cannot be computed.
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // ORing in 0x100 forces three hex digits, so the slice keeps a leading zero. For
                // example, byte 0x0A gives 0x10A, then "10a", then "0a".
                String hx = Integer.toHexString(0xFF & hash[i] | 0x100);
                hex.append(hx.substring(1, 3));
            }
            return hex.toString();
        } catch (Exception e) {

        }
        return null;
    }

}
