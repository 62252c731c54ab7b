// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.model.meta;

/** A UPnP device, known by its unique device name and friendly name. */
public class Device<DI, D extends Device, S extends Service> {
    private final String udn;
    private final String friendlyName;

    public Device(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
