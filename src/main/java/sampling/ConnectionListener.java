package sampling;

import app.metrics.Bounds;
import app.metrics.Counter;
import app.metrics.EventE;
import app.metrics.IntPair;
import app.metrics.Level2;
import app.metrics.Metrics;
import app.metrics.Rect2;
import app.metrics.Size;
import app.metrics.Tag;
import app.metrics.Tint;
import app.metrics.Weight;

/**
 * Receives the decoded packets of the 0xA9 treadmill protocol from DeviceController; every hook is
 * a no-op, so a listener overrides only those it needs.
 */
public abstract class ConnectionListener {

    /** Device status packet. */
    public void onHeartBeat(Metrics metrics) {
    }

    /** Device parameters packet: speed and slope. */
    public void onError(IntPair pair) {
    }

    /** Status code packet (0..255). */
    public void onKeyCode(Counter counter) {
    }

    /** Calibration packet. */
    public void onTreadmillState(Weight weight) {
    }

    /** Speed and slope range packet. */
    public void onTreadmillRange(Rect2 range) {
    }

    /** Device information packet. */
    public void onBounds(Bounds bounds) {
    }

    /** Mode packet. */
    public void onLevel(Level2 level) {
    }

    /** Level packet. */
    public void onSize(Size size) {
    }

    /** Counter packet. */
    public void onTag(Tag tag) {
    }

    /** Version packet. */
    public void onTreadmillOtherState(Tint version) {
    }

    /** Parameter packet. */
    public void onEvent(EventE event) {
    }

    /** Ping packet (0xE2). */
    public void onPause() {
    }

    /** Echo packet (0xE3). */
    public void onStop() {
    }

    /** Ack packet (0xBF). */
    public void onStart() {
    }

    /** Heartbeat packet (0xFE). */
    public void onTreadmillRunning() {
    }
}
