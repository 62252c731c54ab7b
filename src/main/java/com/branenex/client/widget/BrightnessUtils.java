/*
 * Reads and sets screen brightness at two levels: the current activity window's override, and the
 * system-wide setting scaled to a float. setBrightness changes only the window, not the system
 * setting.
 */
package com.branenex.client.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 该类用于调节屏幕亮度
 */
public class BrightnessUtils {

    private static final String TAG = "s";

    /**
     * 获取当前activity亮度
     */
    public static float getBrightness(Context context) {
        // Precondition: context must be an AppCompatActivity, or this cast throws
        // ClassCastException; unlike setBrightness, there is no instanceof check.
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        return lp.screenBrightness;
    }

    /**
     * 获取系统亮度
     */
    public static float getSystemBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        float brightness = 0.0f;
        try {
            int systemBrightness = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS);
            // The stored integer is divided by 230, so 115 gives 0.5; if the setting is missing,
            // the 0.0f default is returned.
            brightness = systemBrightness / 230.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * 设置亮度
     *
     * @param brightness (0.01--1.00)
     */
    public static void setBrightness(Context context, float brightness) {
        if(!(context instanceof AppCompatActivity)) {
            return;
        }

        // Clamp into 0.01..1.00: 0 becomes 0.01, 1.5 becomes 1.00, and 0.4 stays as it is.
        brightness = brightness < 0.01f ? 0.01f : brightness > 1.00f ? 1.00f : brightness;

        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);

        Log.d(TAG, "current set Brightness" + activity.getWindow().getAttributes().screenBrightness);
    }
}
