/*
 * Static helpers for resources, screen metrics, unit conversion, toasts and navigation, mostly
 * resolved through the application context from BaseApplication.getContext. Name-based lookups
 * turn a resource name into an id with getIdentifier against the app package. Activity starts by
 * class or intent, snackbar text, kill-all and exit are not performed here: each is wrapped in an
 * android.os.Message inside a BaseMessage and posted on the default EventBus, with what set to 0,
 * 1, 2 and 3 respectively, for a subscriber to act on.
 */
package com.zennovan.frame.baseui.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zennovan.frame.baseui.mvp.BaseMessage;
import com.zennovan.frame.baseui.mvp.View.BaseApplication;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;

public class UiUtils {
    /**
     * Created lazily on the first makeText call and reused afterwards, each call only swapping its
     * text.
     */
    public static Toast mToast;

    public static void setViewHintSize(int textSize, TextView v, int res) {
        String hint = getResources().getString(res);
        SpannableString ss = new SpannableString(hint);
        // Passing true makes textSize a dip value, so the hint size follows screen density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        // The span covers the whole hint, so only the hint's size changes, not that of typed text.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setHint(new SpannedString(ss));
    }

    public static int dip2px(float dpValue) {
        Context context = BaseApplication.getContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the result: 11dp at density 1.5 is 16.5, giving 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }

    public static String[] getStringArray(int r) {
        return getResources().getStringArray(r);
    }

    public static int pix2dip(int pixValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 50px at density 3 is 16.67, giving 17.
        return (int) (pixValue / scale + 0.5f);
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }


    /***
     * 返回宽高
     *
     * @return 数组下标0为宽 下标1为高
     */
    public static Integer[] getWidthAndHeight(Window window) {
        // A null window gives a null array, so callers must check before indexing.
        if (window == null) {
            return null;
        }
        Integer[] integer = new Integer[2];
        DisplayMetrics d = new DisplayMetrics();
        //无论状态栏是否存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT on, getRealMetrics reports the full display size; the older getMetrics
            // path may report a smaller area.
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getRealMetrics(d);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(d); // 屏幕宽（像素，如：480px）
        }
        integer[0] = d.widthPixels;
        integer[1] = d.heightPixels;
        return integer;
    }


    /**
     * 获取dimens 直接返回int 单位:PX
     */
    public static int getDimens(int resId) {
        // getDimension already converts to pixels; the cast drops the fraction, so 10.7px becomes
        // 10.
        return (int) getResources().getDimension(resId);
    }

    public static int getDimens(Context context, int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * 获取dimens 单位:PX
     */
    public static float getDimens(String resId) {
        // An unknown name resolves to id 0, and getDimension then throws
        // Resources.NotFoundException.
        return getResources().getDimension(getResources().getIdentifier(resId, "dimen", getContext().getPackageName()));
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(String id) {
        return getString(getResources().getIdentifier(id, "string", getContext().getPackageName()));
    }

    public static <T extends View> T findViewByName(View v, String id) {
        // The cast to T is unchecked; a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) v.findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }


    public static <T extends View> T findViewByName(Activity v, String id) {
        return (T) v.findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }

    public static int findLayout(String id) {
        return getResources().getIdentifier(id, "layout", getContext().getPackageName());
    }

    public static View inflate(int resource) {
        // Inflated with no parent, so layout attributes on the XML root are not applied.
        return View.inflate(getContext(), resource, null);
    }

    public static void makeText(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();

    }

    public static void SnackbarText(String msg) {
        // arg1 separates this short request (0) from SnackbarTextWithLong (1).
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        message.arg1 = 0;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static void SnackbarTextWithLong(String msg) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        message.arg1 = 1;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static Drawable getDrawablebyResource(int res) {
        return getResources().getDrawable(res);
    }


    public static void startActivity(Activity activity, Class clazz) {
        // The intent is built on the application context but started from the given activity.
        activity.startActivity(new Intent(getContext(), clazz));
    }

    public static void startActivity(Class clazz) {
        // Both this overload and the Intent one below post what 0, one with a Class and one with
        // an Intent in obj, so the receiver must check obj's type.
        Message message = new Message();
        message.what = 0;
        message.obj = clazz;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static void startActivity(Intent intent) {
        Message message = new Message();
        message.what = 0;
        message.obj = intent;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static int getLayoutId(String id) {
        return getResources().getIdentifier(id, "layout", getContext().getPackageName());
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeidth() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static int getColor(String Color) {
        return getColor(getResources().getIdentifier(Color, "color", getContext().getPackageName()));
    }

    public static void removeChild(View view) {
        ViewParent parent = view.getParent();
        // A view whose parent is not a ViewGroup, or that has none, is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static String MD5encode(String origin) {
        // If hashing fails, this zero-length array is kept and the method returns a string of
        // length zero.
        byte[] str = new byte[0];
        try {
            str = MessageDigest.getInstance("MD5").digest(
                    origin.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder(str.length * 2);
        for (byte b : str) {
            int v = b & 0xff;
            // Pads single-digit bytes so each byte gives two hex characters: 0x0a becomes 0a,
            // keeping the 32-character MD5 hex form.
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    public static void statuInScreen(Activity act) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // Clears FLAG_FULLSCREEN so the status bar shows, then lets the window lay out under it
        // and past screen limits.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        act.getWindow().setAttributes(lp);
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    public static void configRecycleView(RecyclerView rv, RecyclerView.LayoutManager lm) {
        rv.setLayoutManager(lm);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    public static void killAll() {
        Message message = new Message();
        message.what = 2;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static void exitApp() {
        Message message = new Message();
        message.what = 3;
        EventBus.getDefault().post(new BaseMessage(message));
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // A thread without a looper gets null from myLooper and counts as not main.
        return myLooper != null && myLooper == mainLooper;
    }

    public static boolean isEmpty(Object e) {
        // Checks only for null; a string or collection of length zero still counts as non-empty.
        if (e == null) {
            return true;
        }
        return false;
    }

}
