// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.model.meta;

/** A UPnP service of a device, known by its type and id. */
public class Service<D extends Device, S extends Service> {
    private final String serviceType;
    private final String serviceId;

    public Service(String serviceType, String serviceId) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    /**
     * Cling returns ServiceType and ServiceId objects, not strings.
     */
    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }
}
