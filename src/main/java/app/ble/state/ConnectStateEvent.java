/*
 * Carries one BLE connection state, an optional error attached afterwards through setError, and a
 * handled flag.
 */
package app.ble.state;

import com.polidea.rxandroidble2.RxBleConnection;

public class ConnectStateEvent {
    private RxBleConnection.RxBleConnectionState state;
    private Throwable error;
    private boolean handled;

    public ConnectStateEvent(RxBleConnection.RxBleConnectionState state) {
        this.state = state;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public boolean isHandled() {
        return handled;
    }

    public RxBleConnection.RxBleConnectionState getState() {
        return state;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Leaves state and error null, so getState() returns null for events built this way.
     */
    public ConnectStateEvent(boolean handled) {
        this.handled = handled;
    }
}
