/*
 * Holds seven descriptive strings about a device (firmware, hardware and software revisions,
 * manufacturer name, model and serial number, and system id), each with a plain getter and setter.
 * Nothing is computed or checked, and every field stays null until its setter runs.
 */
package com.brinetor.treadmill.huawei.v2port.fitness;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and stops earlier serialized copies from loading.
 */
public class DeviceInformation implements Serializable {
    private String firmwareRevisionString;

    private String hardwareRevisionString;

    private String manufacturerNameString;

    private String modelNumberString;

    private String serialNumberString;

    private String softwareRevisionString;

    /**
     * Stored as a string like the other fields; no format is imposed.
     */
    private String systemId;

    public String getFirmwareRevisionString() {
        return this.firmwareRevisionString;
    }

    public String getHardwareRevisionString() {
        return this.hardwareRevisionString;
    }

    public String getManufacturerNameString() {
        return this.manufacturerNameString;
    }

    public String getModelNumberString() {
        return this.modelNumberString;
    }

    public String getSerialNumberString() {
        return this.serialNumberString;
    }

    public String getSoftwareRevisionString() {
        return this.softwareRevisionString;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public void setFirmwareRevisionString(String firmwareRevisionString) {
        this.firmwareRevisionString = firmwareRevisionString;
    }

    public void setHardwareRevisionString(String hardwareRevisionString) {
        this.hardwareRevisionString = hardwareRevisionString;
    }

    public void setManufacturerNameString(String manufacturerNameString) {
        this.manufacturerNameString = manufacturerNameString;
    }

    public void setModelNumberString(String modelNumberString) {
        this.modelNumberString = modelNumberString;
    }

    public void setSerialNumberString(String serialNumberString) {
        this.serialNumberString = serialNumberString;
    }

    public void setSoftwareRevisionString(String softwareRevisionString) {
        this.softwareRevisionString = softwareRevisionString;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
