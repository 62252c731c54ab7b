/*
 * Fixed set of region values that are compared by their integer code and mapped to two-letter
 * country codes.
 */
package app.core;

import java.util.Arrays;

public final class Region {
     /**
      * The constructor is private, so these five constants are the only instances this class
      * creates.
      */
     public static final Region UNKNOWN = new Region(0);

     public static final Region CHINA = new Region(1);

     public static final Region GERMANY = new Region(2);

     public static final Region RUSSIA = new Region(3);

     public static final Region SINGAPORE = new Region(4);

     private final int value;

    private Region(int value) {
        this.value = value;
    }

    /**
     * Arrays.hashCode of the single boxed value gives 31 * 1 + value; for CHINA that is 31 + 1 =
     * 32.
     */
    private int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }


    /**
     * Of the five constants, only UNKNOWN reaches the default branch.
     */
    public String getCountryCode() {
        switch (this.value) {
            case 1:
                return "CN";
            case 2:
                return "DE";
            case 3:
                return "RU";
            case 4:
                return "SG";
            default:
                return "UNKNOWN";
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so two objects are equal only if
        // both are Regions with the same code.
        if (o == null || Region.class != o.getClass()) {
            return false;
        }
        Region region = (Region) o;
        return this.value == region.value;
    }

    @Override
    public int hashCode() {
        return this.hash(this.value);
    }


}
