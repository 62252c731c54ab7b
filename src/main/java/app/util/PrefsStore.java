/*
 * Reads and writes single values in one private SharedPreferences file. The typed accessor is
 * chosen from the runtime class of the value or default: String, Integer, Boolean, Float or Long.
 * A null context falls back to the application context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branenex.client.MyApplication;

public class PrefsStore {

    public static void putPref(Context context, String key, Object value) {
        if (context == null) context = MyApplication.getContext();
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("app_save_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Other types match no branch, so nothing is stored, though commit still runs.
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread; its success result is not returned.
        editor.commit();
    }

    /**
     * The default's type decides which getter runs, so reading a key stored as another type throws
     * ClassCastException from SharedPreferences; a default of an unsupported type is returned
     * without reading.
     */
    public static Object getPref(Context context, String key, Object defValue) {
        String type = defValue.getClass().getSimpleName();
        if (context == null) context = MyApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("app_save_date", Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defValue);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defValue);
        } else {
            return defValue;
        }
    }
}
