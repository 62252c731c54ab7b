/*
 * Checks the date helpers: the live course state around its early window, its start and its end;
 * the parsing and reformatting of server time texts; and the display forms of durations, paces and
 * money.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Any fixed instant works here, because the tests only use offsets from it.
     */
    private static final long START = 1_700_000_000_000L;

    @Test
    public void liveStateFollowsAdvanceWindowStartAndLength() {
        // 45-minute course, room opens 10 minutes early
        assertEquals(DateUtils.LIVE_NOT_STARTED, DateUtils.liveState(START, 45, 10, START - 11 * 60_000L));
        // Exactly 10 minutes early already counts as the early window, so the window's start is
        // inclusive, while the end at 45 minutes is exclusive.
        assertEquals(DateUtils.LIVE_ADVANCE, DateUtils.liveState(START, 45, 10, START - 10 * 60_000L));
        assertEquals(DateUtils.LIVE_RUNNING, DateUtils.liveState(START, 45, 10, START));
        assertEquals(DateUtils.LIVE_RUNNING, DateUtils.liveState(START, 45, 10, START + 45 * 60_000L - 1));
        assertEquals(DateUtils.LIVE_ENDED, DateUtils.liveState(START, 45, 10, START + 45 * 60_000L));
        // a start time that could not be read counts as over
        assertEquals(DateUtils.LIVE_ENDED, DateUtils.liveState(0, 45, 10, START));
    }

    @Test
    public void serverTimesAreReadInTheirFormsAndReformatted() {
        assertEquals("2024.05.01", DateUtils.formatDate("2024-05-01 19:30:00"));
        assertEquals("19:30", DateUtils.formatTime("2024-05-01 19:30"));
        assertEquals("05.01-05.28", DateUtils.formatDateRange("2024-05-01", "2024-05-28 08:00:00"));
        assertEquals(DateUtils.parseTime("2024-05-01 19:30:00"), DateUtils.parseTime("2024-05-01T19:30:00"));
        assertNull(DateUtils.parseDate("not a date"));
        // text that is no time is shown as it is
        assertEquals("soon", DateUtils.formatDate("soon"));
    }

    @Test
    public void durationsAndAmounts() {
        assertEquals("05:09", DateUtils.formatDuration(309));
        // 3605 s is 1 h 0 min 5 s: once hours appear they are not padded, while minutes and
        // seconds keep two digits.
        assertEquals("1:00:05", DateUtils.formatDuration(3605));
        // A negative count is shown as zero.
        assertEquals("00:00:00", DateUtils.formatSeconds(-4));
        assertEquals("5'09\"", DateUtils.formatPace(309));
        assertEquals("--", DateUtils.formatPace(0));
        assertEquals("10", DateUtils.formatMoney("10.00"));
        assertEquals("9.9", DateUtils.formatMoney("9.90"));
    }
}
