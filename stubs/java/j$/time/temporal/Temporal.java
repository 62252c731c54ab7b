// Stand-in for j$.time.temporal.Temporal of Android's desugared java.time library (desugar_jdk_libs
// after D8/R8 rewriting; no registry serves it). Only the members the app calls: plus, until.
package j$.time.temporal;

public interface Temporal {

    /** This temporal with the given amount of the unit added. */
    Temporal plus(long amountToAdd, TemporalUnit unit);

    /** The amount of time until endExclusive, in the given unit. */
    long until(Temporal endExclusive, TemporalUnit unit);
}
