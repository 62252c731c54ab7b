/*
 * Connects a fitness device that speaks a custom frame protocol over two characteristics: commands
 * are written to ff01, and notifications from ff02 pass through a FrameParser into parseFrame. The
 * gattHelper listener selects the ff01 write target into currentCharacteristic. On success it
 * sends the height, connect and idle commands and enables the periodic task, whose tick sends the
 * 0x60 command. Workout frames update the shared dataInfo, and an idle frame replaces it. Every
 * outgoing command goes through sendCommand, which fills in the checksum and posts delayed writes
 * with retries.
 */
package philips.abwheel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import java.util.concurrent.ConcurrentHashMap;

import app.base.ServiceUuids;
import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.ByteUtils;
import app.ble.gatt.GattHandler;
import app.ble.gatt2.GattHelper;
import app.util2.LogUtil;

public class PhilipsAbWheelDevice extends SPAXDevice {

    /**
     * Matched against the lower-cased advertised name by exact equality in isSupportedRecord.
     */
    private static final String[] SUPPORTED_NAMES = new String[] {
            "philips fit3401d",
            "philips fit3402d",
    };

    /**
     * Workout mode last chosen in prepare; it defaults to free.
     */
    private String mode;

    private PhilipsCommands commands = new PhilipsCommands();
    /**
     * Latest workout values; each start frame updates this object in place, and an idle frame
     * replaces it with a new instance.
     */
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();

    private FrameParser frameParser = new FrameParser(new FrameParser.FrameListener() {

        @Override
        public void onFrame(byte[] frameData) {
            parseFrame(frameData);
        }
    });

