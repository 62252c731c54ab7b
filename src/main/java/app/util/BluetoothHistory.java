/*
 * Keeps a short list of recently used Bluetooth devices as a JSON array of scan results under the
 * "Bluetooth_Devices" preference, and rebuilds SPAXDevice objects from it. Each method reads the
 * whole list, changes it in memory and writes the whole list back, so no state is held between
 * calls. addToHistory puts a new device at the front and keeps at most three; getFilteredDevices
 * returns the entries deduplicated by MAC, with the device the manager currently holds first;
 * removeFromHistory drops one MAC address. syncDevice records a device and then reports the
 * connection.
 */
package app.util;

import util.Logger2;

import android.text.TextUtils;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.scanner.BleScanSearcher;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.BleAuthFailed;

import app.api.ApiManager;
import flags.FlagUtils;
import com.branenex.frame.util.parser.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class BluetoothHistory {

    /**
     * Gson needs this captured generic type to turn the stored JSON back into a List of
     * ScanResultBean rather than a list of maps.
     */
    private static Type listType = new TypeToken<List<SPAXDevice.ScanResultBean>>() {
    }.getType();

    public interface AuthCallback {
        void onAuthFailed(int code, String errorMsg, BleAuthFailed authFailed);
    }

    /**
     * An empty string is what every reader here treats as "no history", so this drops all saved
     * devices at once.
     */
    public static void clearHistory() {
        PrefsUtils.put(MyApplication.getContext(), "Bluetooth_Devices", "");
    }

    public static List<SPAXDevice> getDevices(int device) {
        // Type 0 skips the brand check in getFilteredDevices, so only the capability filter
        // applies.
        return getFilteredDevices(device, 0);
    }

    public static List<SPAXDevice> getFilteredDevices(int device, int type) {
        // Holds the MAC addresses already turned into devices, so when one MAC was stored twice
        // only its first entry is returned.
        HashSet set = new HashSet();
        String json = (String) PrefsUtils.get(MyApplication.getContext(), "Bluetooth_Devices", "");
        List<SPAXDevice> devices = new ArrayList<>();
        if (!EmptyUtils.isEmptyString(json)) {
            List<SPAXDevice.ScanResultBean> resultBeanList = (List) JsonUtil.getInstance().fromJson(json, listType);

            List<SPAXDevice.ScanResultBean> resultBeanList1 = new ArrayList<>( );

            // Keep only entries that still carry their raw scan record
            for (int i = 0; i < resultBeanList.size(); i++) {
                if(resultBeanList.get(i) != null) {
                    com.brinetor.scanner.SpaxScanRecord record = resultBeanList.get(i).getSpaxScanRecord();
                    if(record != null && !TextUtils.isEmpty(record.getOriginalBytes())) {

                        resultBeanList1.add(resultBeanList.get(i));
                    }

                }
            }
            resultBeanList.clear();

            resultBeanList.addAll(resultBeanList1);

            if (!EmptyUtils.isEmptyList(resultBeanList)) {
                for (int p = 0; p < resultBeanList.size(); ++p) {
                    if (resultBeanList.get(p) != null && !set.contains(resultBeanList.get(p).getMacAddress())) {
                        try {
                            SPAXDevice d = SpaxBleManager.getInstance().createDevice(resultBeanList.get(p));

                            // && binds tighter than ||, so an entry is skipped when type is 1 and
                            // the brand check fails, or when hasCapability fails and device is not
                            // -100; passing -100 keeps entries whatever hasCapability returns.
                            if (type == 1 && !BleScanSearcher.isPhilipsDevice(d) || !BluetoothUtils.hasCapability(d, device) && device != -100) {
                                ;
                            } else {
                                set.add(resultBeanList.get(p).getMacAddress());
                                // The device the manager currently holds moves to index 0, e.g.
                                // stored [A, B, C] with C connected yields [C, A, B].
                                if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(resultBeanList.get(p).getMacAddress())) {
                                    devices.add(0, d);
                                } else {
                                    devices.add(d);
                                }
                            }
                        } catch (Exception e) {
                            // A failing createDevice wipes the stored history, but the loop goes
                            // on over the list already parsed, so this call can still return the
                            // other devices.
                            clearHistory();
                        }
                    }
                }
            }
        }

        return devices;
    }

    /**
     * Records the device before anything else; if its scan type lacks flag 16384 the connection is
     * reported through ApiManager with the caller's callback, otherwise only a heart-connection
     * event is tracked.
     */
    public static void syncDevice(SPAXDevice device, final AuthCallback callback) {
        addToHistory(device);
        if (!FlagUtils.hasFlag(device.getScanType(), 16384)) {
            ApiManager.getInstance().connectBle(device.getDeviceInfo(), 3, callback);
        } else {
            SensorsTracker.getInstance().trackHeartConnectionSuccess();
        }
    }

    public static void addToHistory(SPAXDevice sapxDevice) {
        List<String> macAddresses = new ArrayList();
        List<SPAXDevice> devices = new ArrayList();
        String json = (String) PrefsUtils.get(MyApplication.getContext(), "Bluetooth_Devices", "");
        Logger2.debug("BluetoothHistoryUtils", "original " + json);
        if (!EmptyUtils.isEmptyString(json)) {
            List<SPAXDevice.ScanResultBean> resultBeanList = (List) JsonUtil.getInstance().fromJson(json, listType);
            if (!EmptyUtils.isEmptyList(resultBeanList)) {
                for (int i = 0; i < resultBeanList.size(); ++i) {
                    // Deduplicates by the bean's MAC; an entry whose createDevice throws is
                    // skipped before its MAC is marked, so a later entry with the same MAC can
                    // still be used.
                    if (resultBeanList.get(i) != null && !macAddresses.contains(resultBeanList.get(i).getMacAddress())) {
                        try {
                            devices.add(SpaxBleManager.getInstance().createDevice(resultBeanList.get(i)));
                        } catch (Exception e) {
                            continue;
                        }


                        macAddresses.add(resultBeanList.get(i).getMacAddress());
                    }
                }
            }
        }

        // The LinkedHashSet drops devices equal under SPAXDevice.equals while keeping the stored
        // order.
        LinkedHashSet set = new LinkedHashSet(devices);
        ArrayList<SPAXDevice> devices1 = new ArrayList(set);
        devices.clear();
        devices.addAll(devices1);
        for (int i = 0; i < devices.size(); i++) {
            // A null new device, or any stored device without a MAC, ends the method without
            // writing anything.
            if (sapxDevice == null || devices.get(i) == null || devices.get(i).getMacAddress2() == null) {
                return;
            }
            // A device already in history (same getMacAddress2) stays where it is; nothing is
            // reordered or saved.
            if (devices.get(i).getMacAddress2().equals(sapxDevice.getMacAddress2())) {
                return;
            }
        }

        devices.add(0, sapxDevice);

        // Only the three most recent devices are kept
        List<SPAXDevice.ScanResultBean> scanResults = new ArrayList();

        // E.g. stored [A, B, C] plus a new D saves [D, A, B], so C is dropped.
        for (int i = 0; i < devices.size() && i != 3; ++i) {
            scanResults.add(devices.get(i).getScanResult());
        }

        String body = JsonUtil.getInstance().toJson(scanResults);
        Logger2.debug("BluetoothHistoryUtils", "save " + json);
        PrefsUtils.put(MyApplication.getContext(), "Bluetooth_Devices", body);
    }

    public static void removeFromHistory(String macAddress) {
        if (macAddress != null) {
            String original = (String) PrefsUtils.get(MyApplication.getContext(), "Bluetooth_Devices", "");
            // An empty stored string means there is nothing to remove, and nothing is written.
            if (!EmptyUtils.isEmptyString(original)) {
                List<SPAXDevice.ScanResultBean> deviceList = (List) JsonUtil.getInstance().fromJson(original, listType);
                List<SPAXDevice.ScanResultBean> deviceList1 = new ArrayList<>( );

                for (int i = 0; i < deviceList.size(); i++) {
                    if(deviceList.get(i) != null) {
                        com.brinetor.scanner.SpaxScanRecord record = deviceList.get(i). getSpaxScanRecord();
                        // Entries without raw scan bytes are filtered here too, so the save below
                        // also removes them from storage even when the MAC matches nothing.
                        if(record != null && !TextUtils.isEmpty(  record.getOriginalBytes()) ) {
                            deviceList1.add(deviceList.get(i));
                        }

                    }
                }

                deviceList.clear();

                deviceList.addAll(deviceList1);

                List<Integer> removeIndices = new ArrayList();

                int i;
                for (i = 0; i < deviceList.size(); ++i) {
                    // Matching ignores case, and every entry with that MAC is removed, not only
                    // the first.
                    if (macAddress.equalsIgnoreCase(deviceList.get(i).getMacAddress())) {
                        removeIndices.add(i);
                    }
                }

                // Remove from the end so earlier indices stay valid
                for (i = removeIndices.size() - 1; i >= 0; --i) {
                    // The int cast makes this List.remove(int index); an Integer argument would
                    // resolve to remove(Object) and look for an element equal to the number.
                    deviceList.remove((int) removeIndices.get(i));
                }

                String saved = JsonUtil.getInstance().toJson(deviceList);
                Logger2.debug("BluetoothHistoryUtils", "save " + original);
                PrefsUtils.put(MyApplication.getContext(), "Bluetooth_Devices", saved);
            }
        }
    }
}
