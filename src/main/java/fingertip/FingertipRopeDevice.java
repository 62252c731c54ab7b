/*
 * Drives a BLE device over the GATT connection held by the base class. Once services are ready,
 * GattHelper reads the characteristics, and the write characteristic it reports becomes
 * currentCharacteristic. Every CommandBuilder command then goes through sendCommand into a
 * delayed, retried write on mainHandler. Notifications on NOTIFY_UUID are decoded by
 * FingertipRopeParser, and its metrics are copied into one reused TreadmillDataInfo that is passed
 * to handleDataInfo. The mode and firstStart fields link prepare and stopDevice: the first prepare
 * after construction or after a stop sends a target or start command, and later ones only resume.
 */
package fingertip;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.Log;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import app.ble.gatt2.GattHelper;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class FingertipRopeDevice extends SPAXDevice {
    ParcelUuid serviceUuid = ParcelUuid.fromString(SERVICE_UUID);
    ParcelUuid writeUuid = ParcelUuid.fromString(WRITE_UUID);

    public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    private CommandBuilder commandBuilder = new CommandBuilder();
    private FingertipRopeParser parser = new FingertipRopeParser();
    /**
     * One instance is reused for every metrics notification, so handleDataInfo receives the same
     * object each time with updated fields.
     */
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();
    public static String[] DEVICE_NAMES = {"philips fit3701d", "philips fit3702d"};
    private String mode = "free";
    /**
     * True before the first prepare and again after stopDevice, so target or start commands go out
     * once per session.
     */
    private boolean firstStart = true;

    private GattHelper gattManager = new GattHelper(new GattHandler.GattListener() {
        @Override
        public void onSuccess() {
            // Marks the link connected before queuing writes. Both writes are posted with the same
            // 200 ms delay, time sync first. Each is dropped by writeValue if
            // currentCharacteristic is still null at this point.
            connectState.set(BluetoothProfile.STATE_CONNECTED);
            notifyConnectState(203, FingertipRopeDevice.this);
            sendCommand(commandBuilder.timeSyncCommand());
            sendCommand(commandBuilder.ackCommand());
        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord characterRecord) {

        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristicMap) {
            // Looks up the write characteristic with the key built from 2, then with the key built
            // from 3. If neither is present, currentCharacteristic keeps its previous value.
            CharacteristicRecord characterRecord = characteristicMap.get(gattManager.updateKey(WRITE_UUID, 2));
            if (characterRecord != null) {
                currentCharacteristic = characterRecord.getCharacteristic();
            } else {
                characterRecord = characteristicMap.get(gattManager.updateKey(WRITE_UUID, 3));
                if (characterRecord != null) {
                    currentCharacteristic = characterRecord.getCharacteristic();
                }
            }
        }

        @Override
        public void onTimeout() {

        }
    });


    public FingertipRopeDevice(BluetoothDevice device) {
        super(device, 38);
        // Registers the write and notify UUIDs with GattHelper before any connection can reach
        // onServicesReady.
        gattManager.addInterestedUuids(new String[]{WRITE_UUID, NOTIFY_UUID});
    }


    private void writeValue(BluetoothGattCharacteristic characteristic, byte[] writeBytes) {
        // A null gatt or characteristic drops the command after logging; nothing is queued for
        // later.
        if (gatt == null || characteristic == null) {
            LogUtil.logInfo("FingertipRopeDevice", "---writeCharacteristicValueBytes == null");
            return;
        }
        // A retry count of 3 allows up to four attempts, which are logged as attempts 1 to 4
        // through 4 - retryCount.
        int retryCount = 3;
        writeWithRetry(characteristic, writeBytes, retryCount);
    }

    private void writeWithRetry(BluetoothGattCharacteristic characteristic, byte[] writeBytes, final int retryCount) {
        if (retryCount < 0) {
            return;
        }

        // Every attempt, the first included, runs 200 ms later on mainHandler, so four failing
        // attempts span about 800 ms.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked inside the runnable because gatt can become null during the delay.
                if (gatt == null) {
                    return;
                }

                characteristic.setValue(writeBytes);
                boolean suc = gatt.writeCharacteristic(characteristic);
                logBytes(writeBytes, "sendBytes " + (4 - retryCount) + " suc = " + suc + " ", writeBytes.length);
                if (!suc) {
                    // Only a false return from writeCharacteristic triggers a retry. After the
                    // attempt at retryCount 0, the next call sees -1 and stops.
                    writeWithRetry(characteristic, writeBytes, retryCount - 1);
                }
            }
        }, 200);
    }

    private void logBytes(byte[] writeBytes, String name, int length) {
        if (writeBytes == null) return;
        StringBuilder s1 = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String s = String.format("%02x ", writeBytes[i]);
            s1.append(s);
        }

        if (!LogUtil.isDebug) {
            Log.d("FingertipRopeDevice", name + " " + s1);
        } else {
            LogUtil.logWarn("FingertipRopeDevice", name + " " + s1);
        }
    }

    public static boolean isSupportedDevice(SpaxScanRecord scanRecord) {
        if (scanRecord == null) return false;
        if (scanRecord.getOriginalName() == null) return false;

        // Matching is exact after lowercasing the advertised name, so letter case may differ but a
        // name with extra characters is rejected.
        String deviceName = scanRecord.getOriginalName().toLowerCase();
        int index = -1;
        for (int i = 0; i < DEVICE_NAMES.length; i++) {
            if (DEVICE_NAMES[i].equals(deviceName)) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }

    @Override
    public void resetSpeedAndSlope() {
        // Sends the resume command; prepare uses this on every start after the first.
        sendCommand(commandBuilder.resumeCommand());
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
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if (gatt == null) {
            return;
        }
        // Hands the whole gatt to GattHelper; writes become possible only after
        // onCharacteristicsReady sets currentCharacteristic.
        gattManager.readAll(gatt);
    }

    @Override
    public boolean shouldResendOnFailure() {
        return false;
    }

    void sendCommand(byte[] bytes) {
        // Writes to whatever currentCharacteristic holds at call time, so commands sent before
        // onCharacteristicsReady are dropped.
        writeValue(currentCharacteristic, bytes);
    }


    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications from any other characteristic are ignored.
        if (characteristic.getUuid().toString().equals(NOTIFY_UUID)) {
            byte[] value = characteristic.getValue();
            int type = parser.parse(value);
            // Type 1 means a full metrics packet was parsed while not stopped. Its fields are
            // copied into the shared dataInfo before it is published.
            if (type == 1) {
                dataInfo.setEnergy(parser.metrics.energy);
                dataInfo.setDuration(parser.metrics.time);
                dataInfo.setCadenceCount(parser.metrics.count);
                dataInfo.setCadence(parser.metrics.speed);
                dataInfo.setInterruptCount(parser.metrics.interruptCount);
                dataInfo.setContinuousCount(parser.metrics.continuousCount);
                handleDataInfo(dataInfo);
            }

            // Type 0 includes this 5-byte packet, because its first byte lands in the parser's
            // default case. A null value yields -1, so the length check is never reached for it.
            if (type == 0 && value.length == 5 && value[0] == (byte) 0xee && value[1] == (byte) 0x3 && value[2] == (byte) 0x4) {
                if ("free".equals(mode)) {
                    // Raised only in free mode; in time or count mode the same packet is ignored.
                    notifyError(StatusCode.ofCode(65));
                }
            }
        }
    }

    @Override
    public void stopDevice() {
        // Sends stop, then resets metrics and firstStart, so the next prepare sends a fresh target
        // or start command instead of resume. The parser's stopped flag is left unchanged here.
        sendCommand(commandBuilder.stopCommand());
        parser.metrics.reset();
        firstStart = true;
    }

    @Override
    public boolean supportsWrite() {
        return true;
    }

    @Override
    public boolean needsBonding() {
        return true;
    }

    @Override
    public void start() {
        sendCommand(commandBuilder.startCommand());
    }

    @Override
    public void sendPauseCommand() {
        sendCommand(commandBuilder.pauseCommand());
    }

    @Override
    public void prepare(Bundle bundle) {
        // Mode falls back to free on every call unless the bundle overrides it, and value stays 0
        // without a value key.
        mode = "free";
        int value = 0;
        if (bundle != null) {
            if (bundle.containsKey("mode")) {
                // The stored object is cast to String, so a non-string mode throws
                // ClassCastException. A null mode matches no named branch below and takes the
                // plain start path.
                mode = (String) bundle.get("mode");
            }

            if (bundle.containsKey("value")) {
                value = bundle.getInt("value");
            }
        }

        // Clears the parser's stopped flag so that metrics packets are accepted again after a stop
        // reported by the device.
        parser.setStopped(false);
        // On the first start, time mode sends timeTargetCommand(value), count mode sends
        // countTargetCommand(value), and anything else sends startCommand. For example, mode time
        // with value 60 sends 0x03, 0x02, 0x3C, 0x00.
        if (firstStart) {
            if ("time".equals(mode)) {
                sendCommand(commandBuilder.timeTargetCommand(value));
            } else if ("count".equals(mode)) {
                sendCommand(commandBuilder.countTargetCommand(value));
            } else {
                sendCommand(commandBuilder.startCommand());
            }
            // Raised on every first start, whatever the mode.
            notifyError(StatusCode.ofCode(4));
        } else {
            // Later starts raise it only in free mode and then resume rather than resend a target.
            if ("free".equals(mode)) {
                notifyError(StatusCode.ofCode(4));
            }
            resetSpeedAndSlope();
        }
        // Cleared after every call, so only stopDevice re-arms the first-start path.
        firstStart = false;
    }

}
