package j$.time.temporal;

import j$.time.Duration;

/**
 * A standard set of date and time units.
 */
public enum ChronoUnit implements TemporalUnit {

    /**
     * Unit that represents the concept of a nanosecond.
     */
    NANOS("Nanos", Duration.ofNanos(1)),
    /**
     * Unit that represents the concept of a microsecond.
     */
    MICROS("Micros", Duration.ofNanos(1000)),
    /**
     * Unit that represents the concept of a millisecond.
     */
    MILLIS("Millis", Duration.ofNanos(1000000)),
    /**
     * Unit that represents the concept of a second.
     */
    SECONDS("Seconds", Duration.ofSeconds(1)),
    /**
     * Unit that represents the concept of a minute.
     */
    MINUTES("Minutes", Duration.ofSeconds(60)),
    /**
     * Unit that represents the concept of an hour.
     */
    HOURS("Hours", Duration.ofSeconds(3600)),
    /**
     * Unit that represents the concept of half a day.
     */
    HALF_DAYS("HalfDays", Duration.ofSeconds(43200)),
    /**
     * Unit that represents the concept of a day.
     */
    DAYS("Days", Duration.ofSeconds(86400)),
    /**
     * Unit that represents the concept of a week.
     */
    WEEKS("Weeks", Duration.ofSeconds(7 * 86400L)),
    /**
     * Unit that represents the concept of a month, estimated as one twelfth of a year.
     */
    MONTHS("Months", Duration.ofSeconds(31556952L / 12)),
    /**
     * Unit that represents the concept of a year.
     */
    YEARS("Years", Duration.ofSeconds(31556952L)),
    /**
     * Unit that represents the concept of a decade.
     */
    DECADES("Decades", Duration.ofSeconds(31556952L * 10L)),
    /**
     * Unit that represents the concept of a century.
     */
    CENTURIES("Centuries", Duration.ofSeconds(31556952L * 100L)),
    /**
     * Unit that represents the concept of a millennium.
     */
    MILLENNIA("Millennia", Duration.ofSeconds(31556952L * 1000L)),
    /**
     * Unit that represents the concept of an era.
     */
    ERAS("Eras", Duration.ofSeconds(31556952L * 1000000000L)),
    /**
     * Artificial unit that represents the concept of forever.
     */
    FOREVER("Forever", Duration.ofSeconds(Long.MAX_VALUE, 999999999));

    /**
     * Only the label is kept; the duration passed to the constructor is dropped.
     */
    private final String label;

    ChronoUnit(String name, Duration duration) {
        this.label = name;
    }

    /**
     * Checks if this unit is shorter than a day, i.e. time-based.
     *
     * @return true if this unit comes before {@link #DAYS}
     */
    @Override
    public boolean isTimeBased() {
        // Relies on declaration order: every constant declared before DAYS counts as time-based,
        // so reordering constants changes the result.
        return compareTo(DAYS) < 0;
    }

    /**
     * Returns a copy of the specified temporal object with the specified amount of this unit added.
     *
     * @param temporal  the temporal object to adjust
     * @param amountToAdd  the amount to add, measured in terms of this unit
     * @return the adjusted temporal object
     */
    @Override
    public Temporal addTo(Temporal temporal, long amountToAdd) {
        // Hands the work to the temporal object, so the unit itself holds no arithmetic.
        return temporal.plus(amountToAdd, this);
    }

    /**
     * Calculates the amount of time between two temporal objects in terms of this unit.
     *
     * @param temporal1  the base temporal object
     * @param temporal2  the other temporal object
     * @return the amount of time between temporal1 and temporal2 in terms of this unit
     */
    @Override
    public long between(Temporal temporal1, Temporal temporal2) {
        // Passes the pair in the same order, so the result is negative when temporal2 comes before
        // temporal1.
        return temporal1.until(temporal2, this);
    }
    
    /**
     * Checks if this unit is a date unit.
     * <p>
     * All units from days to eras inclusive are date-based.
     *
     * @return true if this is a date-based unit
     */
    @Override
    public boolean isDateBased() {
        // DAYS through ERAS count as date-based; FOREVER comes after them but is excluded.
        return compareTo(DAYS) >= 0 && this != FOREVER;
    }
    
    @Override
    public String toString() {
        return label;
    }
}
