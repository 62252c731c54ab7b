package elratix;

/**
 * Callback for heart rate subscription; onError receives code 4 when the context is null.
 */
public interface HeartRateListener {

    /**
     * On error occurred.
     *
     * @param errorCode error code
     * @param message   error message
     */
    void onError(int errorCode, String message);

    /**
     * Called with the result code.
     *
     * @param code     result code
     */
    void onResult(int code);

}
