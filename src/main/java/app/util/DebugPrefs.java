/*
 * Reads and writes single values in the private SharedPreferences file "debug_date". The typed
 * getter or putter is chosen from the simple class name of the default or stored value, and a null
 * context falls back to the application instance. Only String, Integer, Boolean, Float and Long
 * are handled. For any other type get returns the default unchanged, and put commits an editor
 * with no changes.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branenex.client.MyApplication;

public class DebugPrefs {
    /**
     * defValue must be non-null because its class selects the getter: passing 5 autoboxes to
     * Integer and reads with getInt. A key stored under another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static Object get(Context ctx, String key, Object defValue) {
        Object value = defValue;
        String type = defValue.getClass().getSimpleName();

        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        SharedPreferences sp = ctx.getSharedPreferences("debug_date", Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            value = sp.getString(key, (String) defValue);
        } else if ("Integer".equals(type)) {
            value = sp.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(type)) {
            value = sp.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            value = sp.getLong(key, (Long) defValue);
        }

        return value;
    }

    public static void put(Context ctx, String key, Object value) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = ctx.getSharedPreferences("debug_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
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

        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }
}
