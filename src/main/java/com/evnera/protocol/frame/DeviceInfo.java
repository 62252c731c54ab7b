/*
 * Holds descriptive strings for one device as a plain serializable bean, with no constructor
 * logic, validation or derived values. Every field starts null and changes only through its
 * setter, and each getter returns the field exactly as last set. Nothing links the fields, so a
 * caller may fill any subset.
 */
package com.evnera.protocol.frame;

import java.io.Serializable;

/**
 * 设备信息模型
 */
public class DeviceInfo implements Serializable {

    /**
     * Fixed so that objects serialized by one build still deserialize in another after
     * field-compatible changes; altering it stops previously stored instances from being read.
     */
    private static final long serialVersionUID = -7577145586500504840L;


    /* 设备名称 */
    private String name;

    /* 设备MAC地址 */
    private String address;

    /* 设备型号 */
    private String model;

    /* 设备版本 */
    private String version;

    /* 设备序列号 */
    private String serial;

    /* 设备固件版本 */
    private String firmware;

    /* 设备硬件版本 */
    private String hardware;

    /* 设备品牌 */
    private String brand;

    /* 设备制造商 */
    private String manufacturer;

    /* 设备IMEI */
    private String imei;


    /* 设备Token */
    private String token;

    /* 设备附加信息 */
    private String extra;



    /**
     * Returns null until setName has been called, as do the other getters for their own fields.
     */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getSerial() {
        return serial;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getHardware() {
        return hardware;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getImei() {
        return imei;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Setters store the value as given, including null or an empty string, without trimming or
     * format checks such as on the address or IMEI.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
