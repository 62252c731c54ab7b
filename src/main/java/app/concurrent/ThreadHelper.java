/*
 * Lazily created singleton that posts Runnables either to the main looper or to one background
 * HandlerThread. The background thread starts on the first postToWork and is restarted if it has
 * died, so work tasks run one at a time in the order they were posted. Main-thread tasks can be
 * posted at once, posted with a delay, or removed.
 */
package app.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * desc: 线程调度工具类
 */
public class ThreadHelper {

    private static ThreadHelper instance;


    private ThreadHelper() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ThreadHelper getInstance() {
        if (instance == null) {
            synchronized (ThreadHelper.class) {
                if (instance == null) {
                    instance = new ThreadHelper();
                }
            }
        }
        return instance;
    }

    private HandlerThread workThread;
    private Handler workHandler;
    private Handler mainHandler;

    /**
     * Liveness is checked on every post, so a thread that has quit is replaced instead of being
     * handed tasks that would never run.
     */
    private synchronized void ensureWorkThread() {
        if (workThread == null || !workThread.isAlive()) {
            startWorkThread();
        }
    }

    private void startWorkThread() {
        synchronized (this) {
            if (workThread == null || !workThread.isAlive()) {
                workThread = new HandlerThread("synThread");
                workThread.start();
                workHandler = new Handler(workThread.getLooper());
            }
        }
    }

    public void removeFromMain(Runnable task){
        // Removes only pending main-thread posts of this exact Runnable instance; tasks on the
        // work thread are unaffected.
        mainHandler.removeCallbacks(task);
    }

    public void postToWork(Runnable task) {
        ensureWorkThread();
        workHandler.post(task);
    }

    public void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    public void postToMainDelayed(Runnable task, long delay) {
        // The delay is in milliseconds, counted from the time of the call.
        mainHandler.postDelayed(task, delay);
    }
}
