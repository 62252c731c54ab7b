/*
 * Callback contract for reporting when a Cling device appears, disappears or changes.
 */
package app.upnp;

import org.fourthline.cling.model.meta.Device;

public interface DeviceListener {

    void deviceAdded(Device<?, ?, ?> device);
    void deviceRemoved(Device<?, ?, ?> device);
    void deviceUpdated(Device<?, ?, ?> device);

}
