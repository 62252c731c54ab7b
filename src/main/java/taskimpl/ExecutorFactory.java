/*
 * Creates the two executors; each names its threads with its own prefix and counter.
 */
package taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors of app.tasks.AppExecutors: a pool of background threads for blocking work and one
 * thread for short jobs that must run in order.
 */
public class ExecutorFactory {

    public static ExecutorService createBackgroundExecutor() {
        // A cached pool adds threads as jobs arrive and reuses idle ones, so blocking jobs do not
        // wait for each other.
        return Executors.newCachedThreadPool(threadFactory("app-tasks-bg-"));
    }

    public static Executor createLightweightExecutor() {
        // One thread runs the jobs one at a time, in the order they were submitted.
        return Executors.newSingleThreadExecutor(threadFactory("app-tasks-light-"));
    }

    private static ThreadFactory threadFactory(final String prefix) {
        // Each factory has its own counter, so thread names run "app-tasks-bg-1", "app-tasks-bg-2"
        // and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
