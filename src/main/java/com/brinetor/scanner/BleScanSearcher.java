/*
 * Runs an unfiltered low-latency Bluetooth LE scan and turns each advertisement into a
 * SpaxScanRecord, then into a device driver object. The driver is chosen from the advertised name,
 * service UUIDs, raw advertising records and address prefix, and the scanType bit mask limits
 * which choices count. Chosen drivers are cached per address and posted to SpaxBleManager as
 * ScanEvent objects. A scan starts through startScanWithType or startScanDefault and ends through
 * stopScan2, which the timeout runnable or message 100 also call. Static helpers read a
 * "spax"-marked manufacturer payload and the type byte carried in FTMS service data.
 */
package com.brinetor.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.DeviceInfo;
import com.brinetor.model.ScanEvent;

import app.rower.UmayRowerDevice;
import kettlebell.KettlebellDevice;
import advertising.AdvertisingData;
import app.treadmill.henortek.HenortekDevice;
import app.dumbbell.DumbbellDevice;
import app.treadmill2.PhilipsTreadmillDevice;
import fingertip.FingertipRopeDevice;
import waist.Fit3503Device;
import waist.Fit5502Device;
import waist.WaistTwistingDevice;
import flags.FlagUtils;
import app.treadmill3.HuaweiOvlDevice;
import app.treadmill3.HuaweiTreadmillDevice;
import device.TreadmillDevice;
import handler.CallbackHandler;
import handler.MessageCallback;
import app.heartrate.HeartRateDevice;
import treadmill.CrossTrainerDevice;
import treadmill.StepperDevice;
import multiservice.MultiServiceDevice;
import philips.abwheel.PhilipsAbWheelDevice;
import rope.SmartRopeDevice;
import app.brand.Brand7Device;
import ble.BleScanResult;
import skiprope.SkipRopeDevice;
import treadmill.device.CadenceTreadmillDevice;
import treadmill.device.ProtocolTreadmillDevice;
import treadmill.device.TypedTreadmillDevice;
import app.treadmill5.AltTreadmillDevice;
import app.treadmill5.BleTreadmillDevice;
import app.treadmill5.CountdownTreadmillDevice;
import app.treadmill5.DknTreadmillDevice;
import app.treadmill5.TreadmillDevice2;
import app.treadmill5.TreadmillDevice3;
import app.treadmill5.YpsTreadmillDevice;
import app.treadmill5.CharacteristicTreadmillDevice;
import app.treadmill5.ServiceUuids;
import app.util2.ByteUtils;
import app.util2.DataParseUtil;
import app.util2.GsonUtil;
import app.util2.HexCodec;
import app.util2.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * A single instance holds all scan state. The platform scan callback, the delayed stop runnable,
 * the CallbackHandler message hook and the public start and stop methods all read and change the
 * same scanning flag, scanType mask and the two address caches.
 */
@SuppressLint("MissingPermission")
public class BleScanSearcher implements MessageCallback {
    /**
     * Set only when a scan really starts and cleared only in stopScan2. It decides whether a start
     * call opens a new LE scan or only pushes back the stop timer, and whether a stop call reaches
     * the scanner at all.
     */
    private boolean scanning;
    // store the devices that have been scanned during the scan process
    private HashMap<String, SPAXDevice> devicesByAddress = new HashMap<>();
    /**
     * Bit mask of the device categories wanted, 1 by default. Bit 0x4000 (16384) is special: it
     * enables HeartRateDevice, bypasses the Philips filter, and is ignored when deciding whether
     * the scan type changed.
     */
    private int scanType = 1;
    /**
     * 0 posts every matched device. 1 posts only devices whose original name starts with
     * "philips", unless the 0x4000 bit is set. startScanWithType sets it and startScanDefault
     * resets it to 0.
     */
    private int filterMode = 0;
    /**
     * Delay passed to postDelayed for stopScanRunnable, starting at 10000. A nonzero duration in
     * startScan2 replaces it, and the new value stays for later calls that pass 0.
     */
    public long scanTimeout = 10000L;

    /**
     * Fired by the scan timeout. The scanning check makes a run that comes after a manual stop do
     * nothing.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanning) {
                stopScan2();
            }
        }
    };

    /**
     * Addresses already logged in the current session. It only guards the one-time JSON log of a
     * new address and is emptied at every start and stop.
     */
    public HashSet<String> seenAddresses = new HashSet<>();

    private BluetoothAdapter bluetoothAdapter;


    /**
     * Can be null if fetched while Bluetooth is off, so startScan2 and stopScan2 fetch it again
     * before use.
     */
    private BluetoothLeScanner leScanner;

    private ScanSettings scanSettings;

    private ScanResultCallback scanCallback;

    /**
     * Left empty, so the platform reports every advertiser and all filtering happens in
     * dispatchScanResult.
     */
    private List<ScanFilter> scanFilters;

    /**
     * Matched case-insensitively against the decoded text of a manufacturer payload in
     * parseManufacturerData.
     */
    static private String marker = "spax";

    /**
     * Bridges platform scan callbacks into dispatchScanResult. It only passes along results that
     * carry raw advertisement bytes.
     */
    private class ScanResultCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice bluetoothDevice = result.getDevice();

