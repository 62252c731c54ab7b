/*
 * Supplies empty onStart and onFinish so subclasses implement only onSucceed and onFailed.
 */
package app.http;

public abstract class SimpleResponseListener<T> implements ResponseListener<T> {
    @Override
    public void onStart(int token) {
    }

    @Override
    public void onFinish(int token) {
    }
}
