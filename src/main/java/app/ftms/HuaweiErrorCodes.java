/*
 * Maps a Training Status number to its display name by indexing a fixed table of sixteen names,
 * with no state beyond that table.
 */
package app.ftms;

/** Training Status values of the FTMS Training Status characteristic (0x2AD3). */
public final class HuaweiErrorCodes {
    private static final String[] NAMES = {
            "Other", "Idle", "Warming Up", "Low Intensity Interval", "High Intensity Interval",
            "Recovery Interval", "Isometric", "Heart Rate Control", "Fitness Test",
            "Speed Outside of Control Region - Low", "Speed Outside of Control Region - High",
            "Cool Down", "Watt Control", "Manual Mode", "Pre-Workout", "Post-Workout"};

    private HuaweiErrorCodes() {
    }

    /**
     * Codes 0 to 15 index the table, so 13 gives "Manual Mode". Negatives and anything from 16 up
     * get the reserved text rather than an out-of-bounds exception.
     */
    public static String nameOf(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : "Reserved for Future Use";
    }

    public static String describe(int code) {
        return nameOf(code);
    }
}
