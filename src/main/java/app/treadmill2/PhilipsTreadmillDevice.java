/*
 * Drives a Bluetooth LE treadmill: outgoing command frames are queued and written one at a time,
 * and incoming notification frames are parsed into status that is passed on to the base device
 * class. enqueueBytes appends a frame and schedules a debounced main-thread message. Each message
 * pops one frame, which writeWithRetry writes after a 300 ms delay with up to four attempts, and
 * only a successful write or the final failure schedules the next pop. The GattHelper listener
 * marks the device connected and picks the characteristic that writes go to. prepare, stopDevice
 * and sendPauseCommand turn session requests into ordered frame sequences, while notifications
 * update the parser state that getMode, getPriority and getCurrentSpeed read.
 */
package app.treadmill2;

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

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;
import com.brinetor.util.iFIFO;
import com.brinetor.util.iFIFOImpl;

import java.util.concurrent.ConcurrentHashMap;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.ble.gatt2.GattHelper;
import app.util2.LogUtil;

public class PhilipsTreadmillDevice extends SPAXDevice {
    /**
     * Compared against the advertised name after lowercasing, so the match ignores case but must
     * otherwise be exact.
     */
    private static final String[] SUPPORTED_DEVICE_NAMES = new String[]{"philips fit5501s", "philips fit7501s", "philips fit3501s"};
    private CommandBuilder commands = new CommandBuilder();
    private TreadmillDataParser parser = new TreadmillDataParser();
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();
    /**
     * Pending frames, capacity 50; frames leave the queue only through the 8192 message handled
     * below.
     */
    private iFIFO<byte[]> sendQueue = new iFIFOImpl<>(50);
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each 8192 message sends at most one frame; the next message is posted only after
            // that write settles, so writes go out one at a time.
            if (msg.what == 8192) {
                byte[] bytes = sendQueue.pollSafe();
                if (bytes != null) {
                    writeBytes(bytes);
                }
            }
        }
    };
    private GattHelper connection = new GattHelper(new GattHandler.GattListener() {
        @Override
        public void onSuccess() {
            connectState.set(2);
            notifyConnectState(203, PhilipsTreadmillDevice.this);
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord record) {
        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristics) {
            // Prefers the record under the key built with index 2 and falls back to index 3; if
            // neither exists, currentCharacteristic keeps its previous value.
            CharacteristicRecord characteristic = characteristics.get(connection.updateKey("", 2));
            if (characteristic != null) {
                currentCharacteristic = characteristic.getCharacteristic();
            } else {
                CharacteristicRecord characteristic2 = characteristics.get(connection.updateKey("", 3));
                if (characteristic2 != null) {
                    currentCharacteristic = characteristic2.getCharacteristic();
                }
            }
        }
    });

    /**
     * Function codes placed in the value frame by prepare to set a calorie or time target.
     */
    private static byte KCAL_MODE = 6;
    private static byte TIME_MODE = 5;

    /**
     * Removing any pending 8192 message before posting keeps at most one drain scheduled, firing
     * 100 ms after the latest call. An empty queue posts nothing, so draining resumes only on the
     * next enqueue or write result.
     */
    private void scheduleQueueDrain() {
        if (!sendQueue.isEmpty()) {
            handler.removeMessages(8192);
            handler.sendEmptyMessageDelayed(8192, 100);
        }
    }

    private void enqueueBytes(byte[] value) {
        logBytes(value, "sendBytes", value.length);
        sendQueue.addLastSafe(value);
        scheduleQueueDrain();
    }


    /**
     * writeBytes starts attemptCount at 3, so a frame gets up to four tries, logged as 1 to 4,
     * each run 300 ms after it is posted on mainHandler. Once the count drops below zero the frame
     * is dropped and the queue moves on to the next frame.
     */
    private void writeWithRetry(final byte[] value, final int attemptCount) {
        if (attemptCount < 0) {
            scheduleQueueDrain();
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With no gatt or characteristic the runnable neither writes nor schedules another
                // drain.
                if (gatt != null && currentCharacteristic != null) {
                    currentCharacteristic.setValue(value);
                    boolean result = gatt.writeCharacteristic(currentCharacteristic);
                    logBytes(value, "sendBytes " + (4 - attemptCount) + "" + result + " ", value.length);
                    if (!result) {
                        writeWithRetry(value, attemptCount - 1);
                    } else {
                        scheduleQueueDrain();
                    }
                }
            }
        };

        mainHandler.postDelayed(runnable, 300);
    }


    public PhilipsTreadmillDevice(BluetoothDevice device) {
        // Speed limits start at 10 to 200; a 20-byte notification raises the maximum to 300.
        super(device, 40);
        connection.addInterestedUuids(new String[]{"", ""});
        maxSpeed = 200;
        minSpeed = 10;
    }

    /**
     * Only the first length bytes are formatted; the text goes to Log.d unless LogUtil tracing is
     * on, in which case LogUtil.logWarn receives it.
     */
    private void logBytes(byte[] bytes, String msg, int length) {
        if (bytes == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(String.format("", bytes[i]));
        }

        if (!LogUtil.traceEnabled) {
            Log.d("", msg + " " + stringBuilder.toString());
            return;
        }
        LogUtil.logWarn("", msg + " " + stringBuilder.toString());
    }

    /**
     * Returns false for a null record or name; otherwise returns true only when the lowercased
     * name equals an entry in SUPPORTED_DEVICE_NAMES, so "Philips FIT5501S" matches but a name
     * with any suffix does not.
     */
    public static boolean isSupportedDevice(SpaxScanRecord parser) {
        if (parser == null) {
            return false;
        }
        if (parser.getOriginalName() == null) {
            return false;
        }
        int position = -1;
        String name = parser.getOriginalName().toLowerCase();
        int i = 0;
        while (true) {
            if (i >= SUPPORTED_DEVICE_NAMES.length) {
                break;
            } else if (SUPPORTED_DEVICE_NAMES[i].equals(name)) {
                position = i;
                break;
            } else {
                i++;
            }
        }
        if (position >= 0) {

            return true;
        } else {

            return false;
        }
    }




    /**
     * gatt is read once into a local variable; when it is null, the pending drain is cancelled and
     * the queued frames wait until the next enqueue schedules a new drain.
     */
    private void writeBytes(byte[] value) {
        BluetoothGatt gatt = this.gatt;
        if (gatt == null) {
            handler.removeMessages(8192);
            LogUtil.logInfo("", "---writeCharacteristicValueBytes == null");
            return;
        }
        writeWithRetry(value, 3);
    }


    @Override
    public int getCurrentSpeed() {
        // The parser's speed is multiplied by 10, so 35 becomes 350; buildCommand2 divides by 10
        // to go the other way.
        return this.parser.getData().getSpeed() * 10;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return TreadmillUuids.WRITE_UUID;
    }

    @Override
    public int getMode() {

        // Returns 8 only while runState is 1 and the speed is above zero; every other state
        // returns 1.
        if (this.parser.getData().getRunState() == 1 && this.parser.getData().getSpeed() > 0) {
            return 8;
        }

        return 1;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return TreadmillUuids.SERVICE_UUID;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

    @Override
    public int getSpeedStep() {
        return 10;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return TreadmillUuids.NOTIFY_UUID;
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if (gatt != null) {
            this.connection.readAll(gatt);
        }
    }

    @Override
    public void stopDevice() {
        // The queue keeps insertion order, so the start frame is sent before the pause frame.
        enqueueBytes(this.commands.buildStartCommand());
        enqueueBytes(this.commands.buildPauseCommand());
    }


    @Override
    public void prepare(final Bundle data) {
        // A null bundle, as passed by start, or a bundle without not_start takes the default path.
        // It pauses if deviceState is not 1, sets level 1, adds shake 1 when maxSpeed is above 200
        // (after a 20-byte notification raised it to 300), queues the idle frame and reports
        // status 4.
        if (data == null || !data.containsKey("not_start")) {
            if (this.parser.getData().getDeviceState() != 1) {
                enqueueBytes(this.commands.buildPauseCommand());
            }
            if (this.maxSpeed > 200) {
                enqueueBytes(this.commands.buildLevelCommand((byte) 1));
                enqueueBytes(this.commands.buildShakeCommand((byte) 1));
            } else {
                enqueueBytes(this.commands.buildLevelCommand((byte) 1));
            }
            enqueueBytes(this.commands.buildIdleCommand());
            notifyError(StatusCode.ofCode(4));
            return;
        }
        if (this.parser.getData().getDeviceState() != 1) {
            enqueueBytes(this.commands.buildPauseCommand());
        }
        // The key is present on this path, so the idle frame at the end is queued only when its
        // stored value is false.
        boolean notStart = data.getBoolean("not_start", true);
        int action = data.getInt("action", -1);
        // Each optional setting uses -1 to mean absent; the frames are queued in this order:
        // shake, level, mode, then any target.
        if (action != -1) {
            enqueueBytes(this.commands.buildShakeCommand((byte) action));
        }
        int other_mode = data.getInt("other_mode", -1);
        if (other_mode != -1) {
            enqueueBytes(this.commands.buildLevelCommand((byte) other_mode));
        }
        int auto_set = data.getInt("auto_set", -1);
        if (auto_set != -1) {
            enqueueBytes(this.commands.buildModeCommand((byte) auto_set));
        }
        String mode = data.getString("mode", "free");
        int value = data.getInt("value", 0);
        if ("kcal".equals(mode)) {
            enqueueBytes(this.commands.buildValueCommand(KCAL_MODE, value));
        } else if ("time".equals(mode)) {
            // value is divided by 60 with integer division and raised to at least 1: 600 gives 10,
            // 90 gives 1, and 30 gives 0, which becomes 1. A kcal target is sent unchanged, and
            // any other mode, including the default "free", queues no target.
            int minutes = value / 60;
            if (minutes <= 0) {
                minutes = 1;
            }
            enqueueBytes(this.commands.buildValueCommand(TIME_MODE, minutes));
        }
        if (!notStart) {
            enqueueBytes(this.commands.buildIdleCommand());
        }
    }

    @Override
    public boolean needsBonding() {
        return true;
    }

    @Override
    public boolean supportsWrite() {
        return true;
    }

    @Override
    public byte[] buildCommand2(int command) {
        if (command != 4 && command != 5) {
            return null;
        }
        // Only commands 4 and 5 do anything. The speed frame is written directly rather than
        // queued, using currentSpeed divided by 10 (150 becomes 15), and the method returns null
        // in every case, so the caller gets no bytes back.
        writeBytes(this.commands.buildSpeedCommand(this.currentSpeed / 10));
        return null;
    }

    @Override
    protected boolean isCustomProtocol() {
        return true;
    }


    @Override
    public int getPriority() {
        // Priority is 2 whenever runState is not 1, and 1 while it is 1.
        return this.parser.getData().getRunState() != 1 ? 2 : 1;
    }


    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().toString().equals("")) {
            byte[] value = characteristic.getValue();
            logBytes(value, "origin  data ", value.length);
            // Nothing in this class lowers maxSpeed again after a 20-byte frame raises it.
            if (value.length == 20) {
                this.maxSpeed = 300;
                this.minSpeed = 10;
            }
            // parse leaves its state unchanged for a rejected frame, so dataInfo is refilled from
            // the last valid frame; the same dataInfo object is reused for every notification, and
            // speed uses the same factor of 10 as getCurrentSpeed.
            this.parser.parse(value);
            this.dataInfo.setDuration(this.parser.getData().getDuration());
            this.dataInfo.setEnergy(this.parser.getData().getEnergy());
            this.dataInfo.setSpeed(this.parser.getData().getSpeed() * 10);
            this.dataInfo.setShackMode(this.parser.getData().getShakeMode());
            this.dataInfo.setShackAction(this.parser.getData().getShakeAction());
            this.dataInfo.setMode(this.parser.getData().getMode());
            handleDataInfo(this.dataInfo);
        }
    }


    @Override
    public void start() {
        prepare(null);
    }


    @Override
    public void sendPauseCommand() {
        enqueueBytes(this.commands.buildStartCommand());
        enqueueBytes(this.commands.buildPauseCommand());
        // The start and pause frames are only queued at this point, so status 65 is reported
        // before either frame is written.
        notifyError(StatusCode.ofCode(65));
    }

}
