// Stand-in for NoHttp (not served by Maven): only the members this app calls.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** HTTP headers, names compared without case. */
public class Headers {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public void add(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        String key = name.toLowerCase(Locale.ROOT);
        List<String> list = values.get(key);
        if (list == null) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }

    public void set(String name, String value) {
        if (name != null) {
            values.remove(name.toLowerCase(Locale.ROOT));
            add(name, value);
        }
    }

    public String getValue(String name) {
        List<String> list = name == null ? null : values.get(name.toLowerCase(Locale.ROOT));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public Map<String, List<String>> toMap() {
        return values;
    }

    public String getETag() {
        return getValue("ETag");
    }

    public String getContentType() {
        return getValue("Content-Type");
    }
}
