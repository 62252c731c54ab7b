/*
 * Handles uncaught exceptions. handleException returns true for any non-null throwable, after
 * starting a thread that shows an error Toast. The handler then either posts a
 * CourseExceptionEvent, when the last tracked activity is a CourseActivity, or calls
 * finishActivity. Only a null throwable is passed on to the default handler captured at
 * construction.
 */
package com.branenex.client;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.branenex.client.course.CourseActivity;
import com.branenex.client.event.CourseExceptionEvent;

import org.greenrobot.eventbus.EventBus;

public class UnCeHandler implements
        Thread.UncaughtExceptionHandler {

    public static final String TAG = "CatchExceptionApplication";
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
    CatchExceptionApplication application;

    public UnCeHandler(CatchExceptionApplication application) {
        // This captures whatever default handler exists right now, so the object must be built
        // before it is set as the default handler, or it would capture itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
            Log.e("uncaughtException", "handleException(ex) && mDefaultHandler != null");
        } else {
            Log.e("uncaughtException", "else");
            if (application == null) return;
            // The last element of application.list is treated as the foreground activity. A null
            // or empty list falls through to finishActivity.
            if (application.list != null && application.list.size() > 0 && application.list.get(application.list.size()-1) instanceof CourseActivity){
                EventBus.getDefault().post(new CourseExceptionEvent());
            }else {
                application.finishActivity();
            }
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast提示程序异常
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the calling thread, so one is prepared here, and
                // loop() keeps this thread alive long enough for the toast to be shown.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        return true;
    }

}
