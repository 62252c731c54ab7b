package com.branenex.client.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.branenex.client.models.eventbean.EventUpdateProgress;
import com.branenex.client.models.resp.RespUpdateBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.FileUtil;

/**
 * Downloads the new APK named in "download_info" (a RespUpdateBean), reports the progress as
 * EventUpdateProgress (completeTag 0 while loading, 1 when done, 2 on failure) and then hands the
 * file to the package installer.
 */
public class ServiceUpdate extends Service {

    public static final int TAG_LOADING = 0;
    public static final int TAG_DONE = 1;
    public static final int TAG_FAILED = 2;

    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RespUpdateBean bean = intent == null ? null : intent.getParcelableExtra("download_info");
        if (bean == null || bean.apk_url == null || downloading) {
            if (!downloading) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        downloading = true;
        File target = new File(getExternalFilesDir(null), "update_" + bean.apk_version_code + ".apk");
        new Thread(() -> {
            boolean ok = download(bean.apk_url, target);
            downloading = false;
            if (ok) {
                EventBus.getDefault().post(new EventUpdateProgress(100, TAG_DONE));
                FileUtil.installApk(target, getApplicationContext());
            } else {
                EventBus.getDefault().post(new EventUpdateProgress(0, TAG_FAILED));
            }
            stopSelf();
        }, "ServiceUpdate").start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            EventBus.getDefault().post(new EventUpdateProgress(percent, TAG_LOADING));
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
