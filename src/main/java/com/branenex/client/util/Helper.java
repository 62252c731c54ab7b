package com.branenex.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import java.util.regex.Pattern;

import app.util.AppUtil;

/**
 * The older screens' helpers, under their older names; the work is done by {@link AppUtil}
 * (settings live in the "Spax" preferences there).
 */
public class Helper {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static void showHints(Context context, String message) {
        AppUtil.showToast(context, message);
    }

    public static void urlToImageView2(Context context, ImageView view, String url, int placeholder) {
        AppUtil.loadImage(context, view, url, placeholder);
    }

    public static void urlToImageView2(Context context, ImageView view, String url, int placeholder, Priority priority) {
        AppUtil.loadImageWithPriority(context, view, url, placeholder, priority);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static boolean isForeground(Activity activity) {
        return AppUtil.isTopActivity(activity);
    }

    /** True for a repeated tap on the same view within 500 ms. */
    public static boolean isQuickClick(View view) {
        return AppUtil.isFastClickView(view);
    }

    /** True within 350 ms of the last accepted tap anywhere. */
    public static boolean checkDoubleClick() {
        return AppUtil.isFastClick();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        return AppUtil.bitmapToPngBytes(bitmap, recycle);
    }

    public static String getConfig(Context context, String key) {
        return AppUtil.getSpString(context, key);
    }

    public static void setConfig(Context context, String key, String value) {
        AppUtil.putSpString(context, key, value);
    }

    /** The int setting, 0 when it is not set. */
    public static int getConfigInt(Context context, String key) {
        return context == null ? 0 : context.getSharedPreferences("Spax", Activity.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setConfigInt(Context context, String key, int value) {
        AppUtil.putSpInt(context, key, value);
    }

    public static void removeConfig(Context context, String key) {
        AppUtil.removeSp(context, key);
    }

    public static <T> T getObject(Context context, String key, Class<T> type) {
        return AppUtil.getSpObject(context, key, type);
    }

    public static void setObject(Context context, String key, Object value) {
        AppUtil.putSpObject(context, key, value);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Pace of a speed in tenths of km/h as minutes.seconds, e.g. 70 gives 8.34. */
    public static double speedToPace(int speed) {
        return AppUtil.paceFromSpeed(speed);
    }

    public static float speedToPaceFloat(int speed) {
        return (float) AppUtil.paceFromSpeed(speed);
    }

    public static String trimEnd(String text) {
        return AppUtil.trimTrailingWhitespace(text);
    }
}
