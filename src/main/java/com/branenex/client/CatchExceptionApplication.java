package com.branenex.client;

import android.app.Activity;

import com.zennovan.frame.baseui.mvp.View.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base that catches uncaught exceptions of the course screens: the screen calls
 * init()/resetLaunchInfo() (installs UnCeHandler) and attaches itself; on a crash UnCeHandler posts
 * a CourseExceptionEvent when a course screen is on top (the screen saves its progress and calls
 * handleCrash()/handleException()), otherwise it finishes the attached screens at once.
 */
public abstract class CatchExceptionApplication extends BaseApplication {

    /** Screens attached to the crash handler, newest last (UnCeHandler reads the top one). */
    public List<Activity> list = new ArrayList<>();

    /** Installs the crash handler for the screens attached from now on. */
    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
    }

    /** Starts a new course launch: forgets screens of an earlier launch and installs the handler. */
    public void resetLaunchInfo() {
        list.clear();
        init();
    }

    public void setActivity(Activity activity) {
        if (activity != null && !list.contains(activity)) {
            list.add(activity);
        }
    }

    public void attachActivity(Activity activity) {
        setActivity(activity);
    }

    /** Closes every attached screen and ends the process (after a crash). */
    public void finishActivity() {
        for (Activity activity : list) {
            if (activity != null) {
                activity.finish();
            }
        }
        list.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void handleException() {
        finishActivity();
    }

    public void handleCrash() {
        finishActivity();
    }
}
