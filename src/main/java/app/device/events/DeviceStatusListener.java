/*
 * Receives device status changes; statuses names codes 200 to 204 in order, as StatusText maps
 * them.
 */
package app.device.events;

import com.brinetor.SPAXDevice;

public interface DeviceStatusListener {
    String[] statuses = {
            "connecting",
            "connected_error",
            "disconnected",
            "connected",
            "bluetooth_change"
    };

    void onStatus(int status, SPAXDevice device, Object data);
}
