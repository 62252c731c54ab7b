// Stand-in for j$.time.Duration of Android's desugared java.time library (desugar_jdk_libs after
// D8/R8 rewriting; no registry serves it). Only the members the app calls: ofNanos,
// ofSeconds(long), ofSeconds(long, long).
package j$.time;

public final class Duration {
    private static final long NANOS_PER_SECOND = 1000000000L;

    private final long seconds;
    private final int nanos;

    private Duration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    /** A duration of the given nanoseconds. */
    public static Duration ofNanos(long nanos) {
        return new Duration(Math.floorDiv(nanos, NANOS_PER_SECOND), (int) Math.floorMod(nanos, NANOS_PER_SECOND));
    }

    /** A duration of the given seconds. */
    public static Duration ofSeconds(long seconds) {
        return new Duration(seconds, 0);
    }

    /** A duration of the given seconds plus a nanosecond adjustment, normalised to 0..999,999,999 nanos. */
    public static Duration ofSeconds(long seconds, long nanoAdjustment) {
        long secs = Math.addExact(seconds, Math.floorDiv(nanoAdjustment, NANOS_PER_SECOND));
        return new Duration(secs, (int) Math.floorMod(nanoAdjustment, NANOS_PER_SECOND));
    }

    @Override
    public String toString() {
        // Prints whole seconds plus nine fraction digits, e.g. 3600 s gives PT3600S and 1.5 s
        // gives PT1.500000000S, where java.time gives PT1H and PT1.5S.
        return "PT" + seconds + (nanos == 0 ? "" : "." + String.format("%09d", nanos)) + "S";
    }
}
