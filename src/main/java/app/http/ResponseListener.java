/*
 * Request callbacks keyed by an int token, with success and failure each given the
 * NetworkResponse.
 */
package app.http;

public interface ResponseListener<T> {
    void onStart(int token);

    void onSucceed(int token, NetworkResponse<T> result);

    void onFailed(int token, NetworkResponse<T> result);

    void onFinish(int token);
}
