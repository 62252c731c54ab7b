package com.branenex.client.util;

import android.content.Context;

/**
 * Toasts of the older screens; same rules as {@link app.util.ToastUtils}.
 */
public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        app.util.ToastUtils.show(context, text, duration);
    }
}
