/*
 * Wraps the Nordic BleManager around a peripheral found by a scan, using the ScanResult for its
 * address, name, advertised service UUIDs and the device to connect to. Once services are known,
 * checkDeviceInfoSupport and checkCyModelInfoSupport store the matching services and
 * characteristics in protected fields. initDeviceInfo and initCyModelInfo then read those
 * characteristics in atomic queues: Device Information strings go to listener, and two 16-bit ids
 * are stored and exposed as clientId and meterId. The check methods must run before the init
 * methods, otherwise the fields are still null and the queues are enqueued empty.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.ParcelUuid
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.observer.ConnectionObserver
import no.nordicsemi.android.support.v18.scanner.ScanResult

open class BaseGattBleManager(ctx : Context) : BleManager(ctx) {
    /**
     * Must be set before connect, getAddress or getName give device values; connect does nothing
     * while it is null.
     */
    var scanResult: ScanResult? = null

    protected var mCyModelInfoService: BluetoothGattService? = null
    protected var mCyModelIdsChar: BluetoothGattCharacteristic? = null
    /**
     * Both ids stay 0 until initCyModelInfo receives a payload of at least four bytes.
     */
    protected var mClientId: Int = 0
    protected var mMeterId: Int = 0

    protected var mDeviceInformationService: BluetoothGattService? = null
    protected var mModelNumberChar: BluetoothGattCharacteristic? = null
    protected var mSearialNumberChar: BluetoothGattCharacteristic? = null
    protected var mHardwareRevisionChar: BluetoothGattCharacteristic? = null
    protected var mFirmwareRevisionChar: BluetoothGattCharacteristic? = null

    protected var mBluetoothGatt: BluetoothGatt? = null

    /**
     * Typed Any, so each read callback first checks for DeviceInformationServiceCallbacks and
     * otherwise drops the result.
     */
    var listener: Any? = null

    val clientId: Int
        get() = mClientId

    val meterId: Int
        get() = mMeterId

    /**
     * Checks discovered services first, then UUIDs advertised in the scan record. The GATT check
     * only looks at the first eight characters: "0000180a-0000-1000-8000-00805f9b34fb" gives
     * "0000180a", which contains "180a". The advertised check searches the whole UUID string, so a
     * short id can match anywhere in it.
     */
    fun hasService(shortServiceUUID: String): Boolean {
        var serviceUuid = shortServiceUUID.lowercase()
        if (mBluetoothGatt != null) {
            val services = mBluetoothGatt!!.services
            for (service in services) {
                val uuidString: String = service.uuid.toString().lowercase()
                if (uuidString.substring(0, 8).contains(serviceUuid)) {
                    return true
                }
            }
        }
        if (scanResult!!.scanRecord != null) {
            val serviceUuids: MutableList<ParcelUuid>? = scanResult!!.scanRecord!!.serviceUuids
            if (serviceUuids != null) {
                for (uuid in serviceUuids) {
                    if (uuid.uuid.toString().contains(serviceUuid)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    open fun getAddress(): String? {
        return if (scanResult != null) scanResult!!.device.address else ""
    }

    open fun getName(): String? {
        return if (scanResult != null) scanResult!!.scanRecord!!.deviceName  else "ERROR"
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return BasePeripheralBleManagerGattCallback()
    }

    open fun connect(observer: ConnectionObserver?) {
        if (scanResult != null) {
            setConnectionObserver(observer)
            // The connection attempt times out after 15000 ms and is retried up to 3 times, 200 ms
            // apart.
            connect(scanResult!!.device).timeout(15000).retry(3, 200).enqueue()
        }
    }

    /**
     * The service is found through findService, which searches mBluetoothGatt rather than the gatt
     * argument; characteristics that are not found keep their previous values.
     */
    fun checkDeviceInfoSupport(gatt: BluetoothGatt) {
        // Device Information service
        val service = findService("0000180a")
        if (service != null) {
            mDeviceInformationService = service
            val characteristics = service.characteristics
            for (characteristic in characteristics) {
                // Characters 4 to 7 of "00002a24-0000-..." give "2a24", the 16-bit id inside the
                // standard base UUID.
                val uuidShort = characteristic.uuid.toString().lowercase().substring(4, 8)
                // Model Number, Serial Number, Hardware Revision and Firmware Revision strings
                if ((uuidShort == "2a24")) {
                    mModelNumberChar = characteristic
                } else if ((uuidShort == "2a25")) {
                    mSearialNumberChar = characteristic
                } else if ((uuidShort == "2a27")) {
                    mHardwareRevisionChar = characteristic
                } else if ((uuidShort == "2a26")) {
                    mFirmwareRevisionChar = characteristic
                }
            }
        }
    }

    fun checkCyModelInfoSupport(gatt: BluetoothGatt) {
        // Unlike the device information lookup, this uses the passed gatt and compares full
        // 128-bit UUIDs.
        val service = gatt.getService(UUID.fromString("00002001-0000-4008-82E9-8C6A5BC29794"))
        if (service != null) {
            mCyModelInfoService = service
            val characteristics = service.characteristics
            for (characteristic in characteristics) {
                // Uppercased because UUID.toString yields lowercase, while the constant it is
                // compared with is uppercase.
                val uuid: String = characteristic.uuid.toString().uppercase()
                if (uuid == "00002002-0000-4008-82E9-8C6A5BC29794") {
                    mCyModelIdsChar = characteristic
                }
            }
        }
    }


    /**
     * getGattCallback returns this callback for every instance unless a subclass overrides it.
     */
    private class BasePeripheralBleManagerGattCallback : BleManagerGattCallback() {
        override fun onServicesInvalidated() {}

        protected override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            return false
        }
    }

    /**
     * Uses the same eight-character prefix match as hasService but returns the first matching
     * service. It returns null when no GATT is held or nothing matches, and it never consults the
     * scan record.
     */
    fun findService(shortServiceUUID: String): BluetoothGattService? {
        val serviceUuid: String = shortServiceUUID.lowercase()
        if (mBluetoothGatt != null) {
            val services = mBluetoothGatt!!.services
            for (service in services) {
                val uuidString: String = service.uuid.toString().lowercase()
                if (uuidString.substring(0, 8).contains(serviceUuid)) {
                    return service
                }
            }
        }
        return null
    }

    fun initCyModelInfo() {
        // An atomic queue runs its reads in order with no other requests in between; it is
        // enqueued even when empty.
        val initCyModelInfoRequest = beginAtomicRequestQueue()
        if (mCyModelIdsChar != null) {
            initCyModelInfoRequest.add(readCharacteristic(mCyModelIdsChar!!).with { device: BluetoothDevice, data: Data ->
                if (data.size() >= 4) {
                    mClientId = data.getIntValue(Data.FORMAT_UINT16, 0)!!
                    mMeterId = data.getIntValue(Data.FORMAT_UINT16, 2)!!
                }
            })
        }
        initCyModelInfoRequest.enqueue()
    }

    fun initDeviceInfo() {
        // Queues one read for each characteristic found by checkDeviceInfoSupport, in the order
        // model, serial, hardware, firmware. Each reply's bytes become a String using Kotlin's
        // UTF-8 default and are passed to the matching listener callback.
        val initDeviceInfoRequest = beginAtomicRequestQueue()
        if (mModelNumberChar != null) {
            initDeviceInfoRequest.add(readCharacteristic(mModelNumberChar!!).with { device: BluetoothDevice, data: Data ->
                if (listener is DeviceInformationServiceCallbacks) {
                    (listener as DeviceInformationServiceCallbacks).onModelNumberResponse(String(data.value!!))
                }
            })
        }
        if (mSearialNumberChar != null) {
            initDeviceInfoRequest.add(readCharacteristic(mSearialNumberChar!!).with { device: BluetoothDevice, data: Data ->
                if (listener is DeviceInformationServiceCallbacks) {
                    (listener as DeviceInformationServiceCallbacks).onSerialNumberResponse(String(data.value!!))
                }
            })
        }
        if (mHardwareRevisionChar != null) {
            initDeviceInfoRequest.add(readCharacteristic(mHardwareRevisionChar!!).with { device: BluetoothDevice, data: Data ->
                if (listener is DeviceInformationServiceCallbacks) {
                    (listener as DeviceInformationServiceCallbacks).onHardwareRevisionResponse(String(data.value!!))
                }
            })
        }
        if (mFirmwareRevisionChar != null) {
            initDeviceInfoRequest.add(readCharacteristic(mFirmwareRevisionChar!!).with { device: BluetoothDevice, data: Data ->
                if (listener is DeviceInformationServiceCallbacks) {
                    (listener as DeviceInformationServiceCallbacks).onFirmwareRevisionResponse(String(data.value!!))
                }
            })
        }
        initDeviceInfoRequest.enqueue()


    }

    /**
     * Tells the library to clear cached services on disconnect, so the next connection discovers
     * them again.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean {
        return true
    }
}