    private GattHelper gattHelper = new GattHelper(new GattHandler.GattListener() {

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristicMap) {

            // Key type 2 is tried first, and a match ends the search.
            CharacteristicRecord ff01Rw = characteristicMap.get(gattHelper.updateKey("0000ff01-0000-1000-8000-00805f9b34fb", 2));
            if(ff01Rw != null) {
                currentCharacteristic = ff01Rw.getCharacteristic();
                return;
            }

            // fall back to the ff01 characteristic registered under key type 3
            CharacteristicRecord ff01RwNotify = characteristicMap.get(gattHelper.updateKey("0000ff01-0000-1000-8000-00805f9b34fb", 3));
            if(ff01RwNotify != null) {
                currentCharacteristic = ff01RwNotify.getCharacteristic();
            }
        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord characteristicRecord) {

        }

        @Override
        public void onSuccess() {
            // sendCommand drops the writes below if no ff01 characteristic has been selected by
            // this point.
            connectState.set(2);
            notifyConnectState(203, PhilipsAbWheelDevice.this);
            sendCommand(commands.setHeight(SpaxBleManager.getInstance().getUserConfig().getHeight()));
            sendCommand(commands.connectCommand());
            sendCommand(commands.idleCommand());

            togglePeriodicTask(true);
        }

        @Override
        public void onTimeout() {

        }
    });


    public PhilipsAbWheelDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 42);
        gattHelper.addInterestedUuids(new String[] {
                "0000ff01-0000-1000-8000-00805f9b34fb",
                "0000ff02-0000-1000-8000-00805f9b34fb"
        });
    }

    /**
     * Checks a complete frame from the parser again (header 55 aa 01, tail fe, checksum) before
     * dispatching on the tag byte at index 3; frames with other tags are logged and otherwise
     * ignored.
     */
    private void parseFrame(byte[] data) {

        if(data == null || data.length == 0) {
            return;
        }

        if(data.length < 7) {
            return;
        }

        int header0 = data[0];
        int header1 = data[1];
        int header2 = data[2];
        int cmd = data[3];
        // The payload length is read unsigned, and each case compares it with the size it expects.
        int len = data[4] & 0xFF;
        int check = data[data.length - 2];
        int tail = data[data.length - 1];

        // 0x55, 0xAA, 0x01
        if(header0 != 0x55) {
            return;
        }

        // Both sides are sign-extended bytes, so 0xAA compares equal as -86; the tail check works
        // the same way.
        if(header1 != (byte)0xaa) {
            return;
        }

        if(header2 != 0x01) {
            return;
        }

        if(tail != (byte)0xfe) {
            return;
        }

        // check is the sign-extended byte, which matches because checksum returns a byte that
        // widens the same way.
        if(FrameParser.checksum(data, 0, data.length) != check) {
            return;
        }

        logBytes(data, "package data ", data.length);

        switch (cmd) {

            // A length of 14 means a 21-byte frame whose payload spans indexes 5 to 18.
            case Cmd.start: {
                if(len != 14){
                    return;
                }

                int data2 = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 5);

                // 训练结束方式
                int data2High = data2>>4;
                // The high nibble gives how the workout ended and the low nibble gives the mode;
                // for 0x21 that is target complete and free mode.
                if(data2High == 0) {
                    logMessage("Cmd.start ", "finishSport none");
                } else if(data2High == 1) {
                    logMessage("Cmd.start ", "finishSport idle");
                } else if(data2High == 2) {
                    logMessage("Cmd.start ", "finishSport target complete");
                }

                // 训练模式
                int data2Low = data2 & 0xF;
                if(data2Low == 0) {
                    logMessage("Cmd.start ", "mode none");
                } else if(data2Low == 1) {
                    logMessage("Cmd.start ", "mode free");
                } else if(data2Low == 2) {
                    logMessage("Cmd.start ", "mode target");
                }

                // 目标方式
                int data3 = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 6);
                if(data3 == 0) {
                    logMessage("Cmd.start ", "targetType none");
                } else if(data3 == 1) {
                    logMessage("Cmd.start ", "targetType time");
                } else if(data3 == 2) {
                    logMessage("Cmd.start ", "targetType count");
                }

                if(data3 == 1) { // 时间目标
                    int minutes = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 7);
                    int second = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 8);
                    // For example, 2 minutes and 30 seconds give a target of 150 seconds.
                    int timeTarget = minutes*60 + second;
                    logMessage("Cmd.start ", "targetType time " + timeTarget);
                } else if(data3 == 2) { // 次数目标
                    // A count target takes bytes 7 and 8 together as one 16-bit value.
                    int count = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 7);

                    logMessage("Cmd.start ", "targetType count " + count);
                }

                // Elapsed time is read from bytes 9 and 10 whatever the target type.
                int minutes = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 9);
                int second = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 10);
                int currentTime = minutes*60 + second;
                logMessage("Cmd.start ", "current time " + currentTime);

                int speed = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 11);
                logMessage("Cmd.start ", "per min " + speed + "");

                // The raw value is in tenths, so 1234 becomes 123.4.
                float distance = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 13) / 10.0f;
                logMessage("Cmd.start ", "distance " + distance + " m");

                int count = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 15);
                logMessage("Cmd.start ", "count " + count + "");

                int kcal = ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 17);
                logMessage("Cmd.start ", "kcal " + kcal + "");

                // Only these five fields are stored; the target values logged above are not kept.
                dataInfo.setDuration(currentTime);
                dataInfo.setCadenceCount(count);
                dataInfo.setDistance(distance);
                dataInfo.setCadence(speed);
                dataInfo.setEnergy(kcal);

                handleDataInfo(dataInfo);
            } break;

            case Cmd.connect: {
                if(len != 1){
                    return;
                }
                // The single payload byte is only logged.
                logMessage("Cmd.connect", "" + ByteUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 5)  + "cm");
            } break;
            case Cmd.set_height: {
                if(len != 1){
                    return;
                }
                logMessage("Cmd.set_height", "");
            } break;
            case Cmd.set_params: {
                if(len != 1){
                    return;
                }
                logMessage("Cmd.set_params", "");
            } break;
            // Unlike the other cases, the idle frame's length is not checked.
            case Cmd.idle: {
                logMessage("Cmd.idle ", "");
                // A fresh instance clears the previous workout's values before the next start
                // frame fills it.
                dataInfo = new TreadmillDataInfo();
            } break;
        }
    }

    private void logMessage(String preTag, String content) {
        if(content == null) return;
        if (!LogUtil.traceEnabled) {
            Log.d("PhilipsAbWheelDevice", preTag + content);
        } else {
            LogUtil.logWarn("PhilipsAbWheelDevice", preTag + content);
        }
    }

    /**
     * Each attempt runs 200 ms after it is scheduled, and a failed write reschedules with one
     * fewer retry; starting from 6 this gives up to seven writes, logged as attempts 1 to 7.
     */
    private void sendWithRetry(final byte[] value, final int retries) {

        if(retries < 0) {
            return;
        }

        // send
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the connection may have changed during the delay; a null
                // here ends the retries without logging.
                if(gatt==null || currentCharacteristic==null) {
                    return;
                }
                currentCharacteristic.setValue(value);
                boolean suc = gatt.writeCharacteristic(currentCharacteristic);
                logBytes(value, "sendBytes " + (7 - retries) + " suc = " + suc + " ", value.length);

                if(!suc) {
                    sendWithRetry(value, retries - 1);
                }
            }
        }, 200);
    }

    /**
     * Prints the first length bytes as two-digit hex; the callers here pass the full array length.
     */
    private void logBytes(byte[] data, String flag, int length) {

        if(data == null) {
            return;
        }

        StringBuilder stringBuilder= new StringBuilder();
        for (int i=0; i<length; i++){
            stringBuilder.append(String.format("%02x ", data[i]));
        }

        if (!LogUtil.traceEnabled) {
            Log.i("PhilipsAbWheelDevice", flag + " " + stringBuilder.toString());
        } else {
            LogUtil.logWarn("PhilipsAbWheelDevice", flag + " " + stringBuilder.toString());
        }
    }

    @Override
    protected int getTimerPeriod() {
        return 1000;
    }

    @Override
    public void onModeChanged(int mode) {
        // On mode 0x200 the height is sent again from the shared user configuration.
        if(mode == 0x200) {
            sendCommand(commands.setHeight(SpaxBleManager.getInstance().getUserConfig().getHeight()));
        }
    }

    /**
     * Returns true only when the lower-cased advertised name equals an entry exactly; a null
     * record or name counts as unsupported.
     */
    public static boolean isSupportedRecord(SpaxScanRecord spaxScanRecord) {
        if(spaxScanRecord == null) return false;

        String originalName = spaxScanRecord.getOriginalName();
        boolean contained = false;
        if(originalName == null) {
            return false;
        }

        originalName = originalName.toLowerCase();
        int j = 0;
        for(; j < SUPPORTED_NAMES.length; j++) {
            if(SUPPORTED_NAMES[j].equals(originalName)) {
                break;
            }
        }
        // j reaches the array length only when no entry matched.
        if(j < SUPPORTED_NAMES.length) {
            contained = true;
        }

        return contained;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return ServiceUuids.serviceUuid;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return ServiceUuids.characteristicUuid;
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if(gatt == null) {
            return;
        }
        // Reads all characteristics; each result arrives in onCharacteristicReadResult and is
        // stored in gattHelper.
        gattHelper.readAll(gatt);
    }

    /**
     * Writes the checksum into the caller's array in place. If there is no connection or
     * characteristic yet, the command is dropped with a log line; otherwise it goes to
     * sendWithRetry with six retries.
     */
    private void sendCommand(byte[] bytes) {

        // 设置校验位
        commands.setChecksum(bytes);

        if(gatt == null || currentCharacteristic == null) {
            LogUtil.logInfo("PhilipsAbWheelDevice","---writeCharacteristicValueBytes == null");
            return;
        }

        sendWithRetry(bytes, 6);
    }

    @Override
    public void stopDevice() {
        // Stopping sends the idle command (tag 0x50), not the 0x60 command sent by the periodic
        // tick.
        byte[] message = commands.idleCommand();
        sendCommand(message);
    }

    @Override
    public void prepare(Bundle bundle) {

        // Defaults are free mode, target 0 and action 2, the same values start() sends.
        mode = "free";
        int target = 0;
        int heading = 2;
        if(bundle != null) {
            if(bundle.containsKey("mode")) {
                mode = (String)bundle.get("mode");
            }

            if(bundle.containsKey("value")) {
                target = bundle.getInt("value");
            }

            if(bundle.containsKey("action")) {
                heading = bundle.getInt("action");
            }
        }

        // In time mode the value is seconds, which the builder splits into minutes and seconds. In
        // count mode it is a count. Any other mode sends free-mode parameters with only the action
        // set.
        if("time".equals(mode)) {
            sendCommand(commands.setTarget(true, target, heading));
        } else if("count".equals(mode)) {
            sendCommand(commands.setTarget(false, target, heading));
        } else {
            sendCommand(commands.setParams(heading));
        }

        // The start command always follows the parameters, so their write is scheduled first.
        sendCommand(commands.startCommand());
    }


    @Override
    protected void onPeriodicTick() {
        // Sends the 0x60 command on each tick while the periodic task is enabled.
        byte[] message = commands.stopCommand();
        sendCommand(message);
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
        return false;
    }

    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only notifications from ff02 carry frames; changes on other characteristics are ignored.
        if(characteristic.getUuid().toString().equals("0000ff02-0000-1000-8000-00805f9b34fb")) { // 通知数据

            byte[] data = characteristic.getValue();

            if(data != null && data.length > 0) {
                logBytes(data, "origin data ", data.length);
                // A notification may hold part of a frame or several frames, and the parser
                // reassembles them.
                frameParser.feed(data, data.length);
            }
        }
    }

    @Override
    protected void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        gattHelper.storeValue(characteristic, characteristic.getValue());
    }

    @Override
    public void start() {
        sendCommand(commands.setParams(0x02));
        sendCommand(commands.startCommand());
    }

    @Override
    public void sendPauseCommand() {
        byte[] message = commands.idleCommand();
        sendCommand(message);
    }

    /**
     * Tag values found at byte 3 of frames; parseFrame handles only these, and the 0x60 tag sent
     * by stopCommand has no entry.
     */
    interface Cmd {
        int connect = 0x10;
        int set_height = 0x20; //设置身高
        int set_params = 0x30;
        int start = 0x40;
        int idle = 0x50;
    }
}
