package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to binding a machine to the account.
 */
public class RespConnect implements Serializable {
    @SerializedName("serial_number")
    private String serial_number;
    @SerializedName("mac_address")
    private String mac_address;
    @SerializedName("type")
    private String type;

    public String getSerial_number() {
        return serial_number;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getType() {
        return type;
    }
}
