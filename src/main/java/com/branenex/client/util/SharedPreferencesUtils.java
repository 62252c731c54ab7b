package com.branenex.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtils;

/**
 * Settings of the older screens, under their older names; they live in the same preferences as
 * {@link PrefsUtils} (values typed by their default, objects Java-serialized).
 */
public class SharedPreferencesUtils {

    public static Object getParam(Context context, String key, Object defaultValue) {
        return PrefsUtils.get(context, key, defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        PrefsUtils.put(context, key, value);
    }

    public static void setObject(Context context, String key, Object value) {
        PrefsUtils.putObject(context, key, value);
    }

    public static void clear(Context context, String key) {
        PrefsUtils.remove(context, key);
    }

    public static boolean isFirstRun(Context context) {
        return PrefsUtils.isFirstRun(context);
    }

    public static boolean isFirstRunPlayGround(Context context) {
        return PrefsUtils.isFirstRun(context);
    }

    /**
     * A list kept (Java-serialized, Base64) under the key in the preferences file of the group;
     * an empty list when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Context context, String group, String key) {
        SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        String text = sp.getString(key, null);
        if (text == null) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            Object value = in.readObject();
            return value instanceof List ? (List<T>) value : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
