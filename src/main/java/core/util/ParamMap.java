/*
 * Wraps a string-keyed map of parameter values with chainable put and putAll and a visitor walk
 * over every entry.
 */
package core.util;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap {

    private Map<String, Object> entries;

    public ParamMap() {
        this(new HashMap<String, Object>());
    }

    /**
     * Keeps the given map itself, so changes made through either reference show in both.
     */
    public ParamMap(Map<String, Object> data) {
        entries = data;
    }

    public interface EntryVisitor {
        void accept(String key, Object value);
    }

    /**
     * Visit order follows the wrapped map; the default HashMap gives no fixed order.
     */
    public void forEachEntry(EntryVisitor visitor) {
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            visitor.accept(entry.getKey(), entry.getValue());
        }
    }

    public Object get(String key) {
        return entries.get(key);
    }

    public ParamMap put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    public ParamMap putAll(Map<String, String> data) {
        entries.putAll(data);
        return this;
    }
}
