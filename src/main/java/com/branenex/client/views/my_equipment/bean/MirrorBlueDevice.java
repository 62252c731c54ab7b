/*
 * Serializable record of a device's name, address and connection state. equals and hashCode use
 * only the address, so changing the name or the state never changes which device an entry counts
 * as.
 */
package com.branenex.client.views.my_equipment.bean;

import java.io.Serializable;

/**
 * A fitness mirror found over Bluetooth. state: 0 not connected, 1 connecting, 2 connected.
 * Two entries are the same mirror when their addresses match (the scan list and the manager
 * compare them with equals).
 */
public class MirrorBlueDevice implements Serializable {
    private String name;
    private String address;
    private int state;

    /**
     * The no-arg constructor leaves name and address null and state at 0.
     */
    public MirrorBlueDevice() {
    }

    public MirrorBlueDevice(String name, String address, int state) {
        this.name = name;
        this.address = address;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MirrorBlueDevice)) return false;
        // Two devices with null addresses are equal to each other, while a null and a non-null
        // address are not.
        String other = ((MirrorBlueDevice) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same address gives the same hash and null gives 0. An entry
        // whose address changes while it is held in a hash set or map stays under its old slot.
        return address == null ? 0 : address.hashCode();
    }
}
