/*
 * Keeps one Gson instance, created when the holder class is first used, through the JVM's
 * class-initialization rules; toJson2 serializes objects with it.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson静态内部类单例模式 保证在同一个Android进程中，无论创建了多少个对象都只有同一个实例对象
 */
public class GsonUtil {

    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().create();
    }

    public static Gson getGson() {
        return GsonHolder.gson;
    }

    public static String toJson2(Object obj) {
        return getGson().toJson(obj);
    }


}
