/*
 * Shows plain and custom toasts from any thread. Every plain variant forwards to one show method
 * that picks a context, normalises the duration and moves to the main looper when needed;
 * showCustomToast does the same for the app's own toast view. A single main-thread Handler, built
 * when the class loads, carries the posts from background threads.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.widget.CustomToast;

/**
 * Short messages at the bottom of the screen. Every form ends in {@link #show(Context, String, int)}:
 * no context means the application's, an empty text shows nothing, a duration other than
 * {@link Toast#LENGTH_SHORT} (0) shows long, and a call off the main thread is posted to it.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The fallback context comes from MyApplication.getContext; if that is also null the call
        // does nothing.
        Context ctx = context != null ? context : MyApplication.getContext();
        if (ctx == null) {
            return;
        }
        // Any value other than 0 maps to long, so passing 1 or 3500 both give LENGTH_LONG.
        int length = duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, length).show();
        } else {
            // The toast is built and shown later on the main thread, and this call returns at
            // once.
            MAIN.post(() -> Toast.makeText(ctx, text, length).show());
        }
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the app's own toast (icon and text, see {@link CustomToast}) on the main thread.
     */
    public static void showCustomToast(Context context, ToastBean bean) {
        // Unlike show, there is no text check here; only a missing context or a null bean stops
        // it.
        Context ctx = context != null ? context : MyApplication.getContext();
        if (ctx == null || bean == null) {
            return;
        }
        // The view is built inside the runnable, so creating the CustomToast also happens on the
        // main thread.
        Runnable show = () -> {
            CustomToast toast = new CustomToast(ctx);
            toast.buildView(bean);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    /** A string resource of the app, shown short. */
    public static void showToast(int resId) {
        // Looks up the text through MyApplication.getAppContext; an unknown id throws from
        // getString, and a resource holding an empty string shows nothing.
        show(null, MyApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showText(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(String text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showMessage(String text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithContext(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
