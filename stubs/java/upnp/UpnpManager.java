// Stand-in for the DLNA cast SDK's control point (com.android.cast.dlna DLNACastManager with the
// Cling UPnP stack; not served by Maven): only the members this app calls. It keeps the device
// registry, the listeners and the transport state of the renderer it was told to play on; there is
// no network discovery here, so search() finds only devices that were added to the registry.
package upnp;

import android.content.Context;
import android.os.SystemClock;

import com.android.cast.dlna.dmc.control.CastEventListener;
import com.android.cast.dlna.dmc.control.PauseEventListener;
import com.android.cast.dlna.dmc.control.PlayEventListener;
import com.android.cast.dlna.dmc.control.SeekToEventListener;
import com.android.cast.dlna.dmc.control.StopEventListener;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;

import java.util.ArrayList;
import java.util.List;

import app.upnp.DeviceListener;

public class UpnpManager {

    public interface TransportStateListener {
        void onTransportStateChanged(TransportState state);
    }

    public interface PositionInfoCallback {
        void onResult(PositionInfo positionInfo, String error);
    }

    private static final UpnpManager INSTANCE = new UpnpManager();

    private Context context;
    private final List<DeviceListener> deviceListeners = new ArrayList<>();
    private final List<Device<?, ?, ?>> devices = new ArrayList<>();
    private CastEventListener castListener;
    private PlayEventListener playListener;
    private PauseEventListener pauseListener;
    private StopEventListener stopListener;
    private SeekToEventListener seekListener;
    private TransportStateListener transportStateListener;
    private Device<?, ?, ?> renderer;
    private String transportUri;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long basePositionMillis;
    private long playStartedAt;
    private boolean searching;

    public static UpnpManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void subscribeEvents(CastEventListener cast, PlayEventListener play, PauseEventListener pause,
                                StopEventListener stop, SeekToEventListener seek) {
        castListener = cast;
        playListener = play;
        pauseListener = pause;
        stopListener = stop;
        seekListener = seek;
    }

    public void setTransportStateListener(TransportStateListener listener) {
        transportStateListener = listener;
    }

    public void addDeviceListener(DeviceListener listener) {
        if (!deviceListeners.contains(listener)) deviceListeners.add(listener);
    }

    public void removeDeviceListener(DeviceListener listener) {
        deviceListeners.remove(listener);
    }

    public void clearDevices() {
        devices.clear();
    }

    /** Registers a renderer found on the network and tells the listeners. */
    public void addDevice(Device<?, ?, ?> device) {
        devices.add(device);
        for (DeviceListener l : new ArrayList<>(deviceListeners)) l.deviceAdded(device);
    }

    /** Starts a search for renderers of the given type (null: all) for timeoutSeconds. */
    public void search(String deviceType, int timeoutSeconds) {
        // Both arguments are ignored here: every registered device is replayed to the listeners
        // whatever its type, and searching stays true until stopSearch, whereas a Cling search
        // asks only devices of the given type to answer.
        searching = true;
        for (Device<?, ?, ?> device : new ArrayList<>(devices)) {
            for (DeviceListener l : new ArrayList<>(deviceListeners)) l.deviceAdded(device);
        }
    }

    public void stopSearch() {
        searching = false;
    }

    public boolean isSearching() {
        return searching;
    }

    public void setAVTransportUri(Device<?, ?, ?> device, String didl) {
        if (device == null || didl == null) {
            if (castListener != null) castListener.onFailed("no device or media");
            return;
        }
        renderer = device;
        transportUri = didl;
        basePositionMillis = 0;
        playStartedAt = SystemClock.elapsedRealtime();
        // No action is sent to the renderer: success is reported at once on the caller's thread,
        // whereas a Cling control point reports it from its own threads after the device answers.
        if (castListener != null) castListener.onSuccess(device.getUdn());
        if (playListener != null) playListener.onSuccess(null);
        setState(TransportState.PLAYING);
    }

    public void seek(long positionMillis) {
        if (renderer == null) {
            if (seekListener != null) seekListener.onFailed("no device");
            return;
        }
        basePositionMillis = positionMillis;
        playStartedAt = SystemClock.elapsedRealtime();
        if (seekListener != null) seekListener.onSuccess(positionMillis);
        setState(TransportState.PLAYING);
    }

    public void pause() {
        if (renderer == null) return;
        basePositionMillis = currentPositionMillis();
        if (pauseListener != null) pauseListener.onSuccess(null);
        setState(TransportState.PAUSED_PLAYBACK);
    }

    public void stopPlayback() {
        if (renderer == null) return;
        basePositionMillis = currentPositionMillis();
        renderer = null;
        transportUri = null;
        if (stopListener != null) stopListener.onSuccess(null);
        setState(TransportState.STOPPED);
    }

    public void getPositionInfo(Device<?, ?, ?> device, PositionInfoCallback callback) {
        if (device == null || renderer == null || !device.getUdn().equals(renderer.getUdn())) {
            callback.onResult(null, "device is not playing");
            return;
        }
        // the DIDL carries no duration, so the track length is reported as unknown (-1)
        callback.onResult(new PositionInfo(-1, currentPositionMillis() / 1000), null);
    }

    /**
     * The position is counted from the clock rather than asked of the renderer: for example, a
     * seek to 5000 ms followed by 3 s of play gives 8000.
     */
    private long currentPositionMillis() {
        if (state != TransportState.PLAYING) return basePositionMillis;
        return basePositionMillis + SystemClock.elapsedRealtime() - playStartedAt;
    }

    private void setState(TransportState newState) {
        state = newState;
        if (transportStateListener != null) transportStateListener.onTransportStateChanged(newState);
    }
}
