/*
 * Callback that receives an authorization result as an integer code plus accompanying data.
 */
package health.auth;

public interface AuthCallback {
    void onResult(int errorCode, Object data);
}
