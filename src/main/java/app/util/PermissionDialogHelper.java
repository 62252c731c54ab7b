package app.util;

/**
 * Ignores the callback; used where a dialog button needs no action.
 */
public final class PermissionDialogHelper {
    // 不做任何处理
    public static void consumeCallback(PermissionUtils.PermissionCallback callback) {}
}
