/*
 * Static checks used around blocking waits on a Task, plus submit, which turns a Callable run on
 * an executor into a Task through a TaskCompletionSource. AwaitListener lets a waiting thread
 * block on a latch until a task finishes, whether it succeeds or fails.
 */
package taskimpl;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

/**
 * The waiting and running parts of app.tasks.Tasks.
 */
public class TaskHelper {

    /** Throws when called on the main (UI) thread, where blocking would freeze the app. */
    public static void checkNotMainThread(String message) {
        // A thread with no Looper, such as a plain worker thread, passes; only a thread whose
        // Looper is the main one throws.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** The result of a complete task, or its failure wrapped in an ExecutionException. */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // Precondition: the task is complete. The failure's own exception becomes the cause, so
        // callers unwrap it with getCause().
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /** Runs the callable on the executor; the task completes with its result or its exception. */
    public <TResult> Task<TResult> submit(Executor executor, final Callable<TResult> callable) {
        // The task is returned at once, before the callable runs, and completes later on the
        // executor's thread.
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TResult value;
                try {
                    value = callable.call();
                } catch (Exception e) {
                    source.setException(e);
                    // Returning here keeps setResult from also being called, since a task accepts
                    // only one completion.
                    return;
                }
                source.setResult(value);
            }
        });
        return source.getTask();
    }

    /** Opens its latch when the task it listens to succeeds or fails. */
    public static class AwaitListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener {
        /**
         * The count is 1, so a thread waiting on the latch wakes on the first success or failure;
         * register this listener for both outcomes.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }
    }
}
