package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A machine maker and its supported machines.
 */
public class TreadmillTypeBean implements Serializable {
    @SerializedName("vendor_name")
    private String vendor_name;
    @SerializedName("vendor_logo")
    private String vendor_logo;
    @SerializedName("devices")
    private List<DevicesBean> devices;

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_logo() {
        return vendor_logo;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    /** One supported machine. */
    public static class DevicesBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("status")
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }
    }
}
