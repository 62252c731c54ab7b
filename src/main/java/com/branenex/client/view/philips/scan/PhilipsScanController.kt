/*
 * Runs a device search screen: it asks for the required permissions and for Bluetooth, starts a
 * filtered scan through SpaxBleManager, and keeps the found devices in a list that a
 * PhilipsConnectAdapter shows. Manager events arrive through the two listeners that
 * registerListeners sets. Scan events add, update or drop rows, with an optional RSSI window, and
 * device events change a row's state and the view's connected flag. deviceMap indexes the rows of
 * deviceList by macAddress2, and most row changes end in refreshList, which throttles, sorts and
 * redraws. setDeviceType must run before anything touches the adapter, and events are ignored
 * unless the owning activity is on top.
 */
package com.branenex.client.view.philips.scan

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.philips.scan.PhilipsScanView
import com.brinetor.SPAXDevice
import com.brinetor.SpaxBleManager
import com.brinetor.model.ScanEvent
import com.branenex.client.MyApplication
import com.branenex.client.widget.ConfirmDialog
import com.branenex.client.widget.ConfirmDialog2
import app.device.events.DeviceStatusListener
import app.device.events.EventListener
import app.tellaria.ScannedDevice
import app.util.BluetoothUtils
import app.util.EmptyUtils
import app.util.LoadingToast
import util.Logger2
import app.util.PermissionUtils
import app.util.SensorsTracker
import app.util.ToastUtils
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * scanStatusCallback may be null; every call on it is null-safe, so the controller runs without a
 * view until setScanStatusCallback supplies one.
 */
