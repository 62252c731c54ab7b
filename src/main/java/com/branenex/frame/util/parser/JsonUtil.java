/*
 * Wraps a single Gson instance shared through a lazily created singleton. getInstance creates it
 * on first use, with a lock around the creation. Every method delegates to that Gson for parsing
 * and serializing.
 */
package com.branenex.frame.util.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    private static JsonUtil instance;
    private Gson gson;

    private JsonUtil() {
        gson = new Gson();
    }

    public static JsonUtil getInstance() {
        if (instance == null) {
            synchronized (JsonUtil.class) {
                if (instance == null) {
                    instance = new JsonUtil();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Use this overload for generic targets, for example a Type from a TypeToken, since a Class
     * cannot carry type arguments.
     */
    public <T> T fromJson(String jsonString, Type type) {
        return gson.fromJson(jsonString, type);
    }

    public <V> V fromJson(String jsonString, Class<V> value) {
        return gson.fromJson(jsonString, value);
    }

    public <T> String toJson(T gsonObject) {
        return gson.toJson(gsonObject);
    }

    /**
     * T is a type variable here, so Gson does not see the caller's value type. Values are built as
     * Gson's defaults for Object: numbers become Double, and nested objects become maps.
     */
    public <T> List<Map<String, T>> fromJsonToListMaps(String jsonString) {
        if (gson != null) {
            return gson.fromJson(jsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Same erasure applies: the map values come back as Gson's default types, not as the caller's
     * T.
     */
    public <T> Map<String, T> fromJsonToMaps(String jsonString) {
        if (gson != null) {
            return gson.fromJson(jsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return null;
    }


}
