/*
 * Example: hasFlag(5, 4) is true, but hasFlag(5, 6) is false, since 5 & 6 gives 4, not 6.
 */
package app.flags;

/** Bit-flag tests on the int type masks that the scanner and devices use (1 treadmill, 4 bike, ...). */
public final class FlagUtils {

    private FlagUtils() {
    }

    /** True when every bit of flag is set in value; a flag of 0 is never set. */
    public static boolean hasFlag(int value, int flag) {
        return flag != 0 && (value & flag) == flag;
    }
}
