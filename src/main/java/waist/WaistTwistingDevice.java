/*
 * Drives a Bluetooth LE waist-twisting device through one vendor service. A GattHelper, told about
 * the write and notify characteristics, reports them to a listener that picks the write
 * characteristic; on success it marks the device connected and sends time sync, stop and start
 * commands. Every command goes through sendCommand to a delayed, retried characteristic write on
 * mainHandler. Notifications are parsed by TwistDataParser, and real-time packets are copied into
 * a reused TreadmillDataInfo and passed to handleDataInfo. Subclasses differ only in type value
 * and accepted names.
 */
package waist;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.util2.LogUtil;

import app.ble.gatt2.GattHelper;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class WaistTwistingDevice extends SPAXDevice {
    public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Lowercase names accepted by this base model; scanned names are lowercased before the exact
     * comparison.
     */
    private static String[] names ={"philips fit3302s","philips fit3301s"};

    ParcelUuid serviceUuid;
    ParcelUuid writeUuid;

    private TwistCommands commands = new TwistCommands();
    private TwistDataParser parser = new TwistDataParser();
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();
    private boolean initPending = true;
    private GattHelper helper = new GattHelper(new GattHandler.GattListener(){
        @Override
        public void onCharacteristicFound(CharacteristicRecord rec) {

        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> map) {
            // Tries the key built with 2 first and falls back to 3; if neither is present,
            // currentCharacteristic keeps its previous value, and writes are dropped while it is
            // null.
            CharacteristicRecord rec = map.get(helper.updateKey(WRITE_UUID,2));
            if (rec != null) {
                currentCharacteristic = rec.getCharacteristic();
            }else {
                rec = map.get(helper.updateKey(WRITE_UUID, 3));
                if (rec != null) {
                    currentCharacteristic = rec.getCharacteristic();
                }
            }
        }

        @Override
        public void onSuccess() {
            connectState.set(2);
            notifyConnectState(203,WaistTwistingDevice.this);

            // All three writes are posted with the same 200 ms delay, so they run in this order; a
            // failed one is posted again and then runs after the later commands.
            sendCommand(commands.syncTime());
            sendCommand(commands.stopSession());
            sendCommand(commands.startSession());
        }

        @Override
        public void onTimeout() {

        }
    });

    private void writeValue(BluetoothGattCharacteristic characteristic,
                            final byte[] bytes) {
        // Covers writes made before connection or before onCharacteristicsReady has set
        // currentCharacteristic; such a command is only logged.
        if (gatt == null|| characteristic == null) {
            LogUtil.logInfo("WaistTwistingDevice", "---writeCharacteristicValueBytes == null");
            return;
        }
        // A retry of 3 allows up to four attempts, logged as attempts 1 to 4 through 4 - retry.
        writeWithRetry(characteristic, bytes,3);
    }

    // Writes after 200 ms; a failed write is tried again until retry drops below zero.
    private void writeWithRetry(BluetoothGattCharacteristic characteristic,
                                final byte[] bytes,final int retry) {
        if (retry < 0){
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // gatt is read again when the runnable fires; if it is null by then, the write and
                // its retries are skipped.
                if (gatt != null){
                    characteristic.setValue(bytes);
                    boolean isSuc = gatt.writeCharacteristic(characteristic);
                    logBytes(bytes, "sendBytes " + (4 - retry) + " suc = " + isSuc + " ", bytes.length);
                    if (!isSuc) {
                        writeWithRetry(characteristic,bytes,retry -1);
                    }
                }
            }
        }, 200L);
    }
    public WaistTwistingDevice(BluetoothDevice device) {
        // The base model uses type 44; subclasses pass their own value through the protected
        // constructor.
        this(device,44);
    }

    protected WaistTwistingDevice(BluetoothDevice device,int type) {
        super(device,type);
        serviceUuid = ParcelUuid.fromString(SERVICE_UUID);
        writeUuid = ParcelUuid.fromString(WRITE_UUID);
        // helper learns the write and notify UUIDs here, before any services are read.
        helper.addInterestedUuids(new String[]{WRITE_UUID,NOTIFY_UUID});
    }


    public static boolean isSupportedName(SpaxScanRecord scanRecord) {
        boolean match = false;
        if (scanRecord == null){
            return false;
        }
        if (scanRecord.getOriginalName() == null){
            return false;
        }

        int index = -1;
        String name = scanRecord.getOriginalName().toLowerCase();
        for (int i = 0; i < names.length; i++){
            if (names[i].equals(name)){
                index = i;
                break;
            }
        }
        if (index >= 0){
            match = true;
        }
        return match;
    }


    @Override
    public int getMaxSpeed2() {
        return 0;
    }
    @Override
    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }
    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeUuid;
    }
    @Override
    protected void onServicesReady(BluetoothGatt g, int status) {
        if (g == null) {
            return;
        }
        // Hands the discovered GATT to helper; a null gatt ends here with no setup.
        helper.readAll(g);
    }
    @Override
    public void stopDevice() {
        initPending = true;
        // Stopping sends only the data query and resets initPending; no stopSession frame is sent
        // here.
        sendCommand(commands.queryData());
    }
    @Override
    public void prepare(Bundle bundle) {
        // Mode defaults to 1; an "action" value that is not an Integer throws ClassCastException,
        // and a null one throws NullPointerException on unboxing.
        int mode = 1;
        if (bundle != null && bundle.containsKey("action")){
            mode = (int) bundle.get("action");
        }
        // The query is posted before the mode, so with equal delays it reaches the device first.
        sendCommand(commands.queryData());
        sendCommand(commands.setMode(mode));
        initPending = false;
    }
    @Override
    public boolean needsBonding() {
        return true;
    }
    @Override
    public boolean supportsWrite() {
        return false;
    }
    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    void sendCommand(byte[] command){
        writeValue(currentCharacteristic,command);
    }

    private static void logBytes(byte[] b, String msg, int len) {
        if (b == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // %02x prints a byte's unsigned value, so -1 appears as "ff "; len must not exceed
            // b.length.
            stringBuilder.append(String.format("%02x ", b[i]));
        }
        // With tracing off, the bytes go to logcat at debug level; otherwise they go through
        // LogUtil as a warning.
        if (!LogUtil.traceEnabled){
            Log.d("WaistTwistingDevice", msg + " " + stringBuilder.toString());
        }else{
            LogUtil.logWarn("WaistTwistingDevice", msg + " " + stringBuilder.toString());
        }
    }
    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){
        if (characteristic.getUuid().toString().equals(NOTIFY_UUID)){
            byte[] value = characteristic.getValue();
            logBytes(value,"origin  data ",value.length);
            // Empty and one-byte packets are dropped here, ahead of the parser's own two-byte
            // check.
            if (value.length <= 1){
                return;
            }

            byte type = parser.parse(value);
            // Only real-time packets update dataInfo; status and sportMode stay in the parser's
            // TwistData, and the same dataInfo object is passed on every update.
            if (type ==4){
                TwistData data = parser.getData();
                dataInfo.duration = data.duration;
                dataInfo.cadenceCount = data.cadenceCount;
                dataInfo.energy = data.energy;
                handleDataInfo(dataInfo);
            }
        }
    }
}
