/*
 * Wraps the Nordic BleManager around one scanned device. The two-argument constructor clears the
 * cached characteristics and listener, stores the ScanResult and takes a handler from
 * SharedHandlerThread. connect() uses that result's device, and getName and getAddress read from
 * it. Outgoing bytes go through writePacket, which sends only while connected and after
 * mWriteCharacteristic has been assigned.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.util.SharedHandlerThread;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import okio.Buffer;

class BasePeripheral extends BleManager {

    protected static final String TAG = "BLEPeripheral";
    protected static final long SEND_COMMAND_INTERVAL = 500;  // 發送指令的間隔

    protected BLEPeripheralListener mListener = null;
    protected boolean bInitialized = false;
    protected Handler mHandler = null;

    /**
     * reset() returns all five of these to null, and writePacket sends nothing while
     * mWriteCharacteristic is null.
     */
    protected BluetoothGattCharacteristic mWriteCharacteristic = null;
    protected BluetoothGattCharacteristic mReadCharacteristic = null;
    protected BluetoothGattCharacteristic mNotifyCharacteristic = null;

    protected BluetoothGattCharacteristic mHrmCharacteristic = null;
    protected BluetoothGattCharacteristic mBatteryLevelCharacteristic = null;

    protected ScanResult mScanResult;


    public BasePeripheral(@NonNull Context context) {
        super(context);
    }



    protected void reset() {

        ADLog.i(TAG, "BasePeripheral: reset()");

        // Clears the characteristics and detaches the listener together under the instance lock.
        synchronized(this) {
            mWriteCharacteristic = null;
            mReadCharacteristic = null;
            mNotifyCharacteristic = null;
            mHrmCharacteristic = null;
            mBatteryLevelCharacteristic = null;
            setListener(null);
        }

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////



    private class BasePeripheralBleManagerGattCallback extends BleManagerGattCallback {

        @Override
        protected void onServicesInvalidated() {
        }

        @Override
        protected boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            return false;
        }
    }

    public BasePeripheral(@NonNull Context context, @NonNull ScanResult result) {
        super(context);
        // reset() runs before the scan result is stored, so it only touches characteristics and
        // the listener. Only this constructor gives mHandler a value; the single-argument
        // constructor leaves it null.
        reset();
        mScanResult = result;
        mHandler = SharedHandlerThread.createHandler();
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BasePeripheralBleManagerGattCallback();
    }

    public void connect(ConnectionObserver connectionObserver) {

        // With no scan result or device, no request is queued and the previous observer stays in
        // place.
        if ((mScanResult == null) || (mScanResult.getDevice() == null))
            return;

        // The observer is registered before the request is enqueued, so it is in place for the
        // first connection event.
        setConnectionObserver(connectionObserver);

        // Each attempt times out after 100000 ms and is retried up to 3 times, 100 ms apart.
        // enqueue() returns without waiting for the connection.
        connect(mScanResult.getDevice())
                .timeout(100000)
                .retry(3, 100)
                .enqueue();
    }

    public void setListener(BLEPeripheralListener listener) {
        mListener = listener;
    }

    public ScanResult getScanResult() { return mScanResult; }
    public int getPeripheralState() { return getConnectionState(); }

    /**
     * Returns "Unnamed" when the advertised name is null or empty, and "ERROR" when there is no
     * scan result or device.
     */
    public String getName() {
        if ((mScanResult != null) && (mScanResult.getDevice() != null)) {
            String name = mScanResult.getScanRecord().getDeviceName();
            return (( name == null ) || (name.length() == 0)) ? "Unnamed" : name;
        }

        return "ERROR";
    }

    public String getAddress() {
        if ((mScanResult != null) && (mScanResult.getDevice() != null))
            return mScanResult.getDevice().getAddress();

        // An empty string here means no scan result or device is held.
        return "";
    }


    public boolean isInitialized() { return bInitialized; }

    ////////////////////////////////////////////////////////////////////////////////////////////////


    protected void writePacket(Buffer packet) {

        // Drops the packet silently when disconnected, when it is null or empty, or when no write
        // characteristic is set.
        if (isConnected() == false)
            return;

        if ((packet == null) || (packet.size() <= 0) || (mWriteCharacteristic == null))
            return;

        // readByteArray drains the okio Buffer, so the caller's packet is empty afterwards. The
        // array is captured once and used by both log lines.
        byte[] dataArray = packet.readByteArray();

        ADLog.i(TAG, "SND %s", ADConverter.byteArrayToHexString(dataArray));

        // split() breaks data longer than one write into several writes. The callback logs the
        // whole captured array rather than the data argument it receives.
        writeCharacteristic(mWriteCharacteristic, dataArray)
                .split()
                .with((device, data) -> ADLog.i(TAG, "SNT %s", ADConverter.byteArrayToHexString(dataArray)))
                .enqueue();
    }

}
