/*
 * Shows a toast with a custom layout holding a message and an optional progress spinner, placed
 * near the top of the screen. One toast is tracked at a time: building a new one cancels the
 * previous one and replaces the static current instance and view fields. The caller still has to
 * call show() on the returned toast. show and cancel catch exceptions from the system toast and
 * print their trace instead.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.client.R;

public class LoadingToast extends Toast {
    /**
     * 单例的当前Toast
     */
    private static LoadingToast current = null;

    private static LayoutInflater inflater;
    private static TextView messageView;
    private static View contentView;
    private static ProgressBar progressBar;


    public LoadingToast(Context context) {
        super(context);
    }

    public static LoadingToast createToast(Context context, CharSequence text, int duration, int showProgress) {
        return LoadingToast.buildToast(context, text, duration, showProgress);
    }

    /** Same as createToast; showProgress 0 hides the spinner, 1 shows it. */
    public static LoadingToast makeText(Context context, CharSequence text, int duration, int showProgress) {
        return createToast(context, text, duration, showProgress);
    }

    /**
     * 关闭当前Toast
     */
    public static void dismissCurrent() {
        // Does nothing before the first toast is built.
        if (current != null)
            current.cancel();
    }

    /**
     * 构造展示的Toast
     */
    public static LoadingToast buildToast(Context context, CharSequence text,
                                          int duration, int showProgress) {
        initViews(context, text);
        // Values other than 0 and 1 leave the spinner as the layout inflated it.
        switch (showProgress) {
            case 0:
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Any duration other than LENGTH_LONG, including custom millisecond values, becomes
        // LENGTH_SHORT.
        if (duration == LoadingToast.LENGTH_LONG) {
            current.setDuration(LoadingToast.LENGTH_LONG);
        } else {
            current.setDuration(LoadingToast.LENGTH_SHORT);
        }

        return current;
    }

    /**
     * 初始化部件
     */
    private static void initViews(Context context, CharSequence text) {
        try {
            // The previous toast is cancelled while current still refers to it, before the fields
            // are replaced.
            dismissCurrent();
            current = new LoadingToast(context);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the toast itself hosts the view.
            contentView = inflater.inflate(R.layout.loading_toast, null, false);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            messageView = (TextView) contentView.findViewById(R.id.msg);
            messageView.setText(text);
            current.setView(contentView);
            // The y offset from the top comes from a dimension resource, which getDimension
            // returns in pixels.
            current.setGravity(Gravity.CENTER | Gravity.TOP, 0, (int) context.getResources().getDimension(R.dimen.y8d5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
