/*
 * Keeps one task's outcome behind a single lock: setResult or setException writes complete, result
 * and exception once, and the getters read them. Listeners added before completion wait in two
 * lists; completion copies the matching list, clears both and calls the listeners after leaving
 * the lock. A listener added after completion runs at once on the adding thread if its outcome
 * matches, and is otherwise dropped.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

/**
 * A Task completed from outside (by its TaskCompletionSource): exactly one of setResult and
 * setException takes effect; listeners run on the thread that completes the task, or at once
 * when it is already complete.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards every field below; the getters take it too, so they see the values the completing
     * thread wrote.
     */
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success; only a stored exception marks failure.
            return complete && exception == null;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                // Callers must wait for completion first; isComplete() tells whether this call
                // would throw.
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // The stored exception comes back wrapped; getException() returns it directly.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        boolean runNow;
        TResult value;
        synchronized (lock) {
            // The state and result are copied under the lock and the listener runs outside it, so
            // a slow listener does not block other threads that use the task.
            runNow = complete;
            value = result;
            if (!complete) {
                successListeners.add(listener);
            }
        }
        // Nothing changes after completion, so this isSuccessful() agrees with runNow; a listener
        // added to a failed task is never called.
        if (runNow && isSuccessful()) {
            listener.onSuccess(value);
        }
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        boolean runNow;
        Exception error;
        synchronized (lock) {
            runNow = complete;
            error = exception;
            if (!complete) {
                failureListeners.add(listener);
            }
        }
        // error is non-null only after setException, so a listener added to a successful task is
        // dropped.
        if (runNow && error != null) {
            listener.onFailure(error);
        }
        return this;
    }

    public void setResult(TResult value) {
        List<OnSuccessListener<? super TResult>> listeners;
        synchronized (lock) {
            // Completing twice throws: for example, setResult after setException fails here and
            // the first outcome stands.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            // The list is copied so the listeners can run outside the lock; clearing both lists
            // releases listeners that can no longer fire.
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<? super TResult> listener : listeners) {
            listener.onSuccess(value);
        }
    }

    public void setException(Exception e) {
        // Checked before taking the lock, so a null exception leaves the task incomplete.
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        List<OnFailureListener> listeners;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnFailureListener listener : listeners) {
            listener.onFailure(e);
        }
    }
}