            // A result without a scan record is skipped.
            if (result.getScanRecord() == null) {
                return;
            }
            byte[] scanRecord = result.getScanRecord().getBytes();
            // Any exception while dispatching one advertisement is printed and swallowed, so a
            // malformed record never propagates out of the platform callback.
            try {
                dispatchScanResult(bluetoothDevice, result.getRssi(), scanRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Batched results arrive only when a report delay is set in ScanSettings, and the settings
         * built in the constructor set none.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                // Nothing to do here
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Handle scan failure
            if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                bluetoothAdapter.disable();
            }
        }

    }


    /**
     * Registers this object with CallbackHandler so handleMessage gets message 100, and builds the
     * scan settings, callback and filter list once for reuse by every start and stop call.
     */
    public BleScanSearcher() {
        CallbackHandler.getInstance().addCallback(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // get bluetoothLeScanner
        leScanner = bluetoothAdapter.getBluetoothLeScanner();

        // define scan settings
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        // define ScanCallback
        scanCallback = new ScanResultCallback();

        // define scan filters
        scanFilters = new ArrayList<>();

    }

    /**
     * Returns the driver object for one advertisement, or null when it is dropped or nothing
     * matched. A known address only refreshes and possibly reposts its cached driver. A new
     * address runs a chain of checks in which each later match overwrites spaxDevice, so the last
     * one wins. driverMatch, which mostly depends on scanType bits, decides whether the result is
     * cached and posted at all.
     */
    private SPAXDevice dispatchScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (bluetoothDevice == null) return null;
        // This parse also stamps the device address, which SpaxScanRecord.convert then carries
        // along.
        BleScanResult parsedData = BleScanResult.parse(scanRecord);

        parsedData.setDeviceAddress(bluetoothDevice.getAddress());

        SpaxScanRecord spaxScanRecord = SpaxScanRecord.convert(parsedData);
        spaxScanRecord.setRssi(rssi);
        // The "N/A" fallback is stored through setName, while the checks below read
        // getOriginalName.
        if (spaxScanRecord.getOriginalName() == null) {
            spaxScanRecord.setName("N/A");
        }

        // With an empty address or no raw bytes, the method falls through to the final null return
        // and caches nothing.
        if (!TextUtils.isEmpty(bluetoothDevice.getAddress()) && scanRecord != null) {
            // TextUtils.isEmpty is true for null as well as "", so unnamed advertisers are never
            // cached or posted.
            if (TextUtils.isEmpty(spaxScanRecord.getOriginalName())) {
                return null;
            }
            // All name rules below compare against this lower-cased original name using the
            // default locale.
            String deviceNameLower = spaxScanRecord.getOriginalName().toLowerCase();
            // A hit here skips driver selection entirely, because the driver type is fixed by the
            // first advertisement seen for that address.
            SPAXDevice spaxDevice = devicesByAddress.get(bluetoothDevice.getAddress());
            if (spaxDevice != null) {
                // The cached driver is refreshed and reposted only when RSSI changed and the
                // update timestamps differ by more than 500. For example, with a stored timestamp
                // of 1000, a new one of 1400 is ignored and 1600 is accepted. Either way the
                // cached driver is returned.
                if (spaxDevice.getScanResult() != null &&
                        spaxDevice.getScanResult().getSpaxScanRecord() != null &&
                        rssi != spaxDevice.getScanResult().getSpaxScanRecord().getRssi() && (
                        spaxScanRecord.getTimestampUpdate() - spaxDevice.getScanResult().getSpaxScanRecord().getTimestampUpdate() > 500
                )

                ) {
                    spaxDevice.applyScanRecord(spaxScanRecord);
                    // The same Philips filter is used for first reports further below, so updates
                    // and first sightings follow one rule.
                    if (filterMode == 1 && !FlagUtils.hasFlag(scanType, 16384)) {
                        if (BleScanSearcher.isPhilipsDevice(spaxDevice)) {
                            ScanEvent scanEvent = new ScanEvent(spaxDevice, rssi, scanRecord);
                            SpaxBleManager.getInstance().postValueChange(116, scanEvent);
                            LogUtil.logInfo("BleScanSearcher", "find device and filter device type is philips");
                        } else {
                            LogUtil.logInfo("BleScanSearcher", "find device but not filter device type");
                        }
                    } else {
                        ScanEvent scanEvent = new ScanEvent(spaxDevice, rssi, scanRecord);
                        SpaxBleManager.getInstance().postValueChange(116, scanEvent);
                    }

                }
                return spaxDevice;
            }
            // Logs the full record once per address per session. The set is separate from
            // devicesByAddress because it records unmatched addresses too.
            if (!seenAddresses.contains(bluetoothDevice.getAddress())) {
                LogUtil.logInfo("BleScanSearcher", "SpaxScanRecord " + GsonUtil.toJson2(spaxScanRecord));
                seenAddresses.add(bluetoothDevice.getAddress());
                if (deviceNameLower.startsWith("philips")) {
                    System.out.println(deviceNameLower);
                }
            }

            // Stays false unless some branch both builds a driver and finds its category bit
            // requested. Without it, the method returns null before caching, so the address is
            // evaluated again on its next advertisement.
            boolean driverMatch = false;
            if (!devicesByAddress.containsKey(bluetoothDevice.getAddress())) {
                // The whole selection runs while holding this object's lock.
                synchronized (this) {
                    if (TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                        return null;
                    }

                    // The same bytes are parsed twice. AdvertisingData gives raw typed records,
                    // and BleScanResult gives the service UUIDs.
                    AdvertisingData advertisingData = new AdvertisingData(scanRecord);
                    BleScanResult scanRecordParsed = BleScanResult.parse(scanRecord);
                    // hasFtmsService says whether the FTMS service UUID is advertised. unlockFlag
                    // starts true and is cleared by one specific manufacturer record.
                    boolean hasFtmsService = false;
                    boolean unlockFlag = true;

                    if (scanRecordParsed != null) {
                        List<UUID> services = scanRecordParsed.getServiceUuids();
                        if (scanRecordParsed.getServiceUuids() != null) {
                            for (UUID parcelUuid : services) {
                                // Compared against the lower-case string form of the UUID, which
                                // is the form UUID.toString produces.
                                if (parcelUuid.toString().equals("00001826-0000-1000-8000-00805f9b34fb")) {
                                    hasFtmsService = true;
                                }
                            }
                        }

                        // Walks the typed records from last to first. Record type 255 is the
                        // manufacturer-specific data AD type.
                        int size = advertisingData.records.size() - 1;
                        for (int i = size; i > -1; i--) {
                            String scanInfo = ByteUtils.toHexString(advertisingData.records.get(i).data);
                            // Only counts when FTMS is also advertised. A match keeps the FTMS
                            // driver from being switched to mode 8 below.
                            if (hasFtmsService && advertisingData.records.get(i).type == 255 && scanInfo.startsWith("7D02")) {
                                unlockFlag = false;
                            }
                        }
                    }
                    // Names with these prefixes have dedicated drivers later, so an FTMS
                    // advertisement from them does not pick the FTMS driver.
                    boolean knownName = false;
                    if (deviceNameLower.startsWith("domyos-")
                            || deviceNameLower.startsWith("fs-")
                            || deviceNameLower.startsWith("tf-")
                            || deviceNameLower.startsWith("zy-")
                            || deviceNameLower.startsWith("zyble-")
                            || deviceNameLower.startsWith("zv-")
                            || deviceNameLower.startsWith("joroto")
                            || deviceNameLower.startsWith("smb1-")
                            || deviceNameLower.startsWith("a6")
                            || deviceNameLower.startsWith("kxd-")
                            || deviceNameLower.startsWith("wt08c-")
                            || deviceNameLower.startsWith("wt08-")
                            || deviceNameLower.startsWith("ew-ep-")
                            || deviceNameLower.startsWith("xwrow-")
                            || deviceNameLower.startsWith("smart")
                    ) {
                        knownName = true;
                    }
                    // These prefixes all also start with "joroto", so they are known names that
                    // are still allowed onto the FTMS path.
                    boolean jorotoModel = false;
                    for (String jorotoName : new String[]{
                            "joroto-bk"
                            ,"joroto-tm"
                            ,"joroto-ep"
                            ,"joroto-rw"
                            ,"joroto-f6"
                    }) {
                        if (deviceNameLower.startsWith(jorotoName)) {
                            jorotoModel = true;
                            break;
                        }
                    }
                    // names listed above get their own driver further below, the joroto models still use FTMS
                    if ((jorotoModel || !knownName) && hasFtmsService) {
                        // Decodes the type byte from the FTMS service data. For example, data [1,
                        // 16, 0] yields 8, so typeMatch then depends on bit 8 of scanType. A
                        // missing or unreadable entry yields -1.
                        int ftmsScanType = getFtmsScanType(spaxScanRecord);
                        boolean typeMatch = FlagUtils.hasFlag(scanType, ftmsScanType);

                        // Mask 14 covers bits 2, 4 and 8. With scanType 6, for instance, the
                        // driver's scan type becomes 6 & 14 = 6.
                        if (FlagUtils.hasFlag(scanType, 14)) {
                            if (typeMatch) {
                                spaxDevice = new HuaweiOvlDevice(bluetoothDevice);
                                spaxDevice.setScanType(scanType & 14);
                                spaxDevice.getScanResult().setType(scanType & 14);
                                driverMatch = true;

                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found SPAXFTMSDevice().");
                            }
                        } else if (FlagUtils.hasFlag(scanType, 1)) {
                            if (typeMatch) {
                                spaxDevice = new HuaweiTreadmillDevice(bluetoothDevice);
                                spaxDevice.getScanResult().setType(1);
                                driverMatch = true;

                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found SPAXFTMSDevice.");
                            }
                        }

                        // At this point spaxDevice can only be an FTMS driver built just above,
                        // because the cache lookup returned null. So mode 8 applies only to that
                        // driver, and only when the manufacturer record above was absent.
                        if (unlockFlag) {
                            if (spaxDevice != null) {
                                spaxDevice.onModeChanged(8);

                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " unLockFlag is true.");
                            }
                        }
                    }

                    // Each category block below runs only when its scanType bit is present, and
                    // any of them can replace a driver chosen earlier in this call.
                    if (FlagUtils.hasFlag(scanType, 16)) {
                        // && binds tighter than ||, so a name containing "spax-ab" or a supported
                        // record each selects UmayRowerDevice.
                        if (!TextUtils.isEmpty(spaxScanRecord.getOriginalName()) && spaxScanRecord.getOriginalName().toLowerCase().contains("spax-ab") || UmayRowerDevice.isSupportedRecord(spaxScanRecord)) {
                            spaxDevice = new UmayRowerDevice(bluetoothDevice, 35);
                            spaxDevice.setScanType(16);
                            driverMatch = true;
                        } else if (PhilipsAbWheelDevice.isSupportedRecord(spaxScanRecord)) {
                            spaxDevice = new PhilipsAbWheelDevice(bluetoothDevice);
                            spaxDevice.setScanType(16);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 32)) {
                        if (SmartRopeDevice.isSupportedRecord(spaxScanRecord)) {
                            spaxDevice = new SmartRopeDevice(bluetoothDevice);
                            spaxDevice.setScanType(32);
                            driverMatch = true;
                        } else if (FingertipRopeDevice.isSupportedDevice(spaxScanRecord)) {
                            spaxDevice = new FingertipRopeDevice(bluetoothDevice);
                            spaxDevice.setScanType(32);
                            driverMatch = true;
                        } else if (SkipRopeDevice.isSupportedRecord(spaxScanRecord)) {
                            spaxDevice = new SkipRopeDevice(bluetoothDevice);
                            spaxDevice.setScanType(32);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 64)) {
                        if (DumbbellDevice.isSupportedDevice(spaxScanRecord)) {
                            spaxDevice = new DumbbellDevice(bluetoothDevice);
                            spaxDevice.setScanType(64);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 512)) {
                        if (WaistTwistingDevice.isSupportedName(spaxScanRecord)) {
                            spaxDevice = new WaistTwistingDevice(bluetoothDevice);
                            spaxDevice.setScanType(512);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 8192)) {
                        if (device.StepperDevice.isSupportedRecord(spaxScanRecord)) {
                            spaxDevice = new device.StepperDevice(bluetoothDevice);
                            spaxDevice.setScanType(8192);
                            spaxDevice.getScanResult().setType(8192);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 2048)) {
                        if (Fit5502Device.isSupportedName(spaxScanRecord)) {
                            spaxDevice = new Fit5502Device(bluetoothDevice);
                            spaxDevice.setScanType(2048);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 4096)) {
                        if (Fit3503Device.isSupportedName(spaxScanRecord)) {
                            spaxDevice = new Fit3503Device(bluetoothDevice);
                            spaxDevice.setScanType(4096);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 1024)) {
                        if (PhilipsTreadmillDevice.isSupportedDevice(spaxScanRecord)) {
                            spaxDevice = new PhilipsTreadmillDevice(bluetoothDevice);
                            spaxDevice.setScanType(1024);
                            driverMatch = true;
                        }
                    }

                    if (FlagUtils.hasFlag(scanType, 128)) {
                        if (KettlebellDevice.isKnownDevice(spaxScanRecord)) {
                            spaxDevice = new KettlebellDevice(bluetoothDevice);
                            spaxDevice.setScanType(128);
                            driverMatch = true;
                        }
                    }

                    String recordHex;

                    // Scans the raw records from last to first and stops at the first one that
                    // picks a driver, or at the break when bit 1 is missing for the longer hex
                    // prefix.
                    int recordIndex = advertisingData.records.size() - 1;
                    while (recordIndex > -1) {
                        recordHex = ByteUtils.toHexString(advertisingData.records.get(recordIndex).data);

                        // Compared as hex text, so only a record whose data exactly equals
                        // KEY_BYTES matches. The driver is built whatever scanType holds, and only
                        // driverMatch depends on bit 1.
                        if (ByteUtils.toHexString(TreadmillDevice.KEY_BYTES).equals(recordHex)) {
                            spaxDevice = new TreadmillDevice(bluetoothDevice);
                            spaxDevice.setScanType(1);
                            if (FlagUtils.hasFlag(scanType, 1)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found GfitDevice.");
                            break;
                        }
                        // The longer prefix is tested first, because it also begins with the
                        // shorter one.
                        if (recordHex.startsWith("45534C696E6B6572")) {
                            if (recordHex.startsWith("45534C696E6B65724852")) {
                                if (!FlagUtils.hasFlag(scanType, 1)) {
                                    break;
                                }
                                String address = bluetoothDevice.getAddress();
                                // The address prefix separates TreadmillDevice2 from
                                // BleTreadmillDevice for the same advertising record.
                                if (address.startsWith("20:20") || address.startsWith("20:21")) {
                                    spaxDevice = new TreadmillDevice2(bluetoothDevice);
                                    spaxDevice.setScanType(1);
                                    driverMatch = true;
                                    LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found MRKTDevice.");
                                } else {
                                    spaxDevice = new BleTreadmillDevice(bluetoothDevice);
                                    spaxDevice.setScanType(1);
                                    driverMatch = true;
                                    LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YSDevice.");
                                }
                                break;
                            }

                            // The cross-trainer driver is chosen only when the original name
                            // equals the exact string in the code. Otherwise control falls to the
                            // bit-1 treadmill check, or the loop goes on to the previous record.
                            if (FlagUtils.hasFlag(scanType, 6)) {
                                if (spaxScanRecord.getOriginalName().equals("ESLinker")) {
                                    spaxDevice = new CrossTrainerDevice(bluetoothDevice);
                                    spaxDevice.setScanType(scanType & 6);
                                    driverMatch = true;

                                    LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found MRKAutoDevice.");
                                    break;
                                }
                            }

                            if (FlagUtils.hasFlag(scanType, 1)) {
                                String address = bluetoothDevice.getAddress();
                                if (address.startsWith("20:20") || address.startsWith("20:21")) {
                                    spaxDevice = new TreadmillDevice2(bluetoothDevice);
                                    spaxDevice.setScanType(1);
                                    driverMatch = true;
                                    LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found MRKTDevice.");
                                } else {
                                    spaxDevice = new YpsTreadmillDevice(bluetoothDevice);
                                    spaxDevice.setScanType(1);
                                    driverMatch = true;
                                    LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YPSDevice.");
                                }
                                break;
                            }
                        }
                        recordIndex--;
                    }

                    // Only one branch of this name chain runs, so a name matching an earlier
                    // prefix never reaches a later one. "a6" goes to ServiceUuids, and "fs-"
                    // never reaches the later "fs-" branch.
                    if (!TextUtils.isEmpty(spaxScanRecord.getOriginalName())
                            && spaxScanRecord.getOriginalName() != null) {

                        // Prefix order matters here: "domyos-tc-" is checked before the bike
                        // prefixes, and each branch sets the category that driverMatch checks (1
                        // for treadmill, 4 for bike).
                        if (deviceNameLower.startsWith("domyos-tc-")) {
                            LogUtil.logInfo("times", "name = domyos-tc-");

                            spaxDevice = new DknTreadmillDevice(bluetoothDevice);
                            spaxDevice.setScanType(1);
                            if (FlagUtils.hasFlag(scanType, 1)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found DKNDevice.");
                        } else if (deviceNameLower.startsWith("domyos-bike-")
                                || deviceNameLower.startsWith("domyos-biking")) {
                            spaxDevice = new DknTreadmillDevice(bluetoothDevice, 1);
                            spaxDevice.setScanType(4);
                            if (FlagUtils.hasFlag(scanType, 4)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found DKNDevice(1).");
                        } else if (deviceNameLower.startsWith("ew-tm")
                                || deviceNameLower.startsWith("e450")
                                || deviceNameLower.startsWith("a6")

                        ) {
                            spaxDevice = new ServiceUuids(bluetoothDevice);
                            spaxDevice.setScanType(1);
                            if (FlagUtils.hasFlag(scanType, 1)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YWDevice.");
                        } else if (deviceNameLower.startsWith("ew-ep")) {
                            spaxDevice = new CharacteristicTreadmillDevice(bluetoothDevice);
                            spaxDevice.setScanType(2);
                            if (FlagUtils.hasFlag(scanType, 2)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YWCrossTrainerDevice.");
                        } else if (Arrays.asList(TreadmillDevice3.KNOWN_DEVICE_NAMES).contains(deviceNameLower.toUpperCase())) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new TreadmillDevice3(bluetoothDevice);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                            }
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found SEDevice.");
                        } else if (Arrays.asList(device.treadmill.TreadmillDevice.SUPPORTED_MODELS).contains(deviceNameLower.toUpperCase())) {
                            if (FlagUtils.hasFlag(scanType, 2)) {
                                spaxDevice = new device.treadmill.TreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(2);
                                driverMatch = true;
                            }
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found SEOvalDevice.");
                        } else if (deviceNameLower.startsWith("rz_tread")) {
                            spaxDevice = new Brand7Device(bluetoothDevice);
                            spaxDevice.setScanType(1);
                            if (FlagUtils.hasFlag(scanType, 1)) driverMatch = true;
                            LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found RuiZhiDevice.");
                        } else if (deviceNameLower.startsWith("i-console")
                                || deviceNameLower.startsWith("iconsole")) {

                            // Mask 6 covers bits 2 and 4. The driver takes scanType & 6, so with
                            // scanType 7 it gets 6.
                            if (FlagUtils.hasFlag(scanType, 6)) {
                                spaxDevice = new app.treadmill.TreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(scanType & 6);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found ICSDevice.");
                            }
                        } else if (deviceNameLower.startsWith("tf-") || deviceNameLower.startsWith("ypoo-d3")
                                || deviceNameLower.startsWith("smb1-")
                                || deviceNameLower.startsWith("fs-")
                                || deviceNameLower.startsWith("xwrow-")
                        ) {
                            if (deviceNameLower.startsWith("fs-")) {
                                // Every "fs-" name gets app.treadmill7.TreadmillDevice with scanType bits 1 to 8 kept.
                                // driverMatch is set even when that mask is 0, and a 0 mask is
                                // later replaced by the full scanType.
                                spaxDevice = new app.treadmill7.TreadmillDevice(bluetoothDevice, scanType & 0x0f);
                                spaxDevice.setScanType(scanType & 0x0f);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YDXDevice.");
                            } else if (FlagUtils.hasFlag(scanType, 14)) {
                                spaxDevice = new ProtocolTreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(scanType & 14);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found ThinkFitDevice.");
                            }
                        } else if (deviceNameLower.startsWith("zy-")
                                || deviceNameLower.startsWith("zyble-")
                                || deviceNameLower.startsWith("fs-")
                                || deviceNameLower.startsWith("kxd-")
                                || deviceNameLower.startsWith("wt08c-")
                                || deviceNameLower.startsWith("wt08-")
                                || deviceNameLower.startsWith("zv-")
                        ) {
                            // With bit 1 or 8 requested, an earlier match in this call is kept
                            // instead of being replaced by app.treadmill7.TreadmillDevice.
                            if (!driverMatch && FlagUtils.hasFlag(scanType, 9)) {
                                spaxDevice = new app.treadmill7.TreadmillDevice(bluetoothDevice, scanType & 0x09);
                                spaxDevice.setScanType(scanType & 0x09);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found YDXDevice.");
                            }
                        } else if (deviceNameLower.startsWith("kitsmart")) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new TreadmillDevice2(bluetoothDevice);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found MRKTDevice.");
                            }
                        } else if (deviceNameLower.startsWith("merach")
                                || deviceNameLower.startsWith("smart")) {
                            // Like the "zy-" group, this keeps a driver already matched earlier in
                            // the call instead of replacing it.
                            if (!driverMatch && FlagUtils.hasFlag(scanType, 14)) {
                                spaxDevice = new StepperDevice(bluetoothDevice);
                                spaxDevice.setScanType(scanType & 14);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found MRKDevice.");
                            }
                        } else if (deviceNameLower.startsWith("wm132252") || deviceNameLower.startsWith("hi-makedc-")
                                || deviceNameLower.startsWith("hi-jtb900-")
                                || deviceNameLower.startsWith("hi-jtb616-")
                                || deviceNameLower.startsWith("hi-l-")
                        ) {
                            if (FlagUtils.hasFlag(scanType, 4)) {
                                spaxDevice = new CadenceTreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(4);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found QBBleDevice.");
                            }
                        } else if (deviceNameLower.startsWith("xj-ble-mesh-t")) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new app.treadmill6.TreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found TMDevice.");
                            }
                        } else if (deviceNameLower.startsWith("kingsmith-")) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new AltTreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found KSDevice.");
                            }
                        } else if (deviceNameLower.startsWith("sprite")) {
                            // These three TypedTreadmillDevice branches get their category only
                            // through the constructor argument. If the device reports scan type 0,
                            // the zero check below replaces it with the full scanType.
                            if (FlagUtils.hasFlag(scanType, 4)) {
                                spaxDevice = new TypedTreadmillDevice(bluetoothDevice, 4);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found LvDongDevice.");
                            }
                        } else if (deviceNameLower.startsWith("boats")) {
                            if (FlagUtils.hasFlag(scanType, 8)) {
                                spaxDevice = new TypedTreadmillDevice(bluetoothDevice, 8);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found LvDongDevice.");
                            }
                        } else if (deviceNameLower.startsWith("ellips")) {
                            if (FlagUtils.hasFlag(scanType, 2)) {
                                spaxDevice = new TypedTreadmillDevice(bluetoothDevice, 2);
                                driverMatch = true;
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found LvDongDevice.");
                            }
                        }
                    }

                    // This address-prefix rule runs after every name rule and overrides any driver
                    // chosen so far. It sets driverMatch only when bit 1 is requested.
                    if (bluetoothDevice.getAddress().startsWith("48:4C:4C")) {
                        spaxDevice = new CountdownTreadmillDevice(bluetoothDevice);
                        spaxDevice.setScanType(1);
                        if (FlagUtils.hasFlag(scanType, 1)) driverMatch = true;
                        LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found QDHaiLiLongDevice.");
                    }

                    // Collects the string form of every advertised service UUID, which the
                    // multi-service and heart-rate checks below reuse.
                    Set<String> serviceSet = new HashSet<>();
                    if (scanRecordParsed.getServiceUuids() != null) {
                        // A set, so the same UUID advertised twice is counted once, and the size
                        // test below reflects distinct matches.
                        Set<UUID> serviceUuids = new HashSet<>();
                        List<UUID> advertisedUuids = scanRecordParsed.getServiceUuids();
                        int i = 0;
                        while (i < advertisedUuids.size()) {
                            UUID serviceUuid = advertisedUuids.get(i);
                            String uuidString = serviceUuid.toString();
                            serviceSet.add(uuidString);
                            if (uuidString.equals(HenortekDevice.SERVICE_UUID.toString())) {
                                serviceUuids.add(serviceUuid);
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found HenortekDevice.");
                            } else if (uuidString.equals(app.treadmill5.TreadmillDevice.SERVICE_UUID.toString())) {
                                serviceUuids.add(serviceUuid);
                                LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() " + deviceNameLower + " Found LJJDevice.");
                            }
                            ++i;
                        }
                        // Two matches means both the HenortekDevice and app.treadmill5.TreadmillDevice UUIDs are
                        // advertised, and that selects the dual driver. One match of either UUID
                        // selects app.treadmill5.TreadmillDevice.
                        if (serviceUuids.size() == 2) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new HenortekDevice(bluetoothDevice, 32);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                            }
                        } else if (serviceUuids.size() == 1) {
                            if (FlagUtils.hasFlag(scanType, 1)) {
                                spaxDevice = new app.treadmill5.TreadmillDevice(bluetoothDevice);
                                spaxDevice.setScanType(1);
                                driverMatch = true;
                            }
                        }
                    }

                    // Mask 15 covers bits 1, 2, 4 and 8. The driver keeps only those bits, so
                    // scanType 0x4003 gives it 3.
                    if (FlagUtils.hasFlag(scanType, 15) && serviceSet.contains(MultiServiceDevice.SERVICE_UUID.toString())) {
                        spaxDevice = new MultiServiceDevice(bluetoothDevice);
                        spaxDevice.setScanType(scanType & 15);
                        driverMatch = true;
                    }

                    // Checked last, so a heart-rate service overrides every earlier choice when
                    // bit 0x4000 is requested. HeartRateDevice is given no scan type here.
                    if (FlagUtils.hasFlag(scanType, 16384) &&
                            serviceSet.contains(HeartRateDevice.SERVICE_UUID.toString())) {
                        spaxDevice = new HeartRateDevice(bluetoothDevice);
                        driverMatch = true;
                    }

                    // Returning before the put leaves no cache entry, so an advertiser that
                    // matched nothing is evaluated again on its next advertisement.
                    if (!driverMatch) {
                        return null;
                    }

                    if (spaxDevice != null && spaxDevice.getScanResult() != null) {
                        spaxDevice.applyScanRecord(spaxScanRecord);
                        LogUtil.logInfo("BleScanSearcher", "dispatcherScanResult() Found Device: " + deviceNameLower + " Driver: " + spaxDevice.getClass().getSimpleName());

                        // A driver that reports scan type 0 takes the whole requested mask. This
                        // covers the "fs-" case where scanType & 0x0f is 0, and drivers built
                        // without setScanType.
                        if (spaxDevice.getScanType() == 0) {
                            spaxDevice.setScanType(scanType);
                        }

                        // The driver has already been cached by this point even when the filter
                        // keeps it from being posted, so later advertisements from it go through
                        // the cached-update path.
                        if (filterMode == 1 && !FlagUtils.hasFlag(scanType, 16384)) {
                            if (BleScanSearcher.isPhilipsDevice(spaxDevice)) {
                                ScanEvent scanEvent = new ScanEvent(spaxDevice, rssi, scanRecord);
                                SpaxBleManager.getInstance().postValueChange(116, scanEvent);
                                LogUtil.logInfo("BleScanSearcher", "find device and filter device type is philips");
                            } else {
                                LogUtil.logInfo("BleScanSearcher", "find device but not filter device type");
                            }
                        } else {
                            ScanEvent scanEvent = new ScanEvent(spaxDevice, rssi, scanRecord);
                            SpaxBleManager.getInstance().postValueChange(116, scanEvent);
                        }
                    }
                }
            }

            // Reached only after a match, or when the address was already a key. Storing the
            // driver makes later advertisements take the cached path.
            devicesByAddress.put(bluetoothDevice.getAddress(), spaxDevice);
            return spaxDevice;
        }
        return null;
    }


    /**
     * Looks for the "spax" marker in the decoded text of a manufacturer payload. For example, text
     * "xxSPAX-V2abc" gives index 2, the substring "SPAX-V2abc" and version "v2". The ExtData also
     * carries the hex of the full input bytes. Null or empty input, or text without the marker,
     * gives null.
     */
    public static DeviceInfo.ExtData parseManufacturerData(byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length == 0) return null;

        // Decoded as UTF-8 and trimmed before searching, so the returned substring is taken from
        // the trimmed text, not from raw byte offsets.
        String scanText = new String(scanRecord, StandardCharsets.UTF_8).trim();
        String lowercase = scanText.toLowerCase(Locale.US);

        // The search runs on a Locale.US lower-cased copy so any casing of the marker matches,
        // while the substring keeps the original casing.
        int index = lowercase.indexOf(marker);
        if (index != -1) {
            String subStr = scanText.substring(index);
            String version = "v1";
            // "v2" in either case anywhere after the marker selects version v2. Otherwise the
            // version stays "v1".
            if (subStr.contains("V2") || subStr.contains("v2")) {
                version = "v2";
            }

            return new DeviceInfo.ExtData(version, subStr, HexCodec.toHex(scanRecord));
        } else {
            return null;
        }
    }

    /**
     * Closes and resets whatever device SpaxBleManager reports as current. Does nothing when there
     * is none.
     */
    private void clearAndDisconnect() {
        LogUtil.logInfo("BleScanSearcher", "clearAndDisconnect");
        SPAXDevice current = SpaxBleManager.getInstance().getCurrentDevice();
        if (current != null) {
            current.closeAndReset();
        }
    }

    /**
     * Clears seenAddresses on every call but keeps devicesByAddress, so drivers already found stay
     * cached when an active scan is restarted. It then applies the timeout and the new type, and
     * either extends the running scan or starts a new one. The map parameter is not read here.
     */
    private void startScan2(long duration, int type, HashMap<String, UUID> dual_FtmsMap) {
        seenAddresses.clear();
        if (duration != 0L) {
            scanTimeout = duration;
        }

        // the 0x4000 flag alone does not count as a scan type change
        int oldType = scanType & (~0x4000);
        int newType = type & (~0x4000);

        // For example, going from 1 to 4 disconnects the current device, going from 1 to 0x4001
        // counts as no change, and going from 1 to 0x4004 is a change but keeps the device because
        // the new type carries 0x4000.
        if (oldType != newType) {
            if (!FlagUtils.hasFlag(type, 16384)) {
                clearAndDisconnect();
            }
        }

        // The new mask is stored before the scanner state is checked, so an active scan uses it
        // for advertisements that arrive after this call.
        scanType = type;

        // While already scanning, the call only cancels the pending stop and posts it again with
        // the current timeout, which extends the scan without restarting the platform scanner.
        if (scanning) {
            try {
                CallbackHandler.getInstance().removeCallbacks(stopScanRunnable);
                CallbackHandler.getInstance().postDelayed(stopScanRunnable, scanTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            scanning = true;
            CallbackHandler.getInstance().removeCallbacks(stopScanRunnable);
            CallbackHandler.getInstance().postDelayed(stopScanRunnable, scanTimeout);
            // With the adapter off no platform scan is started, yet scanning stays true and 113 is
            // still posted. The timer then clears the flag later.
            if (this.bluetoothAdapter.isEnabled()) {
                if (leScanner == null) {
                    leScanner = bluetoothAdapter.getBluetoothLeScanner();
                }
                // start scanning
                leScanner.startScan(scanFilters, scanSettings, scanCallback);
            }

            LogUtil.logInfo("BleScanSearcher", "startScan() scanType = " + newType);
            SpaxBleManager.getInstance().postValue(113);
        }
    }


    /**
     * Returns the raw bytes of the first manufacturer entry whose decoded text contains the "spax"
     * marker. The entries are JSON-encoded byte arrays. Null record, null or empty set, or no
     * marked entry gives null.
     */
    public static byte[] findManufacturerBytes(SpaxScanRecord spaxScanRecord) {
        if (spaxScanRecord == null) {
            return null;
        }
        else {
            HashSet<String> manufacturerData = spaxScanRecord.getManufacturerData();

            if (manufacturerData == null || manufacturerData.isEmpty()) {
                return null;
            }

            // HashSet iteration order is unspecified, so when several entries are marked, the one
            // returned is not tied to advertisement order.
            Iterator<String> iterator = manufacturerData.iterator();

            while (true) {
                byte[] data;
                DeviceInfo.ExtData ext;

                if (iterator.hasNext()) {
                    data = DataParseUtil.parseByteArrayJson(iterator.next());

                    // The parsed ExtData is used only as a match test. Unmarked entries are
                    // skipped and the loop moves to the next one.
                    if ((ext = parseManufacturerData(data)) == null) {
                        continue;
                    }
                }
                else {
                    return null;
                }

                return data;
            }
        }
    }


    /**
     * Reads the service-data bytes stored under the lower-case FTMS UUID key. Exactly 3 bytes with
     * a first byte of 1 are decoded, and anything else gives -1, as does a null record or a
     * missing key.
     */
    public static int getFtmsScanType(SpaxScanRecord scanResult) {
        if (scanResult == null) {
            return -1;
        }
        else {
            HashMap<String, String> uuids = scanResult.getUuids();
            boolean hasFtmsUuid = uuids.containsKey("00001826-0000-1000-8000-00805F9B34FB".toLowerCase());

            if (!hasFtmsUuid) {
                return -1;
            }
            else {
                byte[] data = DataParseUtil.parseByteArrayJson(uuids.get("00001826-0000-1000-8000-00805F9B34FB".toLowerCase()));

                if (data.length == 0) {
                    return -1;
                }
                else {
                    // Byte 1 maps 1 to 1, 2 to 2, 16 to 8 and 32 to 4. Any other value falls back
                    // to byte 2: 1 gives 1, otherwise -1. For example, [1, 5, 1] gives 1 and [1,
                    // 5, 0] gives -1.
                    if (data.length == 3 && data[0] == 1) {
                        byte typeByte = data[1];
                        return typeByte == 1 ? 1 : (typeByte == 2 ? 2 : (typeByte == 16 ? 8 : (typeByte == 32 ? 4 : (data[2] == 1 ? 1 : -1))));
                    }
                    else {
                        return -1;
                    }
                }
            }
        }
    }

    /**
     * True when the cached record's original name starts with "philips" in lower case. The Philips
     * filter mode depends on this test, and a device with no scan result or record gives false.
     */
    @Keep
    public static boolean isPhilipsDevice(SPAXDevice spaxDevice) {
        if (spaxDevice != null && spaxDevice.getScanResult() != null &&
                spaxDevice.getScanResult().getSpaxScanRecord() != null) {
            return spaxDevice.getScanResult().getSpaxScanRecord().getOriginalName().toLowerCase()
                    .startsWith("philips");
        }

        return false;
    }


    /**
     * True when the original name, lower-cased, starts with either listed prefix. A missing scan
     * result or record gives false.
     */
    @Keep
    public static boolean isSupportStartStop(SPAXDevice spaxDevice) {
        String[] prefixes = new String[] {"adidas-bk", "adidas-ep"};

        if (spaxDevice.getScanResult() != null && spaxDevice.getScanResult().getSpaxScanRecord() != null) {
            SpaxScanRecord record = spaxDevice.getScanResult().getSpaxScanRecord();

            for (int i = 0; i < prefixes.length; ++i) {
                if (record.getOriginalName().toLowerCase().startsWith(prefixes[i])) {
                    return true;

                }
            }
            return false;
        }

        return false;
    }


    /**
     * True exactly when getManufacturerRecord finds a "spax"-marked manufacturer entry.
     */
    public static final boolean hasManufacturerRecord(SpaxScanRecord scanResult) {
        return getManufacturerRecord(scanResult) != null;
    }

    /**
     * Returns the same ExtData that findRecordFromScan produces, or null.
     */
    public static final DeviceInfo.ExtData getManufacturerRecord(SpaxScanRecord spaxScanRecord) {
        DeviceInfo.ExtData extData = findRecordFromScan(spaxScanRecord);

        if (extData != null) {
            return extData;
        }
        else {
            return null;
        }
    }

    /**
     * Same walk as findManufacturerBytes, but it returns the parsed ExtData instead of the bytes.
     * HashSet order decides which marked entry wins when there are several.
     */
    private static DeviceInfo.ExtData findRecordFromScan(SpaxScanRecord spaxScanRecord) {
        if (spaxScanRecord == null) {
            return null;
        }
        else {
            HashSet<String> manufacturerData = spaxScanRecord.getManufacturerData();
            if (manufacturerData != null && !manufacturerData.isEmpty()) {
                Iterator<String> iterator = manufacturerData.iterator();

                DeviceInfo.ExtData extData;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    String entry = iterator.next();
                    byte[] bytes = DataParseUtil.parseByteArrayJson(entry);
                    extData = parseManufacturerData(bytes);
                } while(extData == null);

                return extData;
            }
            else {
                return null;
            }
        }
    }

    /**
     * Sets the Philips filter mode before starting, so advertisements handled after this call use
     * the new mode.
     */
    public void startScanWithType(long duration, int type, int filter, HashMap<String, UUID> map) {
        this.filterMode = filter;
        startScan2(duration, type, map);
    }

    /**
     * Message 100 from CallbackHandler stops an active scan. It is ignored when no scan is
     * running.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && scanning) {
            stopScan2();
        }
    }

    /**
     * Always resets filterMode to 0, so a scan started here posts every matched device.
     */
    public void startScanDefault(long timeoutMillis, int type, HashMap<String, UUID> _1sChangeMap) {
        filterMode = 0;
        startScan2(timeoutMillis, type, _1sChangeMap);
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Always empties both address caches, even when no scan is running, so the next scan picks
     * drivers from scratch. The platform scan is stopped and 115 is posted only if a scan was
     * active.
     */
    public void stopScan2() {
        devicesByAddress.clear();
        seenAddresses.clear();

        boolean wasScanning = scanning;
        if (wasScanning) {
            scanning = false;
            BluetoothAdapter adapter = bluetoothAdapter;
            // With the adapter off the platform stopScan call is skipped, but the flag is still
            // cleared and 115 still posted.
            if (adapter.isEnabled()) {
                if (leScanner == null) {
                    leScanner = bluetoothAdapter.getBluetoothLeScanner();
                }

                leScanner.stopScan(scanCallback);
            }

            SpaxBleManager.getInstance().postValue(115);
            LogUtil.logInfo("BleScanSearcher", "stopScan()");
        }
    }
}
