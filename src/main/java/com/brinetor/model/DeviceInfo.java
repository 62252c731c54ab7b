/*
 * Holds a device description read from or written to JSON with Gson. Each field is bound to a
 * snake_case key through @SerializedName, and the key "ext_data" maps to the nested ExtData
 * object, which has three string keys of its own. Apart from getMacAddress, the getters return
 * fields exactly as stored, so any key missing from the JSON leaves its getter returning null.
 */
package com.brinetor.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("type")
    private String type;

    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("mac_address")
    private String macAddress;

    @SerializedName("system_id")
    private String systemId;

    /**
     * By default Gson maps a byte[] field to a JSON array of numbers, so this key expects
     * something like [1, 0, 2] rather than a string.
     */
    @SerializedName("spax_flag")
    private byte[] spaxFlag;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("ble_name")
    private String bleName;

    @SerializedName("ext_data")
    private ExtData extData;

    public String getBleName( ) {
        return bleName;
    }

    public String getDeviceType( ) {
        return deviceType;
    }

    public ExtData getExtData( ) {
        return extData;
    }

    /**
     * A missing MAC address comes back as an empty string, so callers can use string methods on
     * the result without a null check; the other getters give no such guarantee.
     */
    public String getMacAddress( ) {
        return macAddress == null ? "" : macAddress;
    }

    public String getSerialNumber( ) {
        return serialNumber;
    }

    /**
     * Returns the stored array itself, so writing into it also changes this object's value.
     */
    public byte[] getSpaxFlag( ) {
        return spaxFlag;
    }

    public String getSystemId( ) {
        return systemId;
    }

    public String getType( ) {
        return type;
    }

    public void setBleName( String bleName ) {
        this.bleName = bleName;
    }

    public void setDeviceType( String deviceType ) {
        this.deviceType = deviceType;
    }

    public void setExtData( ExtData extData ) {
        this.extData = extData;
    }

    public void setMacAddress( String macAddress ) {
        this.macAddress = macAddress;
    }

    public void setSerialNumber( String serialNumber ) {
        this.serialNumber = serialNumber;
    }

    public void setSpaxFlag( byte[] spaxFlag ) {
        this.spaxFlag = spaxFlag;
    }

    public void setSystemId( String systemId ) {
        this.systemId = systemId;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public static class ExtData {
        @SerializedName("manufacturer_data")
        private String manufacturerData;

        @SerializedName("version")
        private String version;

        @SerializedName("vendor")
        private String vendor;

        /**
         * The parameters come in the order version, vendor, manufacturerData, which differs from
         * the field order; positional callers must follow this order.
         */
        public ExtData( String version , String vendor , String manufacturerData ) {
            this.manufacturerData = manufacturerData;
            this.version = version;
            this.vendor = vendor;
        }

        /**
         * Gives Gson a no-argument constructor it can use to create ExtData before filling the
         * fields.
         */
        public ExtData( ) {
        }

        public String getManufacturerData( ) {
            return manufacturerData;
        }

        public String getVendor( ) {
            return vendor;
        }

        public String getVersion( ) {
            return version;
        }

        public void setManufacturerData( String manufacturerData ) {
            this.manufacturerData = manufacturerData;
        }

        public void setVendor( String vendor ) {
            this.vendor = vendor;
        }

        public void setVersion( String version ) {
            this.version = version;
        }
    }


}
