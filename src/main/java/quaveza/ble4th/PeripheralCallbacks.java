/*
 * Static notify hooks that pair a peripheral listener with machine readings: level, pulse, speed,
 * rpm, strokes, mode, direction, unit, key lock, warm-up, shutdown, and whole-workout snapshots.
 * Every body is empty, so the listener is never invoked and the values, nulls included, are
 * dropped. The class holds no state, and the hooks can be called in any order.
 */
package quaveza.ble4th;

@SuppressWarnings({"unused", "UnusedParameters"})
public final class PeripheralCallbacks {

    public static void notifyLevelChanged(final BLEPeripheralListener listener, final int level) {}
    public static void notifyStarted(final BLEPeripheralListener listener) {}
    public static void notifyPulseChanged(final BLEPeripheralListener listener, final int pulse) {}
    public static void notifySpeedChanged(final BLEPeripheralListener listener, final double speed, final boolean isFirstRecord) {}
    public static void notifyRpmChanged(final BLEPeripheralListener listener, final int rpm) {}
    public static void notifyStrokeCounted(final BLEPeripheralListener listener, final int stroke) {}

    // Passes a full snapshot in one call. The parameter order differs from notifyWorkoutSummary
    // and notifyWattUpdated, so callers must follow each signature.
    public static void notifyWorkoutUpdated(final BLEPeripheralListener listener, final int duration, final int calories, final int distance, final double level, final int pulse, final int rpm, final int speed, final int stroke, final int watts) {}
    // Pulse values are split across types here: maxPulse and pulse are double, minPulse is int.
    public static void notifyWorkoutSummary(final BLEPeripheralListener listener, final int calories, final int duration, final int distance, final double level, final double maxPulse, final int minPulse, final double pulse, final int rpm, final int stroke, final int watts) {}
    public static void notifyModeChanged(final BLEPeripheralListener listener, final int mode) {}
    public static void notifyDirectionChanged(final BLEPeripheralListener listener, final int previousDirection, final int direction) {}
    public static void notifyUnitChanged(final BLEPeripheralListener listener, final int unit) {}

    // Unlike notifyWorkoutUpdated, duration and speed are double here, and time500 is an extra
    // argument.
    public static void notifyWattUpdated(final BLEPeripheralListener listener, final int calories, final double duration, final int distance, final double level, final double pulse, final int rpm, final double speed, final int time500, final int watts) {}
    public static void notifyKeyLockChanged(final BLEPeripheralListener listener, final int keyLock) {}
    public static void notifyPaused(final BLEPeripheralListener listener) {}
    public static void notifyWarmUpChanged(final BLEPeripheralListener listener, final int warmUp) {}
    public static void notifyStopped(final BLEPeripheralListener listener) {}
    public static void notifyReset(final BLEPeripheralListener listener) {}
    public static void notifyResumed(final BLEPeripheralListener listener) {}
    public static void notifyShutdownChanged(final BLEPeripheralListener listener, final int shutdown) {}
    // The per-machine variants take only the fields each one passes. Distance is double for the
    // treadmill, and rpm is double for the rower but int for the bike.
    public static void notifyTreadmillUpdated(final BLEPeripheralListener listener, final int calories, final double distance, final int duration, final int level, final int speed) {}
    public static void notifyRowerUpdated(final BLEPeripheralListener listener, final int duration, final int level, final int pulse, final double rpm, final int speed, final int stroke) {}
    public static void notifyBikeUpdated(final BLEPeripheralListener listener, final int duration, final int level, final int pulse, final int rpm, final int speed) {}
}
