/*
 * Runs a BackgroundTask on a cached-pool thread for as long as the service lives, starting it in
 * onCreate and calling its stop in onDestroy. Binding clients receive a LocalBinder that exposes
 * no methods.
 */
package com.branenex.client.widget.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.BackgroundTask;

public class SystemService extends Service {

    private Binder binder = new LocalBinder();
    private BackgroundTask task;

    private ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        task = new BackgroundTask();
        executor.execute(task);
    }

    @Override
    public void onDestroy() {
        task.stop();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {

    }

}
