/*
 * Fills the descriptive fields of a DeviceInfo from a scanned SPAXDevice: Bluetooth name, MAC, a
 * category from the scan type, a link type, and extended data with version, vendor and
 * manufacturer bytes. fillDeviceInfo drives this, calling getTypeName for the category and
 * getLinkType for the link type. getLinkType also appends getTypeName's result as the suffix of
 * every link type. The only shared state is the lazily built scan-type table.
 */
package com.brinetor.util;

import androidx.annotation.Keep;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.scanner.SpaxScanRecord;

import java.util.HashMap;

import app.treadmill5.AltTreadmillDevice;
import app.treadmill5.BleTreadmillDevice;
import app.treadmill5.CharacteristicTreadmillDevice;
import app.treadmill5.YpsTreadmillDevice;
import app.treadmill5.CountdownTreadmillDevice;
import app.treadmill5.ServiceUuids;
import app.treadmill5.DknTreadmillDevice;
import app.treadmill5.TreadmillDevice2;
import app.treadmill5.TreadmillDevice3;

import app.treadmill.henortek.HenortekDevice;

import app.brand.Brand7Device;

import device.TreadmillDevice;
import treadmill.CrossTrainerDevice;
import treadmill.StepperDevice;

import treadmill.device.CadenceTreadmillDevice;
import treadmill.device.ProtocolTreadmillDevice;
import treadmill.device.TypedTreadmillDevice;

import app.treadmill3.HuaweiTreadmillDevice;
import app.treadmill3.HuaweiOvlDevice;

import f1.ReebokDevice;

import app.rower.UmayRowerDevice;

import app.util2.DataParseUtil;
import app.util2.HexCodec;

public class AuthInfoMap {

    /**
     * Built on the first getTypeName call and not changed afterwards.
     */
    private static HashMap<Integer, String> typeNames;

