/*
 * Static helpers that scale one shared Random's nextFloat into ranges.
 */
package random;

import java.util.Random;

/**
 * Random numbers for the playground's simulated runners.
 */
public class RandomUtils {
    /**
     * One instance serves all callers; java.util.Random is thread-safe.
     */
    private static final Random RANDOM = new Random();

    /** A float in [0, max). */
    public static float randomFloat(int max) {
        return RANDOM.nextFloat() * max;
    }

    /** A float in [min, max). */
    public static float randomBetween(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
