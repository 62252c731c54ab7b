/*
 * Wraps PermissionUtils' confirm dialog and swaps its callbacks so that the given Runnable fires
 * for the second button only; all texts and the url pass through unchanged.
 */
package util;

import android.content.Context;

import app.util.PermissionUtils;

/**
 * Shared confirm dialog: a message (optionally linking "《...》" to url) with a cancel button (the
 * first one) and a confirm button (the second one); only the confirm button runs the action.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showConfirmDialog(Context context, String msg, String url, String title,
                                         String cancelText, String okText, Runnable onConfirm) {
        // PermissionUtils' dialog reports its first button as onConfirm and its second as onCancel.
        PermissionUtils.showConfirmDialog(context, msg, url, title, cancelText, okText, new PermissionUtils.PermissionCallback() {
            // This callback comes from the first, cancel, button, so pressing it runs nothing.
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // A null action makes the confirm press run nothing here.
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
    }
}
