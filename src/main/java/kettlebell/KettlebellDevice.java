/*
 * Drives one connected fitness device over BLE. A GattHelper listener picks the write
 * characteristic and, once setup succeeds, queues the start-up commands. Commands from
 * CommandFactory go through a FIFO that a main-looper Handler drains one packet at a time, with
 * delayed retries on failed writes. Notifications on the notify characteristic are parsed by their
 * header, command and length bytes. Sport-data packets are added to totals carried over from
 * earlier modes and reported through handleDataInfo. The overridden controls map onto mode,
 * start-stop and resume-pause commands, while firstRun and modeChanged track where in a session
 * the device is.
 */
package kettlebell;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ble.gatt.ByteUtils;
import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.ble.gatt2.GattHelper;
import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.model.UserProfile2;
import com.brinetor.scanner.SpaxScanRecord;
import com.brinetor.util.iFIFO;
import com.brinetor.util.iFIFOImpl;

import java.util.concurrent.ConcurrentHashMap;

public class KettlebellDevice extends SPAXDevice {
    /**
     * Scan names are lowercased before comparison, so these entries must stay lower case to match.
     */
    private static final String[] KNOWN_DEVICE_NAMES = {"philips fit3301d", "philips fit3302d", "philips fit3303d"};
    private static String PRIMARY_UUID = "0000ff0a-0000-1000-8000-00805f9b34fb";
    private static String SECONDARY_UUID = "0000ff08-0000-1000-8000-00805f9b34fb";
    private static String NOTIFY_UUID = "0000ff09-0000-1000-8000-00805f9b34fb";
    ParcelUuid serviceUuid = ParcelUuid.fromString(PRIMARY_UUID);
    ParcelUuid secondaryUuid = ParcelUuid.fromString(SECONDARY_UUID);
    private CommandFactory commands = new CommandFactory();
    private boolean firstRun = true;
    private TreadmillDataInfo reportInfo = new TreadmillDataInfo();
    private TreadmillDataInfo lastInfo = new TreadmillDataInfo();
    boolean modeChanged = false;
    private iFIFO<byte[]> writeQueue = new iFIFOImpl<>(50);
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each drain message sends only the head of the queue. The next packet is scheduled
            // after a successful write or once retries run out.
            if (msg.what == 8192) {
                byte[] data = writeQueue.pollSafe();
                if (data != null) {
                    writeNextPacket(data);
                }
            }
        }
    };
    private GattHelper gattHelper = new GattHelper(new GattHandler.GattListener() {
        @Override
        public void onCharacteristicFound(CharacteristicRecord record) {

        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onSuccess() {

            // Listeners are told the device is connected before anything is queued. The queue then
            // sends the time sync, sport mode, profile request and, if a user config exists, the
            // user profile, in that order.
            connectState.set(2);
            notifyConnectState(203, KettlebellDevice.this);
            sendCommand(commands.getTimeSyncCommand());
            sendCommand(commands.getSportModeCommand());
            sendCommand(commands.getProfileCommand());

            UserProfile2 userProfile2 = SpaxBleManager.getInstance().getUserConfig();
            if (userProfile2 != null) {
                sendCommand(commands.getUserProfileCommand(userProfile2.getHeight(), userProfile2.getWeight(), userProfile2.getAge()));
            }
        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> store) {
            // Prefers the secondary-UUID record stored under the key built with 2 and falls back
            // to the one built with 3. If neither exists, currentCharacteristic keeps its earlier
            // value, and writes are skipped while it is null.
            CharacteristicRecord characteristicRecord = store.get(gattHelper.updateKey(getSecondaryUuidString(), 2));
            if (characteristicRecord != null) {
                currentCharacteristic = characteristicRecord.getCharacteristic();
            } else {
                characteristicRecord = store.get(gattHelper.updateKey(getSecondaryUuidString(), 3));
                if (characteristicRecord != null) {
                    currentCharacteristic = characteristicRecord.getCharacteristic();
                }
            }
        }
    });

    private int currentMode = 0;

    public KettlebellDevice(BluetoothDevice device) {
        super(device, 41);
        // Limits the helper to the write characteristic and the notify characteristic.
        gattHelper.addInterestedUuids(new String[]{SECONDARY_UUID, NOTIFY_UUID});
    }

    static String getSecondaryUuidString() {
        return SECONDARY_UUID;
    }

    private void logMessage(String TAG, String msg) {
        // A null message is dropped. With tracing on, lines go to LogUtil at warning level;
        // otherwise they go to the Android debug log.
        if (msg == null) {
            return;
        }
        if (!LogUtil.traceEnabled) {
            Log.d("KettlebellsDevice", TAG + msg);
        } else {
            LogUtil.logWarn("KettlebellsDevice", TAG + msg);
        }
    }

    private void sendCommand(byte[] bytes) {
        logBytes(bytes, "sendBytes", bytes.length);
        // The command is logged here when queued, and again on each write attempt.
        writeQueue.addLastSafe(bytes);
        scheduleQueueDrain();
    }

    private void writeCharacteristic(byte[] data, int retries) {
        // With no gatt or characteristic nothing is written or rescheduled, so the queue is next
        // drained only when a later sendCommand schedules it.
        if (gatt != null && currentCharacteristic != null) {
            currentCharacteristic.setValue(data);
            // A false return means the write was not started and the same data is retried; success
            // schedules the next queued packet 100 ms later.
            boolean suc = gatt.writeCharacteristic(currentCharacteristic);
            // 4 - retries turns the remaining count into an attempt number: 3 left is attempt 1,
            // and 0 left is attempt 4.
            logBytes(data, "sendBytes " + (4 - retries) + " suc = " + suc + " ", data.length);
            if (!suc) {
                retryWrite(data, retries - 1);
            } else {
                scheduleQueueDrain();
            }
        }
    }

    private void logBytes(byte[] data, String TAG, int length) {
        if (data == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < length; j = j + 1) {
            // Each byte becomes two hex digits and a space, so -2 prints as "fe ".
            stringBuilder.append(String.format("%02x ", new Object[]{Byte.valueOf(data[j])}));
        }
        if (!LogUtil.traceEnabled) {
            Log.d("KettlebellsDevice", TAG + " " + stringBuilder.toString());
        } else {
            LogUtil.logWarn("KettlebellsDevice", TAG + " " + stringBuilder.toString());
        }
    }

    public static boolean isKnownDevice(SpaxScanRecord record) {
        if (record == null) {
            return false;
        }

        if (record.getOriginalName() == null) {
            return false;
        }

        // An exact match after lowercasing is required; a prefix or extra characters do not count.
        String lowName = record.getOriginalName().toLowerCase();
        int pos = -1;
        for (int index = 0; index < KNOWN_DEVICE_NAMES.length; index++) {
            if (KNOWN_DEVICE_NAMES[index].equals(lowName)) {
                pos = index;
                break;
            }
        }
        if (pos < 0) {
            return false;
        }

        return true;
    }

    private void scheduleQueueDrain() {
        if (!writeQueue.isEmpty()) {
            // Removing first keeps at most one drain pending, and each call pushes the drain back
            // to 100 ms after the latest one.
            handler.removeMessages(8192);
            handler.sendEmptyMessageDelayed(8192, 100);
        }
    }

    private void writeNextPacket(byte[] data) {
        // Without a connection the pending drain is cancelled, and the packet already polled from
        // the queue is not sent.
        if (gatt == null) {
            handler.removeMessages(8192);
            LogUtil.logInfo("KettlebellsDevice", "---writeCharacteristicValueBytes == null");
            return;
        }
        // Starting at 3 retries gives up to four attempts, 300 ms apart.
        retryWrite(data, 3);
    }

    private void retryWrite(byte[] data, int retries) {
        // Once retries drop below zero the packet is abandoned and the queue moves on to the next
        // one.
        if (retries < 0) {
            scheduleQueueDrain();
        } else {
            mainHandler.postDelayed(() -> {
                writeCharacteristic(data, retries);
            }, 300);
        }
    }

    @Override
    public int getCurrentSpeed() {
        // While disconnected the stored mode is reset and 0 is returned. Otherwise the result is
        // the last mode id passed to setSpeed3.
        if (connectState.get() == 0) {
            currentMode = 0;
            return 0;
        }
        return currentMode;
    }

    @Override
    public void resetSpeedAndSlope() {
        sendCommand(commands.getStartStopCommand(true));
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
    public void setSpeed3(int modeId) {
        LogUtil.logInfo("KettlebellsDevice", "modeId >>>> " + modeId);
        sendCommand(commands.getModeCommand(modeId));
        // A change during the first run is not counted. Sending the same mode again leaves
        // modeChanged as it was.
        if (currentMode != modeId) {
            if (!firstRun) {
                modeChanged = true;
            } else {
                modeChanged = false;
            }
        }
        currentMode = modeId;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return secondaryUuid;
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if (gatt == null) {
            return;
        }
        gattHelper.readAll(gatt);
    }

    @Override
    public void stopDevice() {
        // Sends resume-pause with parameter 0, clears both sets of totals and returns to the
        // first-run state, so the next prepare sends resume rather than start-stop.
        sendCommand(commands.getResumePauseCommand(false));

        lastInfo.setEnergy(0);
        lastInfo.setCadenceCount(0);
        lastInfo.setDuration(0);
        reportInfo.setCadenceCount(0);
        reportInfo.setDuration(0);
        reportInfo.setEnergy(0);
        modeChanged = false;
        firstRun = true;
    }

    @Override
    public void prepare(Bundle extra) {
        // The first prepare of a session sends resume; later ones send start-stop with parameter
        // 0.
        if (firstRun) {
            sendCommand(commands.getResumePauseCommand(true));
        } else {
            resetSpeedAndSlope();
        }
        notifyError(StatusCode.ofCode(4));
        firstRun = false;

    }

    @Override
    public boolean needsBonding() {
        return true;
    }

    @Override
    public boolean shouldResendOnFailure() {
        return false;
    }

    @Override
    public boolean supportsWrite() {
        return true;
    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only notifications from the notify UUID are handled; the comparison depends on
        // NOTIFY_UUID being written in lower case.
        if (!characteristic.getUuid().toString().toLowerCase().equals(NOTIFY_UUID)) {
            return;
        }
        byte[] raw = characteristic.getValue();
        if (raw == null || raw.length == 0) {
            return;
        }
        logBytes(raw, " notify ", raw.length);
        byte BYTE_HEADER = (byte) 0xfe;
        byte Cmd_Rsp = -1;
        // Packets not starting with 0xfe are ignored. After the header come the response code, a
        // parameter length and the parameters.
        if (raw[0] == BYTE_HEADER) {
            if (raw.length < 2) {
                return;
            }
            byte Cmd_Rsp_Set_Sport_Mode = raw[1];
            if (raw.length < 3) {
                return;
            }
            byte Cmd_Rsp_Parameter_Length = raw[2];
            // Masking reads the length as unsigned, from 0 to 255.
            int length = Cmd_Rsp_Parameter_Length & 0xff;
            Cmd_Rsp = -1;
            // Only one-parameter responses carry a status byte. Otherwise it stays -1, which the
            // result logs below report as success, since only 0 is logged as fail.
            if (length == 1) {
                Cmd_Rsp = raw[3];
            }
            switch (Cmd_Rsp_Set_Sport_Mode) {
                case 63:
                    logMessage("Cmd.Rsp.device_change_mode ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 65:
                    if (length == 10) {
                        int count = ByteUtils.readBytesAsInt(raw, 18, 3);
                        logMessage("Cmd.Rsp.sport_data: ", "count " + count);
                        int errorCount = ByteUtils.readBytesAsInt(raw, 18, 5);
                        logMessage("Cmd.Rsp.sport_data: ", "errorCount " + errorCount);
                        int heartRate = ByteUtils.readBytesAsInt(raw, 17, 7);
                        logMessage("Cmd.Rsp.sport_data: ", "heartRate " + heartRate);
                        int kcalInt = ByteUtils.readBytesAsInt(raw, 18, 8);
                        logMessage("Cmd.Rsp.sport_data: ", "kcalInt " + kcalInt);
                        float kcalFloat = ByteUtils.readBytesAsInt(raw, 17, 10);
                        logMessage("Cmd.Rsp.sport_data: ", "kcalFloat " + kcalFloat);
                        // For example, kcalInt 12 and kcalFloat 34 give 12.34, and only the whole
                        // part, 12, is added to the energy total below.
                        float totalKcal = kcalInt + kcalFloat / 100;
                        logMessage("Cmd.Rsp.sport_data: ", "totalKcal " + totalKcal);
                        int time = ByteUtils.readBytesAsInt(raw, 18, 11);
                        logMessage("Cmd.Rsp.sport_data: ", "time " + time);
                        // The first sport packet after a mode change only copies the running
                        // totals into lastInfo and reports them unchanged; later packets add the
                        // device's values to that base. With 20 counted before the change, a later
                        // packet reporting 5 gives a total of 25.
                        if (modeChanged) {
                            lastInfo.setEnergy(reportInfo.getEnergy());
                            lastInfo.setCadenceCount(reportInfo.getCadenceCount());
                            lastInfo.setDuration(reportInfo.getDuration());
                            modeChanged = false;
                        } else {
                            reportInfo.setDuration(time + lastInfo.getDuration());
                            reportInfo.setCadenceCount(count + lastInfo.getCadenceCount());
                            reportInfo.setEnergy(((int) totalKcal) + lastInfo.getEnergy());
                        }
                        LogUtil.logInfo("KettlebellsDevice", "mLastInfo    Energy: "+lastInfo.getEnergy()
                                +" duration: "+lastInfo.getDuration()
                                +" count:"+lastInfo.getCadenceCount());
                        LogUtil.logInfo("KettlebellsDevice", "mReportInfo  Energy: "+reportInfo.getEnergy()
                                +" duration: "+reportInfo.getDuration()
                                +" count:"+reportInfo.getCadenceCount());
                        handleDataInfo(reportInfo);
                        return;
                    }
                    return;
                case 80:
                    logMessage("Cmd.Rsp.set_sport_mode ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 84:
                    logMessage("Cmd.Rsp.sync_time ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 90:
                    logMessage("Cmd.Rsp.set_profile ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 87:
                    if (length == 2) {
                        // The version is read as two unsigned bytes and logged as v followed by
                        // the first, a dot and the second.
                        logMessage("Cmd.Rsp.software_version ", " result v" + (raw[3] & 255) + "." + (raw[4] & 255));
                        return;
                    }
                    return;
                case 89:
                    logMessage("Cmd.Rsp.start_stop ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 91:
                    logMessage("Cmd.Rsp.resume_pause ", "result " + (Cmd_Rsp == 0 ? "fail" : "success"));
                    return;
                case 86:
                    // The battery value is logged as an unsigned byte, from 0 to 255.
                    logMessage("Cmd.Rsp.battery_level ", " result " + (Cmd_Rsp & 255));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void sendPauseCommand() {
        sendCommand(commands.getStartStopCommand(false));
        // Sends start-stop with parameter 1, then passes status code 65 to notifyError.
        notifyError(StatusCode.ofCode(65));
    }
}
