/*
 * Keeps a key-to-list map inside any supplied map, whose kind sets the key order. add creates a
 * one-slot list on a key's first value and appends after that. The replace methods drop the key's
 * list before adding again.
 */
package data.collect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiValueMap<K, V> implements MultiMap<K, V> {

    private Map<K, List<V>> map;

    public MultiValueMap(Map<K, List<V>> map) {
        this.map = map;
    }

    @Override
    public void add(K key, V value) {
        // A null key is skipped, so no null-key list is ever created.
        if (key == null)
            return;
        if (!this.containsKey(key)) {
            this.map.put(key, new ArrayList(1));
        }
        this.map.get(key).add(value);
    }

    public void addAll(K key, List<V> values) {
        for (V value : values) {
            this.add(key, value);
        }
    }

    public void clear() {
        this.map.clear();
    }

    public boolean containsKey(K key) {
        return this.map.containsKey(key);
    }

    public V getAt(K key, int index) {
        List<V> subList = this.get(key);
        // Returns null for an absent key or an index past the end; a negative index still throws.
        return subList != null && index < subList.size() ? subList.get(index) : null;
    }

    @Override
    public List<V> get(K key) {
        return this.map.get(key);
    }

    @Override
    public Set<Map.Entry<K, List<V>>> entrySet() {
        // get and entrySet hand out the live lists, so changes made through them alter this map.
        return this.map.entrySet();
    }

    public List<V> removeAll(K key) {
        return this.map.remove(key);
    }

    public void replace(K key, V value) {
        this.removeAll(key);
        this.add(key, value);
    }

    public void replaceAll(K key, List<V> values) {
        this.removeAll(key);
        this.addAll(key, values);
    }

    @Override
    public Set<K> keySet() {
        return this.map.keySet();
    }

}
