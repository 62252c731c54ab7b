package app.util;

/**
 * Ignores the callback; used where a dialog button needs no action.
 */
public final class PermissionDialogHelper {
    // 不做任何处理
    public static void consumeCallback(PermissionUtils.PermissionCallback callback) {}

    // The same default (nothing to do) under the names the callers' onCancel use.
    public static void onCancel(PermissionUtils.PermissionCallback callback) {}

    public static void handleCancel(PermissionUtils.PermissionCallback callback) {}

    public static void showSettingsDialog(PermissionUtils.PermissionCallback callback) {}

    public static void showRejectedDialog(PermissionUtils.PermissionCallback callback) {}
}
