/*
 * Each thread gets its own SimpleDateFormat from threadLocalFormat.get(), created on first use by
 * initialValue(); Locale.US keeps the digits ASCII whatever the device language.
 */
package cache.file;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats log times as "yyyy-MM-dd HH:mm:ss.SSS"; the first ten characters are the date that the
 * log file names carry. One SimpleDateFormat per thread, as SimpleDateFormat is not thread-safe.
 */
public class TimeFormatter {

    public final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };
}
