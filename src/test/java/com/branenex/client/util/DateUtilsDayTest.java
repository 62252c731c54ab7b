/*
 * Builds timestamps a set number of days from now and checks how DateUtils turns them into short
 * labels. Today and tomorrow get a name, later days get month and day, toDateTimeDescription4
 * gives the time alone, and text that cannot be parsed comes back unchanged.
 */
package com.branenex.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The older screens' course times: today and tomorrow by name, other days by date. */
public class DateUtilsDayTest {

    /**
     * Locale.US keeps the digits ASCII, and the fixed time of 19:30:00 is why every label ends in
     * 19:30.
     */
    private static String at(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 19:30:00";
    }

    @Test
    public void todayAndTomorrowAreNamedOtherDaysDated() {
        assertEquals("今天 19:30", DateUtils.toDateTimeDescription(at(0)));
        assertEquals("明天 19:30", DateUtils.toDateTimeDescription(at(1)));
        String later = at(3);
        // Characters 5–6 of the stamp are the month and characters 8–9 the day, so the expected
        // label is built from the same stamp it checks.
        assertEquals(later.substring(5, 7) + "月" + later.substring(8, 10) + "日 19:30", DateUtils.toDateTimeDescription(later));
        assertEquals("19:30", DateUtils.toDateTimeDescription4(at(0)));
        assertEquals("not a time", DateUtils.toDateTimeDescription("not a time"));
    }
}
