package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * An optional argument with a default value that does not have to be included in all calls.
 */
public final class Option<T> {
    /**
     * One no-op updater serves every type because it never touches the value or the digest, so the
     * unchecked cast in emptyUpdater cannot fail at runtime.
     */
    private static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };
    /**
     * The key alone is the identity of the option. Two options with the same key but different
     * defaults or updaters count as the same entry in Options.
     */
    private final String key;
    private final T value;

    private final Updater<T> updater;

    // Lazily initialized and then cached to ensure we only pay for encoding the key once.
    private volatile byte[] keyBytes;

    /**
     * Rejects an empty key and a null updater. A null value is allowed and means the option has no
     * default.
     */
    private Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /**
     * Returns a new Option with the given key, defaultValue and {@link Option.Updater}.
     *
     * @param key          A non-empty String that uniquely identifies the Option (see {@link
     *                     Key2#updateDigest(MessageDigest)}).
     * @param defaultValue A value to use when no explicit value is provided, or null.
     * @param updater      A callback for updating the digest with the option's value.
     * @param <T>          The type of data the option will accept.
     * @return A new Option with the given key and default value.
     */
    @NonNull
    public static <T> Option<T> create(
            @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    /**
     * Returns an updater that leaves the digest unchanged.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    /**
     * If two threads arrive here first, each may encode the key. Both store equal bytes, so the
     * only cost is a repeated conversion.
     */
    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key2.CHARSET);
        }
        return keyBytes;
    }

    /**
     * Returns a new Option with the given key and a defaultValue of null.
     *
     * @param key          A non-empty String that uniquely identifies the Option (see {@link
     *                     Key2#updateDigest(MessageDigest)}).
     * @param <T>          The type of data the option will accept.
     * @return A new Option with the given key and a default value of null.
     * @see #withDefault(String, Object)
     */
    @NonNull
    public static <T> Option<T> ofKeyOnly(@NonNull String key) {
        // Options made by ofKeyOnly or withDefault add nothing to a digest, so their values never
        // change the digest of an Options.
        return new Option<>(key, null /* defaultValue */, Option.<T>emptyUpdater());
    }

    /**
     * Returns a new Option with the given key and defaultValue.
     *
     * @param key          A non-empty String that uniquely identifies the Option (see {@link
     *                     Key2#updateDigest(MessageDigest)}).
     * @param defaultValue A value to use when no explicit value is provided.
     * @param <T>          The type of data the option will accept.
     * @return A new Option with the given key and default value.
     * @see #ofKeyOnly(String)
     */
    @NonNull
    public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, Option.<T>emptyUpdater());
    }

    /**
     * Returns the default value for the option.
     *
     * <p>This value will be used when {@link Options#get(Option)} is called with the given option and no value is stored for that option.
     */
    @Nullable
    public T getValue() {
        return value;
    }

    /**
     * Equality ignores the default value and the updater; see the key field.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * Value must be non-null and really a T. Options.updateEntry casts it without a check before
     * calling here.
     */
    public void updateDigest(@NonNull T value, @NonNull MessageDigest md) {
        updater.update(getKeyBytes(), value, md);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Updates message digests with the value of an option.
     *
     * @param <T> The type of the data the option accepts.
     */
    public interface Updater<T> {
        /**
         * Updates the message digest with data that represents the current value.
         *
         * @param keyBytes       A byte array representation of the current {@link Option#key}.
         * @param value          The value for the option.
         * @param messageDigest  The digest to update.
         */
        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    @Override
    public String toString() {
        // Only the key is printed; the default value is left out.
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
