/*
 * Static helpers that show short, long or centred toasts from a string resource id or from text.
 * Every public method ends in a Toast.makeText call guarded by UiUtils.isMainThread, so a call
 * from any other thread shows nothing and raises no error.
 */
package com.zennovan.frame.baseui.kit;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, int resId) {
        MyToast.show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        MyToast.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        MyToast.show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, CharSequence text) {
        MyToast.show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 屏幕中央short toast
     */
    public static void showAtCenter(Context context, CharSequence text) {
        // Off the main thread the toast is dropped silently rather than posted to the main looper.
        if (UiUtils.isMainThread()) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 屏幕中央short toast
     */
    public static void showAtCenter(Context context, int resId) {
        if (UiUtils.isMainThread()) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(Context context, int resId, int duration) {
        if (UiUtils.isMainThread()) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (UiUtils.isMainThread()) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * Behaves exactly like showLong with text, including the main-thread check.
     */
    public static void showDebugHint(Context context, String text) {
        MyToast.show(context, text, Toast.LENGTH_LONG);
    }

}
