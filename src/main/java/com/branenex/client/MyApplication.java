/*
 * instance is set as soon as the base context is attached, so the static getters work from then
 * on; getContext() prefers the inherited appContext and falls back to instance. initModules() sets
 * up the API manager and the mirror Bluetooth manager, and initSdk() sets a once-only flag. All
 * the Bluetooth hooks start SpaxBleManager with this context.
 */
package com.branenex.client;

import android.content.Context;

import app.api.ApiManager;
import com.brinetor.SpaxBleManager;

import mirror.ble.BluetoothMirrorManager;

import com.zennovan.frame.baseui.mvp.View.ActivityNotifier;
import com.zennovan.frame.baseui.mvp.View.ActivityTracker;
import com.zennovan.frame.baseui.mvp.View.BaseApplication;
import com.zennovan.frame.baseui.mvp.View.DialogHandler;

/**
 * The app's Application: gives the whole code base its context and the activity tracker, and
 * starts the SDKs once the user has agreed to the privacy terms.
 */
public class MyApplication extends CatchExceptionApplication {

    /**
     * Null until attachBaseContext() runs, so getInstance(), getApp() and Companion give or use
     * null before then.
     */
    public static MyApplication instance;

    /**
     * Static, so one DialogHandler serves the whole app.
     */
    public static final DialogHost dialogHost = new DialogHost();

    public static final Companion Companion = new Companion();

    private boolean sdkInitialized;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return appContext != null ? appContext : instance;
    }

    public static Context getSharedContext() {
        return getContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext() runs before onCreate(), so code running in between already finds
        // instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate(), so whatever the base class does in it can reach instance.
        instance = this;
        super.onCreate();
    }

    @Override
    public void initModules() {
        ApiManager.getInstance().init(this);
        // the fitness mirror link: its screens scan, connect and leave through this manager
        BluetoothMirrorManager.getInstance().init(this);
    }

    /**
     * Starts the SDKs that may only run after the user agreed to the privacy terms; later calls
     * do nothing.
     */
    public void initSdk() {
        // sdkInitialized is never reset, so only the first call in a process gets past this check.
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public ActivityTracker getActivityTracker() {
        // getActivityTracker() and getActivityStack() return the same lifecycleTracker.
        return lifecycleTracker;
    }

    public ActivityTracker getActivityStack() {
        return lifecycleTracker;
    }

    public void onMainActivityCreated() {
    }

    public void onBluetoothEnabled() {
        // onBluetoothEnabled(), onBluetoothOn() and initBluetooth() all end in this one call, and
        // none of them checks whether it has already run.
        SpaxBleManager.getInstance().init(this);
    }

    public void onBluetoothOn() {
        SpaxBleManager.getInstance().init(this);
    }

    public void initBluetooth() {
        onBluetoothOn();
    }

    public void showDialog() {
    }

    public static class DialogHost {
        private final DialogHandler dialogHandler = new DialogHandler();

        public DialogHandler getDialogHandler() {
            return dialogHandler;
        }
    }

    public static class Companion {
        public ActivityNotifier getActivityNotifier() {
            // Builds a new notifier on each call, around the tracker of the current instance.
            return instance == null ? null : new ActivityNotifier(instance.lifecycleTracker);
        }
    }
}
