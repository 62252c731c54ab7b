/*
 * Specializes the default log file handler for this app: paths become content URIs through the
 * app's FileProvider, log files use the .log extension, and sending a list of files does nothing.
 */
package com.branenex.client.log;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.branenex.client.MyApplication;
import com.branenex.frame.util.log.DefaultLogFileHanlder;
import com.branenex.frame.util.log.ShareLogStrategy;

import java.io.File;
import java.util.List;

/**
 * 内部使用handle
 */

public class LogFileHandle extends DefaultLogFileHanlder {

    @Override
    public Uri getUri(String path) {

        // The authority is the package name plus ".fileProvider", so it must match a provider
        // authority declared for this app, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(MyApplication.getContext(),
                MyApplication.getContext().getPackageName() + ".fileProvider",
                new File(path));
    }

    @Override
    public String getExpandedName() {
        return ".log";
    }

    @Override
    public void sendLogFile(Context context, ShareLogStrategy strategy, List<File> fileList) {
    }
}
