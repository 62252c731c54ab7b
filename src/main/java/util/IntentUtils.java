/*
 * Reads an extra and returns it only when it is an instance of the requested class; a null intent,
 * a missing key or another type all give null instead of an exception.
 */
package util;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Typed reads of Intent extras: the value under the key when it is of the asked class, else null.
 */
public class IntentUtils {

    public static <T extends Serializable> T getSerializableExtra(Intent intent, String key, Class<T> clazz) {
        if (intent == null) {
            return null;
        }
        Serializable value = intent.getSerializableExtra(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public static <T> T getExtra(Intent intent, String key, Class<T> clazz) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        // For primitive extras pass the boxed class, e.g. Integer.class, since int.class never
        // matches a value.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
