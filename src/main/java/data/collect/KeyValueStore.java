/*
 * A generic store whose values are read and written by string key.
 */
package data.collect;

public interface KeyValueStore<T> {
    T put(String key, T value);

    T get(String key);
}
