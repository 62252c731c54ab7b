/*
 * Formats and parses local timestamps in the pattern "yyyy-MM-dd HH:mm:ss" through one shared
 * static SimpleDateFormat, and reports the default time zone's current UTC offset.
 */
package com.branenex.client.third_party.samsunghealth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class SamsungDateUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatNow() {
        return dateFormat.format(new Date());
    }

    /**
     * Returns the default zone's offset in milliseconds at the current instant, with daylight
     * saving included; a zone at UTC+8 gives 28,800,000.
     */
    public static final long getTimeZoneOffset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        return TimeZone.getDefault().getOffset(calendar.getTimeInMillis());
    }

    /**
     * Uses the same pattern as formatNow, so that output parses back to epoch millis at one-second
     * precision. Text that does not match returns 0.
     */
    public static final long parseTime(String str) {

        try {
            Date date = dateFormat.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            return 0;
        }

    }
}
