/*
 * A singleton facade whose methods all forward to JsonUtil's shared instance, so both classes use
 * the same Gson setup. The Class overload suits plain types. The Type overload is for generic
 * types, such as a List of beans, described with a Gson TypeToken.
 */
package json;

import com.branenex.frame.util.parser.JsonUtil;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversion under the name some screens use; the work is done by {@link JsonUtil}.
 */
public class JsonUtils {

    private static final JsonUtils INSTANCE = new JsonUtils();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    /** The shared Gson instance. */
    public static Gson gson() {
        return JsonUtil.getInstance().getGson();
    }

    public <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.getInstance().fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return JsonUtil.getInstance().fromJson(json, type);
    }

    public String toJson(Object value) {
        return JsonUtil.getInstance().toJson(value);
    }
}
