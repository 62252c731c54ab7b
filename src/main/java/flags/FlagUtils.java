/*
 * Tests on int bit masks. Both methods AND the two values and report whether any bit is shared, so
 * a mask of several types matches each of them.
 */
package flags;

/**
 * Bit flags, as used for device scan types and capabilities (e.g. 2|4|8 = 14 names three types).
 */
public class FlagUtils {

    /** True when the value has any bit of the flag. */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    /** True when the two type masks share a type bit. */
    public static boolean isSameType(int type1, int type2) {
        // Example: 14 and 4 share bit 4, so the result is true; 14 and 1 share no bit, so it is
        // false.
        return (type1 & type2) != 0;
    }
}
