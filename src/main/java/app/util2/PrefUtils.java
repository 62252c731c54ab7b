/*
 * Reads and writes single values in one private SharedPreferences file. When no context is passed,
 * it falls back to the application context from SpaxBleManager. Both directions pick the typed
 * accessor from the runtime class of value: for reads, value is the default returned when the key
 * is missing; for writes, it is the data stored. Only String, Integer, Boolean, Float and Long are
 * handled, and the overloads without a context pass null.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinetor.SpaxBleManager;

/**
 * 偏好工具类
 */
public class PrefUtils {
    /**
     * 获得相应类型的值
     */
    public static Object readPref(Context context, String key, Object
            value) {
        if (null == context) {
            context = SpaxBleManager.getAppContext();
        }

        // value must not be null because its class picks the accessor. A value of any other type
        // is returned unchanged, and nothing is read.
        String type = value.getClass().getSimpleName();
        SharedPreferences sp
                = context.getSharedPreferences(
                "ble_date", Context.MODE_PRIVATE);


        if ("String".equals(type)) {
            // If the stored value has a different type than the default, the typed getter throws
            // ClassCastException.
            return sp.getString(key, (String) value);
        }
        else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) value);
        }
        else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) value);
        }
        else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) value);
        }
        else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) value);
        }

        return value;
    }

    public static Object readPref(String key, Object value) {
        return readPref(null, key, value);
    }

    /**
     * 保存相应类型的数据
     */
    public static void writePref(Context context, String key, Object
            value) {
        if (null == context) {
            context = SpaxBleManager.getAppContext();
        }

        // A value of an unsupported type writes nothing, but commit still runs.
        String type = value.getClass().getSimpleName();
        SharedPreferences sp
                = context.getSharedPreferences(
                "ble_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();


        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        }
        else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        }
        else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        }
        else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        }
        else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        // commit writes synchronously and returns a success flag, which is discarded here.
        editor.commit();
    }

    public static void writePref(String key, Object value) {
        writePref(null, key, value);
    }
}
