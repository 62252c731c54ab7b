/*
 * Turns one BLE scan result into a serializable snapshot. It keeps the address and name in lower
 * case, the name as received, and the raw advertisement bytes as text. Service data is keyed by
 * lower-case UUID, and manufacturer data is kept as strings of signed byte values with the
 * two-byte manufacturer id in front. convert is the only factory: it builds a fresh record and
 * fills it through the setters, which callers can also use afterwards. A null scan result yields a
 * record with every field left at its default.
 */
package com.brinetor.scanner;

import ble.BleScanResult;
import app.util2.ByteUtil;
import app.util2.DataParseUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SpaxScanRecord implements Serializable {

    /**
     * Lower-cased device address; stays null when the scan result has no address.
     */
    private String mac;
    /**
     * Each entry is one manufacturer block rendered by Arrays.toString; the field is null, not an
     * empty set, when the scan result has no manufacturer map.
     */
    private HashSet<String> manufacturerData;
    private String name;
    /**
     * Name exactly as received; name holds its lower-cased form, and both stay null when the scan
     * result has no name.
     */
    private String originalName;
    private int rssi;
    private String originalBytes;
    private long timestampNanos;
    private long timestampUpdate;
    /**
     * Maps each service UUID string, lower-cased, to its service data as Arrays.toString output,
     * for example bytes {1, -1} become "[1, -1]".
     */
    private HashMap<String, String> uuids;

    // Generate ScanRecord based on ScanResult.
    public static SpaxScanRecord convert(BleScanResult scanResult) {

        SpaxScanRecord scanRecord = new SpaxScanRecord();
        if (scanResult != null) {
            scanRecord.setRssi(scanRecord.getRssi());
            scanRecord.setTimestampNanos(scanRecord.getTimestampNanos());
            // Wall-clock milliseconds taken when convert runs.
            scanRecord.setTimestampUpdate(System.currentTimeMillis());

            scanRecord.setOriginalBytes(DataParseUtil.bytesToString(scanResult.getBytes()));

            // MAC.
            if (scanResult.getAddress() != null) {
                scanRecord.setMac(scanResult.getAddress().toLowerCase());
            }

            // Name.
            if (scanResult.getName() != null) {
                scanRecord.setName(scanResult.getName().toLowerCase());
                scanRecord.setOriginalName(scanResult.getName());
            }

            // UUID.
            HashMap<String, String> uuids =  new HashMap<>();
            List<UUID> serviceUuids = scanResult.getServiceUuids();
            if (serviceUuids != null) {
                for (UUID item : serviceUuids) {
                    byte[] byteValue = scanResult.getServiceData(item);

                    String strValue = null;
                    // Missing service data is stored as "[]", the same text Arrays.toString gives
                    // for an empty array, so the two cases cannot be told apart later.
                    if (byteValue != null) {
                        strValue = Arrays.toString(byteValue);
                    } else {
                        strValue = "[]";
                    }

                    uuids.put(item.toString().toLowerCase(), strValue);
                }
            }
            scanRecord.setUuids(uuids);

            // ManufacturerSpecificData. (e.g.: 8C 00 CD 41 42 04 05 01 07 E0)
            HashMap<Integer, byte[]> mfsData = scanResult.getManufacturerData();
            HashSet<String> mfsDataSet =  new HashSet<>();
            if (mfsData != null) {
                Iterator<Integer> mfsDataIterator = mfsData.keySet().iterator();
                while (mfsDataIterator.hasNext()) {
                    // Unboxing the key means a null map key would throw NullPointerException here.
                    int mfsId = mfsDataIterator.next();
                    byte[] mfsValue =  mfsData.get(mfsId);

                    // The array is two bytes longer than the payload, with id bytes at 0 and 1 and
                    // the payload from index 2. A null payload gives an id-only array of length 2,
                    // and a 3-byte payload gives length 5.
                    byte[] byteValue = null;
                    if (mfsValue == null) {
                        byteValue = new byte[2];
                    } else {
                        byteValue = new byte[2 + mfsValue.length];
                    }

                    // Manufacturer id in the first two bytes, low byte first.
                    byteValue[0] = ByteUtil.extractBits(mfsId, 0, 7);
                    byteValue[1] = ByteUtil.extractBits(mfsId, 8, 15);

                    if (mfsValue != null) {
                        System.arraycopy(mfsValue, 0, byteValue, 2, mfsValue.length);
                    }

                    String strValue = Arrays.toString(byteValue);

                    // A HashSet keeps no insertion order, so the order of manufacturer blocks is
                    // lost.
                    mfsDataSet.add(strValue);
                }

                scanRecord.setManufacturerData(mfsDataSet);
            }
        }

        return scanRecord;
    }

    public String getMac() {
        return mac;
    }
    public HashSet<String> getManufacturerData() {
        return manufacturerData;
    }
    public String getName() {
        return name;
    }
    public String getOriginalBytes() {
        return originalBytes;
    }
    public String getOriginalName() {
        return originalName;
    }
    public int getRssi() {
        return rssi;
    }
    public long getTimestampNanos() {
        return timestampNanos;
    }
    public long getTimestampUpdate() {
        return timestampUpdate;
    }
    public HashMap<String, String> getUuids() {
        return uuids;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setManufacturerData(HashSet<String> manufacturerData) {
        this.manufacturerData = manufacturerData;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOriginalBytes(String originalBytes) {
        this.originalBytes = originalBytes;
    }
    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    public void setTimestampNanos(long timestampNanos) {
        this.timestampNanos = timestampNanos;
    }
    public void setTimestampUpdate(long timestampUpdate) {
        this.timestampUpdate = timestampUpdate;
    }
    /**
     * Keeps the caller's map itself, so later changes to that map show through this record.
     */
    public void setUuids(HashMap<String, String> uuids) {
        this.uuids = uuids;
    }

    /**
     * Prints only name, uuids, mac and manufacturerData; rssi, both timestamps, the original name
     * and the raw bytes are left out.
     */
    @Override
    public String toString() {
        return "SpaxScanRecord{" +
                "name='" + name + '\'' +
                ", uuids=" + uuids +
                ", mac='" + mac + '\'' +
                ", manufacturerData='" + manufacturerData + '\'' +
                '}';
    }
}
