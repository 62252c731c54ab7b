/*
 * Gson model of a bound device with five string fields (serial number, MAC address, type,
 * manufacturer and extra) mapped from snake_case keys. Unlike most models in this package, it does
 * not implement Serializable.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A machine bound to the account, as the profile reports it.
 */
public class Device {
    @SerializedName("serial_number")
    private String serialNumber;
    @SerializedName("mac_address")
    private String macAddress;
    @SerializedName("type")
    private String type;
    @SerializedName("manufacturer")
    private String manufacturer;
    /**
     * extra is plain text; any structure inside it is for callers to parse.
     */
    @SerializedName("extra")
    private String extra;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getType() {
        return type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getExtra() {
        return extra;
    }
}
