/*
 * Final class of static methods that take a Callback listener to add or remove.
 */
package app.callback;

public final class CallbackHelper {

    public static void addListener(Callback callback) {

    }

    public static void removeListener(Callback callback) {

    }
}
