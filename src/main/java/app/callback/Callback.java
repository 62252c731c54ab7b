/*
 * Listener contract for a run that starts, delivers one or more T results, then finishes and
 * closes.
 */
package app.callback;

public interface Callback<T> {
    void onStart();

    void onResult(T t);

    void onFinish();

    void onClose();
}
