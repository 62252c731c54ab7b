/*
 * Forwards to app.util.ToastUtils.show; showText passes its arguments unchanged, while showRes
 * first resolves the resource text.
 */
package util;

import android.content.Context;

/**
 * Toasts of the page bases; same rules as {@link app.util.ToastUtils}.
 */
public class ToastUtils {

    public static void showText(Context context, String text) {
        app.util.ToastUtils.show(context, text);
    }

    /** Shows a string resource; without a context nothing is shown. */
    public static void showRes(Context context, int textResId) {
        // getString needs the context, so the null check comes before it.
        if (context != null) {
            app.util.ToastUtils.show(context, context.getString(textResId));
        }
    }
}
