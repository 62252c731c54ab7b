/*
 * init() installs its own default uncaught-exception handler in front of whatever handler was set
 * before. The handler reads list, which setActivity() fills and which finishActivity() and
 * resetLaunchInfo() empty. While list holds a screen, a crash on any thread only posts a
 * CourseExceptionEvent and skips the earlier handler; with an empty list, the crash is passed on.
 * finishActivity() finishes the screens and kills the process.
 */
package com.branenex.client;

import android.app.Activity;

import com.branenex.client.event.CourseExceptionEvent;
import com.zennovan.frame.baseui.mvp.View.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base that catches uncaught exceptions of the course screens: the screen calls
 * init()/resetLaunchInfo() (installs the handler) and attaches itself; on a crash a
 * CourseExceptionEvent is posted while a screen is attached (the screen saves its progress and calls
 * handleCrash()/handleException()), otherwise the default handler runs. (The crash handler class
 * beside this one does the same for the other-version course screen, which is not built.)
 */
public abstract class CatchExceptionApplication extends BaseApplication {

    /** Screens attached to the crash handler, newest last. */
    public List<Activity> list = new ArrayList<>();

    /** Installs the crash handler for the screens attached from now on. */
    public void init() {
        // Taken when init() runs, so after a second init() this is the first init()'s handler.
        // That handler checks the same list, so with an empty list the crash passes further back.
        Thread.UncaughtExceptionHandler fallback = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            // Read when the crash happens, not at install time, so screens attached after init()
            // count.
            if (!list.isEmpty()) {
                EventBus.getDefault().post(new CourseExceptionEvent());
            } else if (fallback != null) {
                fallback.uncaughtException(thread, ex);
            }
        });
    }

    /** Starts a new course launch: forgets screens of an earlier launch and installs the handler. */
    public void resetLaunchInfo() {
        list.clear();
        init();
    }

    public void setActivity(Activity activity) {
        // A screen attached twice is kept once, so finishActivity() finishes it only once.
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
        // Ends the process itself, since the event path never hands the crash to the earlier
        // handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void handleException() {
        finishActivity();
    }

    public void handleCrash() {
        finishActivity();
    }
}
