/*
 * Keeps a process-wide workout clock and running totals for a console that supplies only cadence.
 * start and pause add active time into elapsedMs, tick adds the distance and calories covered
 * since the previous tick, and clear zeroes everything. All state is static and every method is
 * synchronized, so any thread may call in.
 */
package quaveza.ble4th.util;

import android.os.SystemClock;

/**
 * Workout figures for the iBiking console, which reports only cadence: the app keeps the time
 * itself (started, paused, cleared by the control commands) and derives speed, distance and
 * calories from the cadence it is given at each status poll.
 */
public final class IBikingHelper {
    /** Metres travelled per crank revolution. */
    private static final double METERS_PER_REVOLUTION = 2.1;
    /** Energy per crank revolution, in kcal. */
    private static final double KCAL_PER_REVOLUTION = 0.03;

    private static boolean running;
    private static long startedAt;
    /**
     * Active time of finished run periods; getTime adds the current period when it reads.
     */
    private static long elapsedMs;
    /**
     * Set by start and by every tick, so time spent paused never counts toward distance or
     * calories.
     */
    private static long lastTickAt;
    private static double speed;
    private static double distanceKm;
    private static double calories;

    private IBikingHelper() {
    }

    /**
     * Also stops the clock, without adding the running period to elapsedMs; the next start resets
     * startedAt.
     */
    public static synchronized void clear() {
        running = false;
        elapsedMs = 0;
        lastTickAt = 0;
        speed = 0;
        distanceKm = 0;
        calories = 0;
    }

    public static synchronized void start() {
        if (!running) {
            running = true;
            startedAt = SystemClock.elapsedRealtime();
            lastTickAt = startedAt;
        }
    }

    public static synchronized void pause() {
        if (running) {
            elapsedMs += SystemClock.elapsedRealtime() - startedAt;
            running = false;
            speed = 0;
        }
    }

    /** Adds what the given cadence (rpm) covered since the last tick; ignored while not running. */
    public static synchronized void tick(int rpm) {
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: 60 rpm for 30 s gives 0.5 min and 30 revolutions, adding 0.063 km and 0.9 kcal,
        // and speed becomes 7.56 km/h. A negative rpm counts as 0.
        double minutes = (now - lastTickAt) / 60000.0;
        lastTickAt = now;
        double revolutions = Math.max(rpm, 0) * minutes;
        speed = Math.max(rpm, 0) * METERS_PER_REVOLUTION * 60 / 1000.0;
        distanceKm += revolutions * METERS_PER_REVOLUTION / 1000.0;
        calories += revolutions * KCAL_PER_REVOLUTION;
    }

    /** Workout time in seconds. */
    public static synchronized int getTime() {
        long ms = elapsedMs + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
        return (int) (ms / 1000);
    }

    /** km/h */
    public static synchronized double getSpeed() {
        return speed;
    }

    /** km */
    public static synchronized double getDistance() {
        return distanceKm;
    }

    public static synchronized int getCalories() {
        // Truncated, so 0.9 kcal still reads 0.
        return (int) calories;
    }
}
