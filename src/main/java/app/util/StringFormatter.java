/*
 * Formats with Locale.US, so format("%.1f", 3.5) gives "3.5" even where the device language uses a
 * comma.
 */
package app.util;

import java.util.Locale;

/**
 * Number texts with a point as the decimal mark whatever the device language.
 */
public class StringFormatter {

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
