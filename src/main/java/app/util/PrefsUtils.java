/*
 * Reads and writes app settings in the private SharedPreferences file "share_date", with a storage
 * format chosen by the method pair: lists as Gson JSON arrays, any object as Java-serialized bytes
 * in Base64 text, and single values by the runtime type of the value or default passed in. A key
 * must be read with the same pair that wrote it (getList/putList, getObject/putObject, get/put),
 * since each pair expects its own encoding. Writes go through commit, which is synchronous.
 * clearAll also wipes a second file named "Spax".
 */
package app.util;

import util.Logger2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.branenex.client.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class PrefsUtils {
    private static final String TAG = "SharedPreferencesUtils";
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
    public static void clearAll(Context context) {
        Logger2.log(TAG,"clear all share_date");
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        editor.commit();

        // The second file is cleared through the application context, whatever context was passed
        // in.
        clearPrefs(MyApplication.getAppContext(), "Spax");
    }

    /**
     * Works on any named preferences file, not only share_date.
     */
    public static void clearPrefs(Context context,String name) {
        Logger2.log(TAG,"clear all " + name);
        SharedPreferences sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }


    public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        List<T> list = new ArrayList<>();
        String json = sp.getString(key, null);
        // A missing key gives a new empty list, never null.
        if (json == null) {
            return list;
        }
        // If parsing fails part way, the elements read so far are kept and that partial list is
        // returned; a value that is not a JSON array gives an empty list.
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, clazz));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
    public static <T> void putList(Context context, String key, List<T> list) {
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null list writes nothing and leaves any stored value in place; an empty list is stored
        // as "[]".
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }
    @Nullable
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        // clazz only fixes the return type; the cast is unchecked, and any decoding or
        // class-loading error is printed and leads to null.
        if (sp.contains(key)) {
            String encoded = sp.getString(key, null);
            ObjectInputStream ois = null;
            // Base64.DEFAULT on both sides keeps this in step with putObject, whose encoded text
            // may contain line breaks.
            byte[] mobileBytes = Base64.decode(encoded, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
            try {
                ois = new ObjectInputStream(bis);
                return (T) ois.readObject();

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs after the return inside the try as well as after a caught error.
                try {
                    bis.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }
        return null;
    }

    public static void putObject(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object must be Serializable; otherwise the NotSerializableException, which is an
            // IOException, is printed here and nothing is stored.
            oos.writeObject(object);
            // 最后，将字节数组输出流中的数据转换成字节数组，再使用Base64的编码方式将得到的字节数组转换成String,保存到sharepreference中。
            String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, encoded);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        // defaultObject must be non-null, since its class name picks the getter; for any type
        // other than String, Integer, Boolean, Float or Long the default comes back unchanged
        // without a read.
        String type = defaultObject.getClass().getSimpleName();

        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return defaultObject;
    }

    public static void put(Context context, String key, Object object) {
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        // Same dispatch as get; a value of any other type writes nothing, though commit still
        // runs.
        String type = object.getClass().getSimpleName();

        SharedPreferences sp = context.getSharedPreferences("share_date",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        editor.commit();
    }

    public static boolean isFirstRun(Context context) {
        // Reads a Boolean under that key with true as the default, so it stays true until
        // something stores false there.
        return (Boolean) PrefsUtils.get(context, "is_first_run_play_ground", true);
    }


}
