/*
 * Checks ChronoUnit's time-based and date-based flags and its display name, and that between and
 * addTo delegate to the Temporal they are given.
 */
package j$.time.temporal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChronoUnitTest {

    /** A point on a line of whole units, enough to drive ChronoUnit's delegation. */
    private static final class Point implements Temporal {
        final long at;
        Point(long at) { this.at = at; }
        /**
         * The unit is ignored, so the results show only what ChronoUnit passes through.
         */
        @Override public Temporal plus(long amountToAdd, TemporalUnit unit) { return new Point(at + amountToAdd); }
        @Override public long until(Temporal end, TemporalUnit unit) { return ((Point) end).at - at; }
    }

    @Test
    public void timeAndDateBasedSplitAtDays() {
        assertTrue(ChronoUnit.HALF_DAYS.isTimeBased());
        assertFalse(ChronoUnit.DAYS.isTimeBased());
        assertTrue(ChronoUnit.DAYS.isDateBased());
        assertTrue(ChronoUnit.ERAS.isDateBased());
        assertFalse(ChronoUnit.FOREVER.isDateBased());
        assertFalse(ChronoUnit.FOREVER.isTimeBased());
        assertEquals("HalfDays", ChronoUnit.HALF_DAYS.toString());
    }

    @Test
    public void betweenAndAddToGoThroughTheTemporal() {
        // between(start, end) comes from start.until(end): 2 − 5 = −3.
        assertEquals(-3, ChronoUnit.DAYS.between(new Point(5), new Point(2)));
        // addTo calls plus on the temporal: 5 + 2 = 7.
        assertEquals(7, ((Point) ChronoUnit.DAYS.addTo(new Point(5), 2)).at);
    }
}