    /**
     * Keys are single powers of two matched exactly, so 8 gives "rowing", while a combined value
     * such as 3 or any unknown value gives the empty string.
     */
    public static String getTypeName(int scanType) {
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(4, "cycling");
            typeNames.put(2, "elliptical");
            typeNames.put(8, "rowing");
            typeNames.put(32, "jump_rope");
            typeNames.put(64, "dumbbells");
            typeNames.put(128, "kettlebells");
            typeNames.put(512, "waist_twister");
            typeNames.put(256, "situp_machine");
            typeNames.put(1024, "rhythmic");
            typeNames.put(16, "ab_wheel");
            typeNames.put(2048, "ab_crunch");
            typeNames.put(4096, "squat");
            typeNames.put(1, "treadmill");
            typeNames.put(8192, "stepper");
        }
        String typeName = typeNames.get(scanType);
        if (typeName != null) {
            return typeName;
        }
        return "";
    }

    public static void fillDeviceInfo(DeviceInfo info, SPAXDevice device) {
        info.setBleName(device.getDeviceName2());
        info.setMacAddress(device.getMacAddress2());
        String typeName = getTypeName(device.getScanType());
        info.setType(typeName);
        info.setDeviceType(getLinkType(device));
        // Reuses existing ext data so fields not set below are kept; with no scan result, that
        // object (or a blank one) is stored back unchanged.
        DeviceInfo.ExtData extData = info.getExtData() == null ? new DeviceInfo.ExtData() : info.getExtData();
        SPAXDevice.ScanResultBean scanResult = device.getScanResult();
        if (scanResult != null) {
            SpaxScanRecord spaxScanRecord = scanResult.getSpaxScanRecord();
            DeviceInfo.ExtData newData = BleScanSearcher.getManufacturerRecord(spaxScanRecord);
            // A record found in the scan data takes precedence over the stored flag, and its
            // manufacturer hex is given a "0x" prefix.
            if (newData != null) {
                extData.setVersion(newData.getVersion());
                extData.setVendor(newData.getVendor());
                extData.setManufacturerData("0x" + newData.getManufacturerData());
            } else {
                // Otherwise version and vendor come from parsing the stored flag, defaulting to
                // "v1" and an empty vendor when there is no flag or it does not parse.
                if (info.getSpaxFlag() == null) {
                    extData.setVersion("v1");
                    extData.setVendor("");
                } else {
                    DeviceInfo.ExtData parseData = BleScanSearcher.parseManufacturerData(info.getSpaxFlag());
                    if (parseData != null) {
                        extData.setVersion(parseData.getVersion());
                        extData.setVendor(parseData.getVendor());
                    } else {
                        extData.setVersion("v1");
                        extData.setVendor("");
                    }
                }
                if (spaxScanRecord != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each entry is a JSON byte-array string; the hex forms are joined end to end
                    // behind a single "0x", and no entries gives the empty string.
                    for (String item : spaxScanRecord.getManufacturerData()) {
                        byte[] byteArray = DataParseUtil.parseByteArrayJson(item);
                        stringBuilder.append(HexCodec.toHex(byteArray));
                    }
                    if (stringBuilder.length() != 0) {
                        extData.setManufacturerData("0x" + stringBuilder);
                    } else {
                        extData.setManufacturerData("");
                    }
                } else {
                    extData.setManufacturerData("");
                }
            }
        }
        info.setExtData(extData);
    }

    @Keep
    public static String getLinkType(SPAXDevice device) {
        String type = "";
        // This scan-based check runs before every class test, so it overrides all instanceof
        // branches below.
        if (BleScanSearcher.isPhilipsDevice(device)) {
            type = "philips";
        } else if (device instanceof app.treadmill5.TreadmillDevice) {
            type = "lijiujia";
        } else if (device instanceof TreadmillDevice) {
            type = "gfit";
        } else if (device instanceof DknTreadmillDevice) {
            type = "decathlon";
        } else if ((device instanceof ServiceUuids) || (device instanceof CharacteristicTreadmillDevice)) {
            type = "yiwei";
        } else if (device instanceof HenortekDevice) {
            type = "henortke";
        } else if (device instanceof BleTreadmillDevice) {
            type = "esmart";
        } else if (device instanceof YpsTreadmillDevice) {
            type = "ypoo";
        } else if ((device instanceof app.cardio.TreadmillDevice) || (device instanceof TreadmillDevice3)) {
            type = "sole";
        } else if (device instanceof Brand7Device) {
            type = "ruizhi";
        } else if (device instanceof CrossTrainerDevice) {
            type = "merach_bigants";
        } else if ((device instanceof TreadmillDevice2) || (device instanceof StepperDevice)) {
            type = "merach";
        } else if (device instanceof app.treadmill.TreadmillDevice) {
            type = "merach_iconsole";
        } else if (device instanceof app.treadmill7.TreadmillDevice) {
            type = "fitshow";
        } else if (device instanceof app.treadmill6.TreadmillDevice) {
            type = "tmallgenie";
        } else if (device instanceof CadenceTreadmillDevice) {
            type = "qiba";
        } else if (device instanceof CountdownTreadmillDevice) {
            type = "haililong";
        } else if (device instanceof ProtocolTreadmillDevice) {
            type = "thinkfit";
        } else if (device instanceof TypedTreadmillDevice) {
            type = "lvdong";
        } else if (device instanceof HuaweiTreadmillDevice) {
            // Becomes "spax" when isSpax is set, e.g. scan type 1 gives "spax_treadmill" instead
            // of "ftms_treadmill".
            type = "ftms";
            if (device.isSpax()) {
                type = "spax";
            }
        } else if (device instanceof HuaweiOvlDevice) {
            // Only scan types 2, 4 and 8 get a family here; any other leaves it empty, so scan
            // type 1 yields "_treadmill".
            int deviceType = device.getScanType();
            if (device.isSpax()) {
                type = (deviceType == 2 || deviceType == 4 || deviceType == 8) ? "spax" : "";
            } else {
                type = (deviceType == 2 || deviceType == 4 || deviceType == 8) ? "ftms" : "";
            }
        } else if (device instanceof ReebokDevice) {
            type = "reebok";
        } else if ((device instanceof app.treadmill4.TreadmillDevice) || (device instanceof UmayRowerDevice)) {
            type = "umay";
        } else if (device instanceof AltTreadmillDevice) {
            type = "king_smith";
        }
        return type + "_" + getTypeName(device.getScanType());
    }

}
