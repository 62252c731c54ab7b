/*
 * Declares a map from each key to a list of values, where add appends to that key's list.
 */
package data.collect;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiMap<K, V> {

    public List<V> get(K key);

    public void add(K key, V value);

    public Set<Map.Entry<K, List<V>>> entrySet();

    public Set<K> keySet();
}
