/*
 * Immutable carrier of one scan result: the matched device, its signal strength and the raw
 * advertisement bytes.
 */
package com.brinetor.model;

import com.brinetor.SPAXDevice;

/** A device found by the scanner (posted with value code 116), with its signal and advertisement. */
public class ScanEvent {
    private final SPAXDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public ScanEvent(SPAXDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public SPAXDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        // Returns the stored array itself, so a caller's changes are seen by everyone holding this
        // event.
        return scanRecord;
    }

    /** The device kind bits the device was matched for (1 treadmill, 2 elliptical, 4 bike, ...). */
    public int getType() {
        // Gives 0 when the event has no device.
        return device == null ? 0 : device.getScanType();
    }
}
