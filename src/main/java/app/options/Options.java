/*
 * Holds explicit values for options and falls back to each option's default when none is stored.
 * updateDigest feeds every stored pair through that option's updater. Equality and hashing come
 * from the map, so instances with equal pairs act as equal keys.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key2 {
    /**
     * Option equality is by key alone, so a second put under the same key replaces the first.
     * ArrayMap orders entries by key hash, so the digest order does not follow insertion order.
     */
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateEntry(
            @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest digest) {
        option.updateDigest((T) value, digest);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateEntry(key, value, digest);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey separates a stored value from an absent one. For Option.withDefault("k", 5),
        // get returns 5 until put(option, 7) stores 7.
        return values.containsKey(option)
                ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        values.putAll((SimpleArrayMap<? extends Option<?>, ?>) options.values);
    }

    @NonNull
    public <T> Options put(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