class PhilipsScanController(
    private val activity: AppCompatActivity,
    private var scanStatusCallback: PhilipsScanView? = null
) {
    private val logTag = "ScanConnectDelegate"
    private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Created only in setDeviceType; removeDevice, updateDevice, addOrUpdateDevice, refreshList
     * and getSearchAdapter throw UninitializedPropertyAccessException if they reach it before that
     * call.
     */
    private lateinit var searchAdapter: PhilipsConnectAdapter
    /**
     * Stays 1 until setDeviceType; it is the scan filter and the capability checked for connect
     * events and for the current device.
     */
    private var deviceType = 1
    /**
     * The rows the adapter shows; refreshList sorts this list in place, so row order is the sort
     * order, not arrival order.
     */
    private val deviceList = ArrayList<ScannedDevice>()
    /**
     * Keyed by macAddress2, which is also each new row's name; its insertion order is the row
     * order until refreshList next sorts.
     */
    private val deviceMap = LinkedHashMap<String, ScannedDevice>()
    /**
     * Together with maxRssi, an inclusive RSSI window for scan results; both 0 means no filtering.
     */
    private var minRssi = 0
    private var maxRssi = 0
    /**
     * Kept so unregisterListeners can remove the exact instances that were given to the manager.
     */
    private var deviceListener: DeviceStatusListener? = null
    private var connectionListener: EventListener? = null

    /**
     * Registered while the controller is being constructed, which AndroidX allows only before the
     * activity is STARTED, so the controller must be created early. The granted map is ignored;
     * handlePermissionResult reads the permission state again.
     */
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        when (result) {
            else -> handlePermissionResult()
        }
    }

    /**
     * Starts at construction time, so refreshes within the first 400 ms after creation are dropped
     * too.
     */
    private var lastUpdateTime = System.currentTimeMillis()

    /**
     * Empties both collections without notifying the adapter; the next add or refresh redraws the
     * list.
     */
    private fun clearScanResults() {
        deviceList.clear()
        deviceMap.clear()
        SpaxBleManager.getInstance().checkDeviceState()
    }

    /**
     * Finds the row by comparing macAddress2 with row names; with duplicates the last matching
     * index wins. The map entry is removed and refreshList(true) runs even when no row matched.
     */
    private fun removeDevice(device: SPAXDevice) {
        var index = -1
        for (i in deviceList.indices) {
            if (TextUtils.equals(device.macAddress2, deviceList[i].name)) {
                index = i
            }
        }
        if (index != -1) {
            deviceList.remove(deviceList[index])
            searchAdapter.notifyItemRemoved(index)
        }
        deviceMap.remove(device.macAddress2)
        refreshList(true)
    }

    /**
     * A row is updated in place only when the map entry exists, still carries the same name and is
     * found in deviceList; otherwise a new row is built with the RSSI from the device's scan
     * record.
     */
    private fun updateDevice(device: SPAXDevice, code: Int) {
        val macAddress = device.macAddress2
        val value = deviceMap[macAddress]
        var isExist = false
        if (value != null && TextUtils.equals(macAddress, value.name)) {
            val indexOf = deviceList.indexOf(value)
            if (indexOf != -1) {
                isExist = true
                deviceList[indexOf].setDevice(device)
                deviceList[indexOf].state = code
                searchAdapter.notifyItemChanged(indexOf)
            }
        }
        if (!isExist) {
            val scannedDevice = ScannedDevice()
            scannedDevice.state = code
            scannedDevice.setDevice(device)
            scannedDevice.name = macAddress
            scannedDevice.setSignal(device.scanResult.spaxScanRecord.rssi)
            // Removing before putting moves an existing key to the end of the LinkedHashMap order,
            // which a plain put would not do. The list is then rebuilt from the map, so a stale
            // map entry is replaced rather than duplicated.
            deviceMap.remove(macAddress)
            deviceMap[macAddress] = scannedDevice
            deviceList.clear()
            deviceList.addAll(deviceMap.values)
            searchAdapter.notifyDataSetChanged()
        }
        refreshList(false)
    }

    /**
     * Like updateDevice, but also stores the reported RSSI and the in-range flag, and leaves
     * notifying a row updated in place to refreshList. Codes 1 and 2 refresh with isSearch false,
     * any other code with true.
     */
    private fun addOrUpdateDevice(device: SPAXDevice, code: Int, rssi: Int, isShowDebug: Boolean) {
        val macAddress = device.macAddress2
        val value = deviceMap[macAddress]
        var isExist = false
        if (value != null && TextUtils.equals(macAddress, value.name)) {
            val indexOf = deviceList.indexOf(value)
            if (indexOf != -1) {
                isExist = true
                deviceList[indexOf].setDevice(device)
                deviceList[indexOf].state = code
                deviceList[indexOf].setSignal(rssi)
                deviceList[indexOf].setConnected(isShowDebug)
            }
        }
        if (!isExist) {
            val scannedDevice = ScannedDevice()
            scannedDevice.state = code
            scannedDevice.setDevice(device)
            scannedDevice.name = macAddress
            scannedDevice.setSignal(rssi)
            scannedDevice.setConnected(isShowDebug)
            deviceMap.remove(macAddress)
            deviceMap[macAddress] = scannedDevice
            deviceList.clear()
            deviceList.addAll(deviceMap.values)
            searchAdapter.notifyDataSetChanged()
        }

        // onScanEvent always passes code 0, so scan results take the else branch and keep the view
        // in searching mode.
        if (code == 1 || code == 2) {
            refreshList(false)
        } else {
            refreshList(true)
        }
    }

    /**
     * Drops any call that comes within 400 ms of the last refresh that ran, so an in-place update
     * is not shown and the list is not sorted until a later refresh (rows added or removed are
     * notified by their callers); lastUpdateTime only moves when a refresh goes through.
     * The list is sorted by ScannedDevice's natural order before the adapter is told the whole set
     * changed.
     */
    private fun refreshList(isSearch: Boolean) {
        // 400ms内不重复刷新列表
        if (System.currentTimeMillis() - lastUpdateTime < 400L) {
            return
        }
        // An empty list leaves the view's searching flag as it was.
        if (deviceList.size > 0) {
            scanStatusCallback?.setSearching(isSearch)
        }
        lastUpdateTime = System.currentTimeMillis()
        Collections.sort(this.deviceList)
        searchAdapter.notifyDataSetChanged()
    }

    /**
     * Runs when the permission request started from showAuthorizationDialog returns.
     */
    private fun handlePermissionResult() {
        if (hasLocationPermission()) {
            enableBluetoothAndScan()
        } else {
            scanStatusCallback?.setSearchVisible(false)
            ToastUtils.show(activity, "无权限")
        }
    }


    /**
     * With Bluetooth off it only shows the enable prompt, and no scan starts until startScan is
     * called again; otherwise startScan checks permissions again before scanning.
     */
    private fun enableBluetoothAndScan() {
        if (!bluetoothAdapter.isEnabled) {
            PermissionUtils.showBluetoothEnableDialog(activity, bluetoothAdapter)
            return
        }
        MyApplication.getInstance().onBluetoothEnabled()
        startScan()
    }

    private fun showAuthorizationDialog() {
        val dialog = ConfirmDialog2(activity)
        dialog.setTitleText(BluetoothUtils.getScanTip())
        dialog.setMessage(BluetoothUtils.getConnectTip())
        dialog.setYesText("去授权")
        dialog.setCancelText("暂不授权")
        dialog.show()
        dialog.setListener(object : ConfirmDialog2.ConfirmListener {
            override fun onCancelClick() {
                dialog.dismiss()
                scanStatusCallback?.setSearchVisible(false)
            }

            override fun onYesClick() {
                dialog.dismiss()
                // The result comes back through permissionLauncher to handlePermissionResult.
                permissionLauncher.launch(BluetoothUtils.getRequiredPermissions())
            }
        })
    }

    /**
     * Each branch that touches a row uses device!!, so a null device throws NullPointerException
     * there; codes outside 200 to 204 are ignored, and so is every event while another activity is
     * on top.
     */
    private fun onDeviceEvent(event: Int, device: SPAXDevice?, obj: Any?) {
        if (MyApplication.getInstance().getActivityTracker().getTopActivity() != activity) {
            return
        }
        when (event) {
            200 -> {
                scanStatusCallback?.setConnected(false)
                updateDevice(device!!, 1)
            }

            201 -> {
                scanStatusCallback?.setConnected(false)
                // obj carries the new row state; when it is not an Int the event stops here, after
                // the connected flag has already been cleared.
                if (obj !is Int) {
                    return
                } else {
                    val connectState = (obj as Int)
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
                        return
                    }
                    if (activity.isDestroyed) {
                        return
                    }
                    updateDevice(device!!, connectState)
                    // Example: connectState 106 first sets the row's state to 106 in updateDevice,
                    // then the loop below sets it back to 0 and redraws the row. Any other state,
                    // with supportsReconnect false, restarts the scan, after a dialog when the
                    // state is 102.
                    if (connectState == 106 || device.supportsReconnect()) {
                        LoadingToast.makeText(activity, "暂不支持当前机型", 0, 0).show()
                        BluetoothUtils.connectDevice(device)
                        val size = deviceList.size
                        for (i in 0 until size) {
                            if (TextUtils.equals(device.macAddress2, deviceList[i].name)) {
                                deviceList[i].state = 0
                                searchAdapter.notifyItemChanged(i)
                            }
                        }
                    } else {
                        if (connectState == 102) {
                            showMessageDialog("设备已被其他手机连接，请断开相关手机设备尝试重新连接")
                        }
                        startScan()
                    }
                }
            }

            202 -> {
                updateDevice(device!!, 0)
                scanStatusCallback?.setConnected(false)
            }

            203 -> {
                // Only devices that have the capability for deviceType are marked 2 and reported
                // to SensorsTracker; the protocol value uses !!, so a null link type throws.
                if (BluetoothUtils.hasCapability(device, deviceType)) {
                    updateDevice(device!!, 2)
                    val params = HashMap<String, Any>()
                    params["link_method"] = "蓝屏连接蓝牙"
                    params["link_bluetooth_source"] = "我的设备"
                    params["link_device_protocol"] = BluetoothUtils.getLinkType(device)!!
                    SensorsTracker.getInstance().trackMap("device_link", params)
                    scanStatusCallback?.setConnected(true)
                }
            }

            204 -> {
                // Only an obj equal to the Int 10 resets the row to 0 and stops a running scan;
                // other payloads are ignored.
                if ((obj is Int) && (obj == 10)) {
                    updateDevice(device!!, 0)
                    if (SpaxBleManager.getInstance().isScanning()) {
                        SpaxBleManager.getInstance().stopScan()
                    }
                }
            }
        }
    }

    private fun onScanEvent(event: Int, obj: Any?) {
        if (MyApplication.getInstance().getActivityTracker().getTopActivity() != activity) {
            return
        }
        // 113 resets the list and shows the search area, 116 carries a ScanEvent, and 115 ends the
        // search; other events are ignored.
        if (event == 113) {
            clearScanResults()
            scanStatusCallback?.setSearchVisible(true)
        } else if (event == 116) {
            if (obj is ScanEvent) {
                val connectDevice: SPAXDevice? = obj.device
                // Example: with a window of -80 to -40, a result at -60 is kept with the in-range
                // flag true, and a result at -90 removes that device's row. With both bounds 0,
                // every result is kept with the flag false.
                if (minRssi == 0 && maxRssi == 0) {
                    addOrUpdateDevice(connectDevice!!, 0, obj.rssi, false)
                } else if (minRssi <= obj.rssi && obj.rssi <= maxRssi) {
                    addOrUpdateDevice(connectDevice!!, 0, obj.rssi, true)
                } else {
                    removeDevice(connectDevice!!)
                }
            }
        } else if (event == 115) {
            Logger2.debug(this.logTag, "stop scan")
            // An empty result hides the search area; otherwise only the searching indicator is
            // turned off.
            if (deviceList.size == 0) {
                scanStatusCallback?.setSearchVisible(false)
            } else {
                scanStatusCallback?.setSearching(false)
            }
        }
    }

    /**
     * The message is shown as the title with an empty body, and the content is set after show().
     */
    private fun showMessageDialog(msg: String) {
        val dialog = ConfirmDialog(activity)
        dialog.show()
        dialog.setMessage("")
        dialog.setTitle(msg)
        dialog.setConfirmText("确定")
        dialog.setOnYesClickListener { dismissDialog(dialog) }
    }

    private fun dismissDialog(dialog: ConfirmDialog) {
        dialog.dismiss()
    }

    /**
     * True when none of BluetoothUtils.getRequiredPermissions is denied, whatever those
     * permissions are.
     */
    private fun hasLocationPermission(): Boolean {
        val missingPermissions = BluetoothUtils.getRequiredPermissions()
        return EmptyUtils.isEmptyList(PermissionUtils.getDeniedPermissions(activity, missingPermissions))
    }

    /**
     * Does nothing for a listener that was never registered; the fields are not cleared, so a
     * repeated call repeats the removal.
     */
    fun unregisterListeners() {
        deviceListener?.let { SpaxBleManager.getInstance().removeDeviceDataListener(it) }
        connectionListener?.let { SpaxBleManager.getInstance().removeValueListener(it) }
    }

    /**
     * Setting both to 0 turns the window off; the window only applies to later scan results, and
     * rows already in the list stay.
     */
    fun setRssiRange(min: Int, max: Int) {
        this.minRssi = min
        this.maxRssi = max
    }

    fun setScanStatusCallback(scanStatusCallback: PhilipsScanView) {
        this.scanStatusCallback = scanStatusCallback
    }

    /**
     * Permissions are checked first, so with Bluetooth off and permissions missing, the
     * authorization dialog is shown. With both in place the manager scans with deviceType as the
     * filter.
     */
    fun startScan() {
        when {
            !hasLocationPermission() -> {
                showAuthorizationDialog()
            }

            bluetoothAdapter.isEnabled -> {
                SpaxBleManager.getInstance().startScanWithFilter(activity, 10000L, deviceType, 1)
            }

            else -> {
                PermissionUtils.showBluetoothEnableDialog(activity, bluetoothAdapter)
                scanStatusCallback?.setSearchVisible(false)
            }
        }
    }

    /**
     * Returns the adapter from the latest setDeviceType; a later call replaces it.
     */
    fun getSearchAdapter(): PhilipsConnectAdapter {
        return searchAdapter
    }

    /**
     * Each lookup lowercases deviceName2 and compares it with fixed names, so case is ignored but
     * the rest of the name must match exactly. Each function has its own results for a null device
     * and for a null or unknown name.
     */
    companion object ModelClassifier {
        @JvmStatic
        fun getFitModelA(spaxDevice: SPAXDevice?): Int {
            // A null device, a null name and an unknown name all give 2, the same as the second
            // listed name.
            if (spaxDevice == null) return 2
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                 when (matchedName) {
                    "philips fit5101b" -> return 1
                    "philips fit3101b" -> return 2
                    "philips fit5102b" -> return 3
                    "philips fit3102b" -> return 4
                    "philips fit3103b" -> return 5
                }
            }
            return 2
        }


        @JvmStatic
        fun getFitModelB(spaxDevice: SPAXDevice?): Int {
            // A null device or an unknown name gives 1; the two listed names give 2 and 3.
            if (spaxDevice == null) return 1
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                 when (matchedName) {
                    "philips fit3702d" -> return 2
                    "philips fit3703d" -> return 3
                }
            }
            return 1
        }


        @JvmStatic
        fun getFitModelC(spaxDevice: SPAXDevice?): Int {
            // The default 2 lies between the two listed results, 1 and 3.
            if (spaxDevice == null) return 2
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                 when (matchedName) {
                    "philips fit3301d" -> return 1
                    "philips fit3303d" -> return 3
                }
            }
            return 2
        }


        @JvmStatic
        fun getFitModelD(spaxDevice: SPAXDevice?): Int {
            // The default 1 is the same as the result for the second listed name.
            if (spaxDevice == null) return 1
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                 when (matchedName) {
                    "philips fit7501s" -> return 2
                    "philips fit5501s" -> return 1
                    "philips fit3501s" -> return 3
                }
            }
            return 1
        }

        @JvmStatic
        fun getFitModelE(spaxDevice: SPAXDevice?): Int {
            // Only the single listed name gives 1; everything else gives 2.
            if (spaxDevice == null) return 2
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                if (matchedName == "philips fit3102r") return 1
            }
            return 2
        }

        @JvmStatic
        fun getFitModelF(spaxDevice: SPAXDevice?): Int {
            // A null device gives 1, but a null or unknown name gives 2, the same as the second
            // listed name; 6 is never returned.
            if (spaxDevice == null) return 1
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                 when (matchedName) {
                    "philips fit5102t" -> return 1
                    "philips fit3106t" -> return 2
                    "philips fit3102t" -> return 3
                    "philips fit3105t" -> return 4
                    "philips fit5103t" -> return 5
                    "philips fit3107t" -> return 7
                }
            }
            return 2
        }

        @JvmStatic
        fun getFitModelG(spaxDevice: SPAXDevice?): Int {
            // Only the listed name gives 2; a null device and every other name give 1.
            if (spaxDevice == null) return 1
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                val matchedName = deviceName.lowercase()
                if (matchedName == "philips fit3301s") return 2
            }
            return 1
        }

        @JvmStatic
        fun isPhilipsFit5102b(spaxDevice: SPAXDevice?): Boolean {
            // Matches the same name that getFitModelA maps to 3.
            if (spaxDevice == null) return false
            val deviceName = spaxDevice.deviceName2
            if (deviceName != null) {
                return deviceName.lowercase() == "philips fit5102b"
            }
            return false
        }

        @JvmStatic
        fun isConnectedPhilipsDevice(bleType: Int): Boolean {
            // True only when the manager's current device exists, has the capability for bleType,
            // has connectState 2 and its lowercased name has the checked prefix. A device that
            // passes the first three checks but lacks the prefix is passed to
            // BluetoothUtils.connectDevice before false is returned.
            val currentDevice = SpaxBleManager.getInstance().getCurrentDevice()
            if (currentDevice != null && BluetoothUtils.hasCapability(currentDevice, bleType)) {
                if (currentDevice.connectState == 2) {
                    val deviceName = currentDevice.deviceName2.lowercase()
                    if (!deviceName.startsWith("philips")) {
                        BluetoothUtils.connectDevice(currentDevice)
                        return false
                    } else {
                        return true
                    }
                }
            }
            return false
        }
    }

    fun registerListeners() {
        // Each call makes a new pair of listeners and the fields keep only the newest, so
        // unregisterListeners removes only the pair from the latest call.
        val deviceStatusListener = DeviceStatusListener { event, device, data ->
            onDeviceEvent(event, device, data)
        }
        this.deviceListener = deviceStatusListener
        val eventListener = EventListener { event, obj ->
            onScanEvent(event, obj)
        }
        this.connectionListener = eventListener
        SpaxBleManager.getInstance().addDeviceDataListener(deviceStatusListener)
        SpaxBleManager.getInstance().addValueListener(eventListener)
    }

    /**
     * Builds the adapter over deviceList with the capability bit for this type; it must run before
     * any scan or device event reaches the row methods.
     */
    fun setDeviceType(deviceTypeTreadmill: Int) {
        this.deviceType = deviceTypeTreadmill
        searchAdapter = PhilipsConnectAdapter(deviceList, activity, BluetoothUtils.toCapabilityBit(deviceTypeTreadmill))
    }

    /**
     * 检查当前已连接的设备
     * @return true表示已连接设备兼容当前设备类型
     */
    fun tryConnectCurrentDevice(): Boolean {
        val currentDevice = SpaxBleManager.getInstance().getCurrentDevice()
        // isConnectedPhilipsDevice reads the current device again and may call
        // BluetoothUtils.connectDevice on it; in both branches the matching row is refreshed
        // through updateDevice, as state 2 or 0.
        if (currentDevice != null) {
            // 检查已连接设备是否兼容当前deviceType
            if (ModelClassifier.isConnectedPhilipsDevice(deviceType)) {
                // 兼容则延用之前设备连接结果并直接返回成功
                scanStatusCallback?.setSearching(false)
                scanStatusCallback?.setConnected(true)
                updateDevice(currentDevice, 2)
                return true
            } else {
                // 不兼容则将该设备状态重置为未连接
                scanStatusCallback?.setSearching(false)
                scanStatusCallback?.setConnected(false)
                updateDevice(currentDevice, 0)
            }
        }
        // Also false when the manager has no current device, and then the view is left unchanged.
        return false
    }

}
