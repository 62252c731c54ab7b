/*
 * Describes one device: identity and version strings plus a list of DeviceInfoItem rows, each
 * holding a label, value, unit and tag. The outer object is filled field by field through setters,
 * while each item is fixed when it is built and only read afterwards.
 */
package com.branenex.client.view.philips.result;

import java.util.List;

public class DeviceInfo {

    private String id;
    private String version;//版本
    private String firmware;//固件版本
    private String model;//产品类型
    private String type;//设备类型
    private String name;//设备名
    /**
     * Null until setItems is called; setItems keeps the caller's list itself, so later changes to
     * that list show through getItems.
     */
    private List<DeviceInfoItem> items;

    public static class DeviceInfoItem {
        private String label;
        private String value;
        private String tag;
        private String unit;

        /**
         * Arguments go label, value, unit, tag, so unit comes before tag although the fields are
         * declared the other way round; swapping them at a call site silently mixes the two.
         */
        public DeviceInfoItem(String label, String value, String unit, String tag) {
            this.label = label;
            this.value = value;
            this.tag = tag;
            this.unit = unit;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getTag() {
            return tag;
        }

        public String getUnit() {
            return unit;
        }

    }

    public List<DeviceInfoItem> getItems() {
        return items;
    }


    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getModel() {
        return model;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<DeviceInfoItem> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
