/*
 * Application base that stores itself as a static context. Only in the process whose name matches
 * the package name (compared ignoring case), it registers an activity tracker, calls the subclass
 * initModules hook and registers the network receiver. getProcessName uses the platform call on
 * API 28 and later, and a reflective lookup before that. onTerminate reverses the registrations
 * and clears the static context.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.zennovan.frame.baseui.net.NetStateChangeReceiver;

import java.lang.reflect.Method;

public abstract class BaseApplication extends MultiDexApplication {
    protected ActivityTracker lifecycleTracker;
    /**
     * Set at the start of onCreate, right after super.onCreate; getAppContext returns null before
     * that and after onTerminate.
     */
    public static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }
    protected final String tag;
    public BaseApplication() {
        this.tag = getClass().getSimpleName();
    }

    private void registerNetReceiver() {
        NetStateChangeReceiver.registerReceiver(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // A secondary process, such as one named with a ":remote" suffix after the package name,
        // fails this check and skips the tracker, initModules and the receiver.
        if(getProcessName().equalsIgnoreCase(getPackageName()))  {
            lifecycleTracker = new ActivityTracker(this);
            registerActivityLifecycleCallbacks(lifecycleTracker);
            initModules();
            registerNetReceiver();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(lifecycleTracker != null){
            unregisterActivityLifecycleCallbacks(lifecycleTracker);
        }
        NetStateChangeReceiver.unregisterReceiver(this);
        lifecycleTracker = null;
        appContext=null;
    }

    /**
     * Returns null outside the main process, where no tracker is created.
     */
    public ActivityRecord getTopPresenter() {
        if (lifecycleTracker == null) {
            return null;
        } else {
            return lifecycleTracker.getTopRecord();
        }

    }

    public abstract void initModules();

    /**
     * Returns an empty string when the reflective lookup fails, which makes the main-process check
     * in onCreate fail.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        } else {
            try {
                @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
                @SuppressLint("DiscouragedPrivateApi") Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
                return (String) getProcessName.invoke(null);
            } catch (Throwable tr) {
                Log.d("App init", "get main process fail");
            }

            return "";
        }
    }
}
