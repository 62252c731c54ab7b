// Stand-in for j$.time.temporal.TemporalUnit of Android's desugared java.time library
// (desugar_jdk_libs after D8/R8 rewriting; no registry serves it). Only the members the app's
// ChronoUnit implements: isTimeBased, isDateBased.
package j$.time.temporal;

public interface TemporalUnit {

    boolean isTimeBased();

    boolean isDateBased();

    Temporal addTo(Temporal temporal, long amount);

    long between(Temporal temporal1Inclusive, Temporal temporal2Exclusive);
}
