/*
 * Reads a Serializable from a Bundle with a class check, giving null for a null bundle, a missing
 * key or a value of another type.
 */
package util2;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Typed reads of Bundle values.
 */
public class BundleUtils {

    /** The Serializable under the key when it is of the asked class, else null. */
    public static <T extends Serializable> T getSerializableCompat(Bundle bundle, String key, Class<T> clazz) {
        if (bundle == null) {
            return null;
        }
        Serializable value = bundle.getSerializable(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
