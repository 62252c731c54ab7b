package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A machine bound to the account.
 */
public class TreadmillDeviceBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("serial_number")
    private String serial_number;
    @SerializedName("mac_address")
    private String macAddress;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
