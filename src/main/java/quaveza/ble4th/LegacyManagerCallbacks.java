/*
 * Static hooks that take a manager listener and a peripheral, or a state value, for connection
 * lifecycle and scan events. No body reads its arguments or calls the listener, so calling them
 * changes nothing and null arguments raise no error.
 */
package quaveza.ble4th;

/**
 * Deprecated manager callback hooks; every method is a no-op.
 */
@Deprecated
@SuppressWarnings("unused")
public final class LegacyManagerCallbacks {

    @Deprecated
    public static void notifyConnecting(final BLEManagerListener listener, final BLEPeripheral peripheral) {}

    @Deprecated
    public static void notifyConnected(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyDisconnecting(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyDisconnected(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyReady(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyFailed(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyTimeout(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyScanned(final BLEManagerListener listener, final BLEPeripheral peripheral) {
		/* do nothing */}

    @Deprecated
    public static void notifyRemoved(final BLEManagerListener listener, final BLEPeripheral peripheral) {}

    /**
     * Takes an int state instead of a peripheral, unlike the other hooks here. The value is
     * ignored.
     */
    @Deprecated
    public static void notifyStateChanged(final BLEManagerListener listener, final int state) {
		/* do nothing */}
}
