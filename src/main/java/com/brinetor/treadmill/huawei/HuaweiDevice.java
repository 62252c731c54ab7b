/*
 * Connects a treadmill over Bluetooth LE as a SPAXDevice. It uses the standard Fitness Machine
 * Service (FTMS) for control and live data, the Device Information Service for reads, and a vendor
 * extension characteristic for unlock frames. After service discovery, handleReadGat starts a
 * worker thread that subscribes to three FTMS notifications, requests control, and then reads the
 * feature, range and device-information characteristics in a fixed order. It paces each step by
 * polling descriptorWriteCount and readCount, which the GATT callbacks increment. Commands become
 * opcode frames on the control point, and incoming notifications drive mRunningState, the shared
 * count data and listener calls.
 */
package com.brinetor.treadmill.huawei;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DebugLogger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Passes brand value 8 to SPAXDevice. The superclass supplies mProfileBluetoothGat, the mWorker
 * handler, mCurrentSpeed, mCurrentSlope, the DEFAULT speed limits and the notify methods that this
 * class relies on.
 */
public class HuaweiDevice extends SPAXDevice {
    private static final String TAG = HuaweiDevice.class.getSimpleName();
    /**
     * The fff0, fff1 and fff2 UUIDs are handed to the superclass only through getServiceUUID,
     * getReadUUID and getWriteUUID. All FTMS traffic in this class goes through the 0x1826 service
     * instead.
     */
    public final static UUID SERVICE_UUID = UUID
            .fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public final static UUID WRITE_UUID = UUID
            .fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public final static UUID NOTIFY_UUID = UUID
            .fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static public final String TYPE_GROUP_LOWNAME2 = "yp-m";
    static public final String BYTES_GROUPID = "00FFFF";
    static public final String BRAND_MODEL_VALUE = "";
    static public final int BRAND_VALUE_INT = 8;
    public static final String HAS_CONTROL_TAG_KEY = "hw_control";
    public static final String HAS_CONTROL_CMD_VALUE = "1";
    /**
     * 华为的扩展特征码
     */
    private static final String HUAWEI_CHARACTERISTIC_EXTENSION = "d18d2c10-c44c-11e8-a355-529269fb1459";
    /**
     * The extension characteristic is looked up inside the FTMS service, not a separate service.
     * Only unlock frames with opcode 0xA5 are written to it.
     */
    private static final UUID UUID_HUAWEI_CHARACTERISTIC_EXTENSION = UUID
            .fromString(HUAWEI_CHARACTERISTIC_EXTENSION);

    /**
     * FTMS and DIS are the two services fetched in handleReadGat. DIS supplies the manufacturer
     * and model reads at the end of readCharacter.
     */
    private static final String SERVICE_FTMS = "00001826-0000-1000-8000-00805f9b34fb";
    private static final String SERVICE_DIS = "0000180a-0000-1000-8000-00805f9b34fb";
    private static final String SERVICE_UDS = "0000181C-0000-1000-8000-00805f9b34fb";
    private static final UUID UUID_SERVICE_FTMS = UUID.fromString(SERVICE_FTMS);
    private static final UUID UUID_SERVICE_DIS = UUID.fromString(SERVICE_DIS);
    private static final UUID UUID_SERVICE_UDS = UUID.fromString(SERVICE_UDS);

    // 跑步机数据特征码
    private static final String CHARACTERISTIC_TREADMILL_DATA = "00002ACD-0000-1000-8000-00805f9b34fb";
    // 可支持的最大，最小，步长速度特征码
    private static final String CHARACTERISTIC_SUPPORT_SPEED_RANGE = "00002AD4-0000-1000-8000-00805f9b34fb";
    // 可支持的最大，最小，步长坡度特征码
    private static final String CHARACTERISTIC_SUPPORT_INCLINATION_RANGE = "00002AD5-0000-1000-8000-00805f9b34fb";
    // 心率特征码
    private static final String CHARACTERISTIC_SUPPORT_HEART_RATE_RANGE = "00002AD7-0000-1000-8000-00805f9b34fb";
    // 阻力特征码
    private static final String CHARACTERISTIC_SUPPORT_RESISTANCE_LEVEL_RANGE = "00002AD6-0000-1000-8000-00805f9b34fb";
    // 功率特征码
    private static final String CHARACTERISTIC_SUPPORT_POWER_RANGE = "00002AD8-0000-1000-8000-00805f9b34fb";
    // 控制命令特征码
    private static final String CHARACTERISTIC_MACHINE_CONTROL_POINT = "00002AD9-0000-1000-8000-00805f9b34fb";
    // 制造商名字特征码
    private static final String CHARACTERISTIC_DIS_MANUFACTURER_NAME = "00002A29-0000-1000-8000-00805f9b34fb";
    // 型号特征码
    private static final String CHARACTERISTIC_DIS_MODEL_NUMBER = "00002A24-0000-1000-8000-00805f9b34fb";
    // 模块序列号特征码
    private static final String CHARACTERISTIC_DIS_SERIAL_NUMBER = "00002A25-0000-1000-8000-00805f9b34fb";
    // 硬件版本号特征码
    private static final String CHARACTERISTIC_DIS_HARDWARE_REVISION = "00002A27-0000-1000-8000-00805f9b34fb";
    // 固件版本号特征码
    private static final String CHARACTERISTIC_DIS_FIRMWARE_REVISION = "00002A26-0000-1000-8000-00805f9b34fb";
    // 软件版本号特征码
    private static final String CHARACTERISTIC_DIS_SOFTWARE_REVISION = "00002A28-0000-1000-8000-00805f9b34fb";
    // 系统ID号特征码
    private static final String CHARACTERISTIC_DIS_SYSTEM_ID = "00002A23-0000-1000-8000-00805f9b34fb";
    // 跑步机属性功能 特征码
    private static final String CHARACTERISTIC_MACHINE_FEATURE = "00002ACC-0000-1000-8000-00805f9b34fb";
    // 跑步机状态 特征码
    private static final String CHARACTERISTIC_MACHINE_STATUS = "00002ADA-0000-1000-8000-00805f9b34fb";
    // 跑步机训练状态 特征码
    private static final String CHARACTERISTIC_TRAINING_STATUS = "00002AD3-0000-1000-8000-00805f9b34fb";

    //属性功能，
    private static final UUID UUID_CHARACTERISTIC_MACHINE_FEATURE = UUID.fromString(CHARACTERISTIC_MACHINE_FEATURE);

    //跑步机状态变化通知
    private static final UUID UUID_CHARACTERISTIC_MACHINE_STATUS = UUID.fromString(CHARACTERISTIC_MACHINE_STATUS);
    //训练状态
    private static final UUID UUID_CHARACTERISTIC_TRAINING_STATUS = UUID.fromString(CHARACTERISTIC_TRAINING_STATUS);
    //跑步机数据通知，
    private static final UUID UUID_CHARACTERISTIC_TREADMILL_DATA = UUID.fromString(CHARACTERISTIC_TREADMILL_DATA);
    //控制跑步机动作通知命令，control point
    private static final UUID UUID_CHARACTERISTIC_MACHINE_CONTROL_POINT = UUID.fromString(CHARACTERISTIC_MACHINE_CONTROL_POINT);
    /**
     * Read during readCharacter; its callback is routed to parseSupportSpeedRange, which updates
     * the allowed speed range.
     */
    private static final UUID UUID_SUPPORT_SPEED_RANGE = UUID.fromString(CHARACTERISTIC_SUPPORT_SPEED_RANGE);
    //可支持坡度范围特征码
    private static final UUID UUID_SUPPORT_INCLINATION_RANGE = UUID.fromString(CHARACTERISTIC_SUPPORT_INCLINATION_RANGE);
    //可支持心跳范围特征码
    private static final UUID UUID_SUPPORT_HEART_RATE_RANGE = UUID.fromString(CHARACTERISTIC_SUPPORT_HEART_RATE_RANGE);
    //可支持阻力范围特征码
    private static final UUID UUID_SUPPORT_RESISTANCE_LEVEL_RANGE = UUID.fromString(CHARACTERISTIC_SUPPORT_RESISTANCE_LEVEL_RANGE);
    //可支持功率范围特征码
    private static final UUID UUID_SUPPORT_POWER_RANGE = UUID.fromString(CHARACTERISTIC_SUPPORT_POWER_RANGE);
    //厂家名字特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_MANUFACTURER_NAME = UUID.fromString(CHARACTERISTIC_DIS_MANUFACTURER_NAME);
    //型号名字特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_MODEL_NUMBER = UUID.fromString(CHARACTERISTIC_DIS_MODEL_NUMBER);
    //序列号特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_SERIAL_NUMBER = UUID.fromString(CHARACTERISTIC_DIS_SERIAL_NUMBER);
    //硬件版本特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_HARDWARE_REVISION = UUID.fromString(CHARACTERISTIC_DIS_HARDWARE_REVISION);
    //固件版本特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_FIRMWARE_REVISION = UUID.fromString(CHARACTERISTIC_DIS_FIRMWARE_REVISION);
    //软件版本特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_SOFTWARE_REVISION = UUID.fromString(CHARACTERISTIC_DIS_SOFTWARE_REVISION);
    //系统ID特征码
    private static final UUID UUID_CHARACTERISTIC_DIS_SYSTEM_ID = UUID.fromString(CHARACTERISTIC_DIS_SYSTEM_ID);

    /**
     * A single instance, mutated in place by changeCCountDataValue and returned by
     * getCurrentCountData, so any holder of the reference sees later speed updates.
     */
    private final TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();

    private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());

    private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());

    private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());
    private static String CHANGE_CMD_TAG = "huawei_command_change";
    private static final String HUAWEI_STAT_CMD_TAG = "huawei_command_start";
    private static final String HUAWEI_STOP_CMD_TAG = "huawei_command_stop";
    /**
     * An opcode with this value never reaches the control point:
     * handleHuaweiExtensionMachineControl intercepts it first and writes to the extension
     * characteristic.
     */
    public static final int OP_CODE_EXTENSION_SET_UNLOCK_CODE = 0xA5;

    /**
     * The values assigned in this class are 0 (initial), 2 (after a stop report), 7 (training
     * status 14) and 8 (training status 13 or sustained nonzero speed). checkValidRuningState
     * rejects 3 and 306.
     */
    private int mRunningState = 0;
    /**
     * Set when machine status reports 0x03 and consumed by checkParseValidData, which fires the
     * 307 notifications once and clears it.
     */
    private boolean hasSaveOut = false;
    /**
     * Captured during notification setup. Left null when the FTMS service lacks a control point,
     * in which case writeCharacteristicValueBytes drops every control write.
     */
    private BluetoothGattCharacteristic mControlPointCharacteristic;
    private BluetoothGattCharacteristic mHuaweiExtensionCharacteristic;

    /**
     * Incremented by every onFitnessCharacteristicRead callback. readCharacter resets it and waits
     * for it to reach 1 through 9, issuing one read per step.
     */
    private int readCount = 0;
    /**
     * Becomes true only after readCharacter sees all nine read callbacks. It is cleared at the
     * start of each read sequence.
     */
    public boolean isReadComplete = false;
    /**
     * Live map returned by getMapExtraData. It is cleared at each notification setup, and
     * unlockAction puts hw_control=1 into it.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();
    private String mUlockCode = "";
    /**
     * Incremented by onDescriptorWrite. setFtmpCharacteristicNotification waits for 1, 2 and 3
     * before each next step, and it increments the counter itself for any characteristic it skips,
     * so the targets stay aligned.
     */
    private int descriptorWriteCount = 0;
    private GattParser mGattParser = new GattParser();
    /**
     * The clamped copy of the last setSpeed argument.
     */
    private int mSetSpeed;
    private int mRetryCount;
    private BluetoothGattService mFtmsService;
    private BluetoothGattService mDisService;
    /**
     * Set true by the first successful start response (request 7, result 1). It is not cleared
     * anywhere in this class.
     */
    private boolean mHasExperiencedStateOfStart = false;
    /**
     * Holds byte 3 of the most recent 0xA1 frame accepted by checkParseValidData.
     */
    private byte mRuningRelyState = 0;


    public HuaweiDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, BRAND_VALUE_INT);
    }

    @Override
    public ParcelUuid getWriteUUID() {
        return mWriteTreadmillUUID;
    }

    @Override
    public ParcelUuid getReadUUID() {
        return mReadTreadmillUUID;
    }

    @Override
    public ParcelUuid getServiceUUID() {
        return mServiceUUID;
    }

    /****************************control*****************************************************/

    @Override
    protected void handleReadGat(final BluetoothGatt bluetoothGatt, int status) {
        // The status argument is not examined. Only a null gatt stops the setup.
        if (bluetoothGatt == null) {
            return;
        }
        // Either service may be null. readCharacter returns false when FTMS or DIS is missing, so
        // every retry of the read chain then fails.
        mFtmsService = bluetoothGatt.getService(UUID_SERVICE_FTMS);
        mDisService = bluetoothGatt.getService(UUID_SERVICE_DIS);


        // The setup runs on its own thread because it sleeps and busy-waits on counters that the
        // GATT callbacks advance, so those callbacks must keep arriving while it waits.
        FtmpNotificationSettingAndReadThread ftmpNotificationSettingAndReadThread =
                new FtmpNotificationSettingAndReadThread(bluetoothGatt, true,
                        mFtmsService,
                        mDisService);
        Thread thread = new Thread(ftmpNotificationSettingAndReadThread,
                "ftmpNotificationSettingAndReadThread");
        thread.start();
    }

    @Override
    protected void onFitnessCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Counted before any null check, so even a callback with a null characteristic or UUID
        // advances readCharacter's chain.
        readCount++;


        if (characteristic != null) {

            UUID uuid = characteristic.getUuid();
            if (uuid == null) {
                return;
            }
            byte[] bytes = characteristic.getValue();
            // Both sides are uppercased before comparison, so the string test matches exactly when
            // the UUIDs are equal.
            String uuidString = uuid.toString().toUpperCase(Locale.ENGLISH);
            if (UUID_CHARACTERISTIC_DIS_MANUFACTURER_NAME.toString().toUpperCase
                    (Locale.ENGLISH).equals(uuidString)) {
            } else if (UUID_SUPPORT_SPEED_RANGE.toString().toUpperCase(Locale.ENGLISH).equals
                    (uuidString)) {
                // Only the speed, inclination and heart-rate range reads are parsed. The other
                // reads in the chain only count and log.
                parseSupportSpeedRange(bytes);
            } else if (UUID_SUPPORT_INCLINATION_RANGE.toString().toUpperCase(Locale.ENGLISH).equals
                    (uuidString)) {
                parseSupportInclinationRange(bytes);
            } else if (UUID_SUPPORT_HEART_RATE_RANGE.toString().toUpperCase(Locale.ENGLISH).equals
                    (uuidString)) {
                parseSupportHeartRateRange(bytes);
            } else if (UUID_CHARACTERISTIC_MACHINE_FEATURE.toString().toUpperCase(Locale.ENGLISH).equals(uuidString)) {

            }

            DebugLogger.d(TAG, "onFitnessCharacteristicRead btyes=: " + CommonUtils.byteToString(bytes));
        }
    }

    @Override
    protected boolean openCmdResultCalback() {
        return false;
    }

    @Override
    public byte[] buildCommand(int cmd) {
        // For every handled case sendData stays null. The command is written to the control point
        // as a side effect, and the caller receives null. Only the default branch returns bytes,
        // taken from super.buildCommand.
        byte[] sendData = null;
        switch (cmd) {
            case 1:
            case 3:
                // start or resume
                if (!checkValidRuningState()) {
                    return null;
                }
                setFitnessMachineControl(7, null);
                break;
            case 4:
            case 5:
                // target speed
                if (!checkValidRuningState()) {
                    return null;
                }
                // The speed is scaled by 10 into the control-point value. For example,
                // mCurrentSpeed 80 gives 800 (0x0320), sent as bytes 02 20 03.
                int requestSpeed = mCurrentSpeed * 10;
                setFitnessMachineControl(2, new int[]{requestSpeed});
                break;
            case 6:
            case 7:
                // target inclination
                if (!checkValidRuningState()) {
                    return null;
                }
                // The cast truncates toward zero: a slope of 2.7 is sent as 03 02 00. setValue
                // rejects a negative result, so a negative slope writes nothing.
                setFitnessMachineControl(3, new int[]{(int) mCurrentSlope});
                break;
            case 0:
            case 2:
                // stop or pause
                if (!checkValidRuningState()) {
                    return null;
                }
                // Cases 0 and 2 both send opcode 8 with parameter 1, the two-byte frame 08 01.
                setFitnessMachineControl(8, new int[]{1});
                break;


            default:
                sendData = super.buildCommand(cmd);
                break;
        }
        return sendData;
    }

    @Override
    public void scanNfcUnlock(String ulockCode) {
        // Codes that are empty or shorter than six characters are ignored, and no control request
        // follows.
        if (TextUtils.isEmpty(ulockCode) || ulockCode.length() < 6) {
            return;
        }
        unlockAction(ulockCode);
    }

    @Override
    public HashMap<String, String> getMapExtraData() {
        return mHashMap;
    }

    private void unlockAction(final String ulockCode) {
        if (TextUtils.isEmpty(ulockCode)) {
            return;
        }
        // Sends the code to the extension characteristic as opcode 0xA5, after HuaweiCommand
        // converts it to an int array.
        handleHuaweiExtensionMachineControl(OP_CODE_EXTENSION_SET_UNLOCK_CODE,
                HuaweiCommand.stringToIntArray(ulockCode));

        // The request-control write (opcode 0) goes to the control point 50 ms later. Android's
        // writeCharacteristic returns false while another GATT operation is still pending, so the
        // delay separates the two writes.
        mWorker.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFitnessMachineControl(0, null);
            }
        }, 50);
        // The flag is recorded even when the extension write was skipped because the parameters
        // were invalid or the characteristic was missing.
        mHashMap.put(HAS_CONTROL_TAG_KEY, HAS_CONTROL_CMD_VALUE);
    }


    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                  int status) {
        // Every callback counts, whatever its status, so a failed descriptor write still lets the
        // setup sequence move to its next step.
        descriptorWriteCount++;

        super.onDescriptorWrite(gatt, descriptor, status);
    }

    /**
     * Carries the gatt and the two services into the worker thread. It first subscribes to
     * notifications and then runs the read chain with retries.
     */
    private class FtmpNotificationSettingAndReadThread implements Runnable {
        private BluetoothGatt gatt;
        private boolean enabled;
        private BluetoothGattService ftmsService;
        private BluetoothGattService disService;

        FtmpNotificationSettingAndReadThread(BluetoothGatt ftmpGatt, boolean ftmpEnabled,
                                             BluetoothGattService bluetoothGattService, BluetoothGattService ftmsDisService) {
            gatt = ftmpGatt;
            enabled = ftmpEnabled;
            ftmsService = bluetoothGattService;
            disService = ftmsDisService;
        }

        @Override
        public void run() {
            try {
                // Waits 200 ms before the first subscription. An interruption just ends the pause
                // early.
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            setFtmpCharacteristicNotification(gatt, enabled);

            isReadComplete = false;
            int count = 0;
            // readCharacter is evaluated before count <= 5, so it runs up to seven times. Each
            // failed attempt restarts the whole chain after its own 300 ms pause.
            while (!readCharacter(gatt, ftmsService, disService) && count <= 5) {
                count++;
            }
            if (count > 5) {
                isReadComplete = false;
            }

        }

    }


    private void setFtmpCharacteristicNotification(BluetoothGatt bluetoothGatt, boolean enable) {
        // With enable false, nothing happens: there is no unsubscribe path here.
        if (!enable) {
            return;
        }

        // The FTMS service is fetched again from the gatt. When it is missing, the whole block is
        // skipped, so the map is not cleared and no unlock is scheduled.
        BluetoothGattService service = bluetoothGatt.getService(UUID
                .fromString(SERVICE_FTMS));
        if (service != null) {

            BluetoothGattCharacteristic controlPointCharacteristic = service
                    .getCharacteristic(UUID_CHARACTERISTIC_MACHINE_CONTROL_POINT);
            if (controlPointCharacteristic != null) {
                mControlPointCharacteristic = controlPointCharacteristic;

            } else {
                Log.i(TAG, "FTMP_TS setFtmpCharacteristicNotification() controlPointCharacteristic is null");
                mControlPointCharacteristic = null;
            }

            BluetoothGattCharacteristic extrcharacteristic = service.getCharacteristic
                    (UUID_HUAWEI_CHARACTERISTIC_EXTENSION);
            if (extrcharacteristic != null) {
                mHuaweiExtensionCharacteristic = extrcharacteristic;
            } else {
                Log.i(TAG, "FTMP_TS setFtmpCharacteristicNotification() extrcharacteristic is null");
                mHuaweiExtensionCharacteristic = null;
            }
            // machineStatus，这个通知点，需要enable通知，并且要writeDescriptor
            BluetoothGattCharacteristic machineStatusCharacteristic = service.getCharacteristic(UUID_CHARACTERISTIC_MACHINE_STATUS);
            if (machineStatusCharacteristic != null) {

                // The counter is reset to 0 before the first subscription. When machine status is
                // absent, it is set to 1 as though that descriptor write had completed.
                descriptorWriteCount = 0;
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException");
                }

                // The call writes the CCC descriptor, and the resulting onDescriptorWrite moves
                // the counter to 1.
                setCharacteristicNotification(machineStatusCharacteristic, enable, true);
            } else {
                descriptorWriteCount = 1;
            }
            // trainingStatus，这个通知点，需要enable通知，并且要writeDescriptor
            BluetoothGattCharacteristic trainingStatusCharacteristic = service.getCharacteristic(UUID_CHARACTERISTIC_TRAINING_STATUS);
            if (trainingStatusCharacteristic != null) {


                // Polls every 100 ms for as long as the counter differs from 1. There is no
                // iteration limit, so this step depends on the machine-status descriptor callback
                // arriving.
                while (descriptorWriteCount != 1) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException");
                    }
                }


                setCharacteristicNotification(trainingStatusCharacteristic, enable, true);
            } else {
                // A missing training-status characteristic counts as one completed step, so the
                // next wait target of 2 still applies.
                descriptorWriteCount++;
            }
            // treadmillData，这个通知点，需要enable通知，并且要writeDescriptor
            BluetoothGattCharacteristic treadmillCharacteristic = service.getCharacteristic(UUID_CHARACTERISTIC_TREADMILL_DATA);
            if (treadmillCharacteristic != null) {
                // Waits, again without a limit, until both earlier steps have been acknowledged.
                while (descriptorWriteCount != 2) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException");
                    }
                }
                Log.i(TAG, "FTMP_TS setFtmpCharacteristicNotification() treadmillCharacteristic is not null");
                setCharacteristicNotification(treadmillCharacteristic, enable, true);

            } else {
                descriptorWriteCount++;
            }

            // 等前面的通知都设置完后，再通过ControlPoint写第一条控制指令
            if (mControlPointCharacteristic != null) {
                // All three subscriptions must be counted before the first control-point write.
                // Opcode 0, written next, is the FTMS Request Control procedure.
                while (descriptorWriteCount != 3) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException");
                    }
                }
                Log.i(TAG, "FTMP_TS setFtmpCharacteristicNotification() mControlPointCharacteristic is not null");

                setFitnessMachineControl(0, null);
            } else {
                descriptorWriteCount++;
            }
            // The extra-data map is reset for this connection. The unlock using mUlockCode is then
            // posted 100 ms later on mWorker; unlockAction returns at once if that code is empty.
            mHashMap.clear();
            mWorker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockAction(mUlockCode);
                }
            }, 100);
        }

    }


    public void setFitnessMachineControl(int opCode, int[] para) {
        // Extension opcodes are handled first. A true result means the request was consumed,
        // either as an unlock frame or as an out-of-range opcode, and nothing goes to the control
        // point.
        if (handleHuaweiExtensionMachineControl(opCode, para)) {
            return;
        }
        // Opcodes 0x100 to 0xFFFF pass the extension check and are dropped here. Values above
        // 0xFFFF were already logged and dropped by the extension handler.
        if (opCode > 0xff || opCode < 0) {
            Log.i(TAG, "setFitnessMachineControl, invalid opcode!");
            return;
        }
        byte[] b = null;
        byte[] b1 = null;
        switch (opCode) {
            case 0:
            case 1:
                // Opcodes 0 and 1 carry no parameter, so the frame is the single opcode byte.
                b1 = new byte[1];
                b1[0] = (byte) (opCode & 0xFF);
                break;
            case 2: // set target Speed
            case 3: // set target Inclination
                b = new byte[3];
                // setValue fills the opcode plus a little-endian 16-bit parameter. It returns
                // false for a null or out-of-range parameter, and the method then writes nothing.
                if (false == setValue(opCode, para, b)) {
                    return;
                }
                break;
            case 7:// start or resume
                b1 = new byte[1];
                b1[0] = (byte) (opCode & 0xFF);
                break;
            case 8:// stop or pause

                if (para == null) {
                    Log.i(TAG, "setFitnessMachineControl, para is null");
                    return;
                }

                // The stop/pause parameter must fit in one byte. For example, {1} gives the frame
                // 08 01.
                if (para[0] > 0xff || para[0] < 0) {
                    Log.i(TAG, "setFitnessMachineControl, para is invalid");
                    return;
                }
                b1 = new byte[2];
                b1[0] = (byte) (opCode & 0xFF);
                b1[1] = (byte) (para[0] & 0xFF);

                break;

            default:
                break;
        }
        // Only opcodes 2 and 3 fill b, so b replaces b1 just for the three-byte frames.
        if (b != null) {
            b1 = b;
        }
        writeCharacteristicValueBytes(mControlPointCharacteristic, b1);
    }

    private boolean handleHuaweiExtensionMachineControl(int opCode, int[] para) {
        // A true return tells setFitnessMachineControl to stop. Unlock frames return true even
        // when HuaweiCommand judges the parameters invalid and nothing is written.
        if (opCode > 0xffff || opCode < 0) {
            Log.i(TAG, "handleHuaweiExtensionMachineControl, para is invalid");
            return true;
        }
        if (opCode == OP_CODE_EXTENSION_SET_UNLOCK_CODE) {
            if (!HuaweiCommand.isInvalidParasOfUnlockCode(para)) {
                byte[] result = HuaweiCommand.parseParaOfUnlockCode(para, 1);
                writeCharacteristicValueBytes(mHuaweiExtensionCharacteristic, result);
            }
            return true;
        } else {
            return false;
        }
    }

    private void writeCharacteristicValueBytes(final BluetoothGattCharacteristic characteristic, byte[] values) {
        // Both the GATT handle and the target characteristic must be present. Otherwise the bytes
        // are dropped with only a log line.
        if (mProfileBluetoothGat != null && characteristic != null) {
            characteristic.setValue(values);
            boolean isSuccess = mProfileBluetoothGat.writeCharacteristic(characteristic);
            Log.i(TAG, "writeCharacteristicValueBytes suc =" + isSuccess);
            if (!isSuccess) {
                // One retry follows 70 ms later, and its result is not checked. The retry sends
                // whatever value the shared characteristic object holds at that moment, which may
                // be a newer value if another write set it in between.
                mWorker.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProfileBluetoothGat.writeCharacteristic(characteristic);
                    }
                }, 70);
            }
        } else {
            Log.d("times", "---writeCharacteristicValueBytes == null");
        }
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic      Characteristic to act on.
     * @param enabled             If true, enable notification.  False otherwise.
     * @param needWriteDescriptor If true, also write the client configuration descriptor.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled, boolean needWriteDescriptor) {
        // Returns before touching the GATT when the handle or the characteristic is null. In that
        // case no descriptor callback follows either.
        if (mProfileBluetoothGat == null || characteristic == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        // Enables the local notification routing first. Notifications reach the app only after the
        // remote CCC descriptor is written as well.
        mProfileBluetoothGat.setCharacteristicNotification(characteristic, enabled);
        if (needWriteDescriptor) {
            BluetoothGattDescriptor clientConfig = null;

            Log.i(TAG, "FTMP_TS setCharacteristicNotification, will mBluetoothGatt.writeDescriptor");
            clientConfig = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            // If the characteristic has no CCC descriptor, nothing is written and no
            // onDescriptorWrite callback follows, so descriptorWriteCount does not advance for
            // this call.
            if (clientConfig != null) {
                if (enabled) { // 使能notification
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else { // 或 disenable notification
                    clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                mProfileBluetoothGat.writeDescriptor(clientConfig);
            }
        } else {
            Log.w(TAG, "! enableNotification");
        }
    }

    public void parseSupportSpeedRange(byte[] data) {
        int offset = 0;
        // The payload holds three FORMAT_UINT16 fields at offsets 0, 2 and 4: minimum speed,
        // maximum speed and increment. The increment is only logged.
        int minimumSpeed = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16,
                offset);
        offset += 2;
        int maximumSpeed = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16,
                offset);
        offset += 2;
        int minimumIncreasement = mGattParser.getIntValue(data, BluetoothGattCharacteristic
                .FORMAT_UINT16, offset);
        Log.d(TAG, "--parseSupportSpeedRange-intvalue=" + minimumSpeed + ",=" +
                maximumSpeed + ",=" + minimumIncreasement);
        // Both limits are divided by 10 with integer truncation. For example, raw 105 and 2000
        // give changeMaxSpeedLope(200, 10, 0f, 0f).
        minimumSpeed = minimumSpeed / 10;
        changeMaxSpeedLope(maximumSpeed / 10, minimumSpeed, 0f, 0f);
    }

    public void parseSupportInclinationRange(byte[] data) {
        int offset = 0;
        // Two signed 16-bit limits are followed by an unsigned 16-bit increment at offsets 0, 2
        // and 4. The values are only logged.
        int minimumInclinationRange = mGattParser.getIntValue(data,
                BluetoothGattCharacteristic.FORMAT_SINT16, offset);
        offset += 2;
        int maximumInclinationRange = mGattParser.getIntValue(data,
                BluetoothGattCharacteristic.FORMAT_SINT16, offset);
        offset += 2;
        int minimumIncreasement = mGattParser.getIntValue(data,
                BluetoothGattCharacteristic.FORMAT_UINT16, offset);

        Log.d(TAG, "---parseSupportInclinationRange="+minimumInclinationRange+",="+maximumInclinationRange+",="+minimumIncreasement);
    }

    public void parseSupportHeartRateRange(byte[] data) {

        int offset = 0;
        // Three single bytes at offsets 0, 1 and 2 give the minimum, maximum and increment. They
        // are only logged.
        int minimumHeartRate = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset += 1;
        int maximumHeartRate = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset += 1;
        int minimumIncreasement = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);

        Log.d(TAG, "---parseSupportHeartRateRange=" + minimumHeartRate + ",=" + maximumHeartRate + ",=" + minimumIncreasement);

    }

    public boolean readCharacter(BluetoothGatt bluetoothGatt, BluetoothGattService service, BluetoothGattService disService) {

        try {
            // Each attempt begins with a 300 ms pause, so seven failed attempts cost at least 2.1
            // s in pauses alone.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Log.i(TAG, "InterruptedException");
        }


        BluetoothGattCharacteristic characteristic = null;
        int richCount = 0;
        Log.i(TAG, "FTMP_TS just into readCharacteristic(trainingStatusChar)");


        if (service != null) {
            characteristic = service.getCharacteristic(UUID_CHARACTERISTIC_MACHINE_FEATURE);
            if (characteristic != null) {
                // readCount restarts at 0 before the first read. A missing feature characteristic
                // sets it straight to 1, as though that read had completed.
                readCount = 0;
                Log.i(TAG, "FTMP_TS readCharacteristic(machineFeatureChar)");
                bluetoothGatt.readCharacteristic(characteristic);
            } else {
                Log.i(TAG, "FTMP_TS readCharacteristic: machineFeatureChar is null");
                readCount = 1; //first read completed, no read again
            }
            characteristic = service.getCharacteristic(UUID_CHARACTERISTIC_TRAINING_STATUS);
            if (characteristic != null) {
                //waitting until the previous completed
                richCount = 0;
                // This wait is bounded at 10 polls of 100 ms, about one second. On timeout the
                // method returns false, and the thread starts the whole chain again.
                while (readCount != 1 && richCount < 10) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "InterruptedException");
                    }
                    richCount++;
                }
                if (richCount >= 10) {
                    Log.i(TAG, "FTMP_TS before readCharacteristic(trainingState), return false");
                    return false;
                } else {
                    bluetoothGatt.readCharacteristic(characteristic);
                }

                characteristic = service.getCharacteristic(UUID_SUPPORT_SPEED_RANGE);
                if (characteristic != null) {
                    // Unlike the bounded waits, the speed-range and inclination-range waits have
                    // no poll limit and end only when readCount reaches exactly 2 or 3.
                    while (readCount != 2) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.i(TAG, "InterruptedException");
                        }
                    }

                    bluetoothGatt.readCharacteristic(characteristic);
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic: supportSpeedRange is null");
                    // A skipped read still increments readCount, so each later step keeps its
                    // fixed target. The chain is feature 1, training 2, speed 3, inclination 4,
                    // resistance 5, heart rate 6, power 7, manufacturer 8, model 9.
                    readCount++;
                }


                characteristic = service.getCharacteristic(UUID_SUPPORT_INCLINATION_RANGE);
                if (characteristic != null) {
                    //waitting until the previous completed
                    while (readCount != 3) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.i(TAG, "InterruptedException");
                        }
                    }
                    bluetoothGatt.readCharacteristic(characteristic);
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic: supportInclinationRange is null");
                    readCount++;
                }

                characteristic = service.getCharacteristic(UUID_SUPPORT_RESISTANCE_LEVEL_RANGE);
                if (characteristic != null) {
                    //waitting until the previous completed
                    richCount = 0;
                    while (readCount != 4 && richCount < 10) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.i(TAG, "InterruptedException");
                        }
                        richCount++;
                    }
                    if (richCount >= 10) {
                        Log.i(TAG, "FTMP_TS before readCharacteristic(supportResistanceLevelRange), return false");
                        return false;
                    } else {
                        bluetoothGatt.readCharacteristic(characteristic);
                    }
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic: supportResistanceLevelRange is null");
                    readCount++;
                }

                characteristic = service.getCharacteristic(UUID_SUPPORT_HEART_RATE_RANGE);
                if (characteristic != null) {
                    //waitting until the previous completed
                    richCount = 0;
                    while (readCount != 5 && richCount < 10) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.i(TAG, "InterruptedException");
                        }
                        richCount++;
                    }
                    if (richCount >= 10) {
                        Log.i(TAG, "FTMP_TS before readCharacteristic(supportHeartRateRange), return false");
                        return false;
                    } else {
                        bluetoothGatt.readCharacteristic(characteristic);
                    }
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic: supportHeartRateRange is null");
                    readCount++;
                }

                characteristic = service.getCharacteristic(UUID_SUPPORT_POWER_RANGE);
                if (characteristic != null) {
                    //waitting until the previous completed
                    richCount = 0;
                    while (readCount != 6 && richCount < 10) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.i(TAG, "InterruptedException");
                        }
                        richCount++;
                    }
                    if (richCount >= 10) {
                        Log.i(TAG, "FTMP_TS before readCharacteristic(supportPowerRange), return false");
                        return false;
                    } else {
                        bluetoothGatt.readCharacteristic(characteristic);
                    }
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic: supportPowerRange is null");
                    readCount++;
                }

            } else {
                Log.i(TAG, "FTMP_TS readCharacteristic: trainingState is null");
                return false;
            }

            // A missing DIS fails the attempt even after all the FTMS reads were issued.
            if (disService == null) {
                Log.i(TAG, "FTMP_TS disService not found");
                return false;
            }
            Log.i(TAG, "FTMP_TS disService found");
            characteristic = disService.getCharacteristic(UUID_CHARACTERISTIC_DIS_MANUFACTURER_NAME);
            if (characteristic != null) {
                //waitting until the previous completed
                richCount = 0;
                // Waits for the power-range callback, which is count 7, before reading the
                // manufacturer name.
                while (readCount != 7 && richCount < 10) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "InterruptedException");
                    }
                    richCount++;
                }
                if (richCount >= 10) {
                    Log.i(TAG, "FTMP_TS before readCharacteristic(manufactureChar), but dont return");
                    return false;
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic(manufactureChar)");
                    bluetoothGatt.readCharacteristic(characteristic);
                }

            } else {
                Log.i(TAG, "FTMP_TS readCharacteristic: manufactureChar is null");
                return false;
            }
            characteristic = disService.getCharacteristic(UUID_CHARACTERISTIC_DIS_MODEL_NUMBER);
            if (characteristic != null) {
                //waitting until the previous completed
                richCount = 0;
                // richCount is reset here and not before the final wait. If this wait uses 4
                // polls, the final wait gets at most 6.
                while (readCount != 8 && richCount < 10) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "InterruptedException");
                    }
                    richCount++;
                }
                if (richCount >= 10) {
                    Log.i(TAG, "FTMP_TS before readCharacteristic(modelChar), return false");
                    return false;
                } else {
                    Log.i(TAG, "FTMP_TS readCharacteristic(modelChar)");
                    bluetoothGatt.readCharacteristic(characteristic);
                }

            } else {
                Log.i(TAG, "FTMP_TS readCharacteristic: modelChar is null");
                return false;
            }
            // the remaining wait shares the counter of the previous one
            while (readCount != 9 && richCount < 10) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.i(TAG, "InterruptedException");
                }
                richCount++;
            }
            // Success requires readCount to reach 9 read callbacks since the reset at the start
            // of the sequence.
            if (richCount >= 10) {
                Log.i(TAG, "FTMP_TS finally cant wait readcount to 9 return false");
                return false;
            }
            // Reached only when readCount hit 9 within the remaining polls.
            isReadComplete = true;
            return true;
        } else {
            // Without FTMS nothing is read. readCount is set to 7 and the attempt fails.
            readCount = 7;
            return false;
        }

    }


    @Override
    protected void onFitnessCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic) {
        // The superclass handles the notification first, then the UUID-specific parsing below.
        super.onFitnessCharacteristicChanged(gatt, characteristic);
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();
            if (uuid != null) {
                String uuidString = uuid.toString().toUpperCase(Locale.ENGLISH);
                if (UUID_CHARACTERISTIC_TREADMILL_DATA.toString().toUpperCase(Locale.ENGLISH)
                        .equals(uuidString)) {
                    parseTreadmillDataCharacteristic(characteristic.getValue());
                    Log.d("times", "--CHARACTERISTIC_TREADMILL_DATA data=" + CommonUtils
                            .byteToString(characteristic.getValue()));
                } else if (UUID_CHARACTERISTIC_TRAINING_STATUS.toString().toUpperCase(Locale.ENGLISH)
                        .equals(uuidString)) {
                    parseTrainingStatusCharacteristic(characteristic.getValue());
                } else if (UUID_CHARACTERISTIC_MACHINE_STATUS.toString().toUpperCase(Locale.ENGLISH)
                        .equals(uuidString)) {
                    // Only the first byte, the machine-status opcode, is used. Any parameter bytes
                    // are ignored.
                    int value = mGattParser.getIntValue(characteristic.getValue(),
                            BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    Log.d("times", "---onFitnessCharacteristicChanged cmdCode=" + value);
                    switch (value) {

                        // FTMS defines 0x02 as stopped or paused by the user and 0x03 as stopped
                        // by the safety key. Both mark the machine stopped.
                        case 0x03: //stop

                        case 0x02: //stop by user

                            // The state guard makes repeated stop reports notify SPAXError 8 only
                            // once, until something else changes mRunningState.
                            if (mRunningState != 2) {
                                notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));

                                mRunningState = 2;
                                Log.d(TAG, "---stop device");
                            }

                            // Only the safety-key stop arms hasSaveOut, for the re-insertion
                            // report in checkParseValidData.
                            if (value == 3) {
                                hasSaveOut = true;
                            }
                            changeCCountDataValue(0, 0);
                            break;
                    }
                    Log.d("times", "--CHARACTERISTIC_MACHINE_STATUS data=" + CommonUtils.byteToString(characteristic.getValue()));
                } else if (UUID_CHARACTERISTIC_MACHINE_CONTROL_POINT.toString().toUpperCase(Locale.ENGLISH).equals(uuidString)) {
                    MachineControlPointResponse response = parseMachineControlPointIndication(characteristic.getValue());
                    // The response is parsed and logged first. The start and finish checks below
                    // then read its fields.
                    processMachineControlPointIndication(response);

                    // request 7 = start or resume, result 1 = success
                    if (response.getRequestOpCode() == 7
                            && response.getResultCode() == 1) {
                        Log.i(TAG, "FTMP_TS onCharacteristicChanged, get a start signal!");
                        mHasExperiencedStateOfStart = true;
                    }
                    if (mHasExperiencedStateOfStart) {
                        // request 8 = stop or pause
                        if (response.getRequestOpCode() == 8
                                && response.getResultCode() == 1
                                && response.getResultParameter1() == 1) {
                            Log.i(TAG, "FTMP_TS onCharacteristicChanged, get a finish signal!");
                        }
                    }
                }
            }


        } else {
            Log.d(TAG, "bluetoothGattCharacteristic is null");
        }
    }

    private void processMachineControlPointIndication(MachineControlPointResponse response) {

        // 128 (0x80) is the FTMS response opcode. Any other first byte is logged as an error and
        // ignored.
        if (response.getResponseOpCode() != 128) {
            Log.i(TAG, "processMachineControlPointIndication error");
            return;
        }
        int resultCode = response.getResultCode();
        boolean isSuccess = (resultCode == 1);
        if (isSuccess) {
            Log.d(TAG, "------processMachineControlPointIndication --sucess");
        } else {
            Log.d(TAG, "------processMachineControlPointIndication --fail");
        }
    }

    private MachineControlPointResponse parseMachineControlPointIndication(byte[] data) {

        MachineControlPointResponse response = new MachineControlPointResponse();
        // The layout is response opcode at byte 0, request opcode at 1, result code at 2 and an
        // optional parameter at 3. The parameter is set only when a fourth byte exists, and null
        // data leaves every field unset.
        if (data != null && data.length > 3) {
            response.setResultParameter1(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 3));
        }
        if (data != null) {
            response.setResponseOpCode(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 0));
            response.setRequestOpCode(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 1));
            response.setResultCode(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 2));
        }


        return response;
    }

    public MachineStatus parseMachineStatusCharacteristic(byte[] data) {
        MachineStatus machineStatus = new MachineStatus();
        int offset = 0;
        // The first byte selects how the parameter is read. Opcodes 2 and 9 carry one byte, 5, 6,
        // 11 and 12 carry a 16-bit value, 3 and 4 get -1, and the rest, including 255, carry none.
        int opCode = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        Log.i(TAG, "(FTMP_TS) ParseMachineStatusCharacteristic: opCode:" + opCode);
        machineStatus.setOpCode(opCode);
        offset += 1;
        switch (opCode) {
            case 255:
                break;

            case 3:
            case 4:
                machineStatus.setParameter1(-1);
                break;

            case 2:
            case 9:
                machineStatus.setParameter1(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset));
                offset++;
                break;

            case 5:
            case 6:
            case 11:
            case 12:
                machineStatus.setParameter1(mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, offset));
                break;
            default:
                break;
        }
        return machineStatus;
    }

    private void parseTrainingStatusCharacteristic(byte[] data) {
        int offset = 0;
        // The flags byte is skipped. Only the second byte, the training state, drives the switch.
        int flags = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset++;
        int state = mGattParser.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset++;
        Log.d("times", "----code=" + state);
        Log.d(TAG, "----parseTrainingStatusCharacteristic state=" + state);
        switch (state) {
            case 14:
                // State 14 moves to running-state 7 and notifies SPAXError 2 once per entry.
                if (mRunningState != 7) {
                    mRunningState = 7;
                    notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
                    Log.d(TAG, "---start device");

                }
                break;
            case 13:
                // State 13 notifies only when arriving from the initial state 0. For example, 7
                // becomes 8 silently, because state 14 already notified.
                if (mRunningState == 0) {
                    notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
                }
                mRunningState = 8;
                break;
            case 1:
                // State 1 notifies a stop only if one was not already reported, then zeroes the
                // shared speed.
                if (mRunningState != 2) {
                    notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
                    mRunningState = 2;
                    Log.d(TAG, "---stop device");
                }
                mRunningState = 2;
                changeCCountDataValue(0, 0);
                break;
            case 0:
                // State 0 marks the machine stopped without any notification.
                mRunningState = 2;
                break;
            default:
                break;
        }


    }


    /**
     * Consecutive-frame counters for the zero and nonzero speed checks at the end of
     * parseTreadmillDataCharacteristic. Each resets the other.
     */
    private int stateSpeedZeroCount = 0, stateSpeedNotZeroCount = 0;


    private void parseTreadmillDataCharacteristic(byte[] data) {
        int offset = 0;
        TreadmillDataInfo mTreadmillDataInfo = new TreadmillDataInfo();
        // Fields follow the 16-bit flags in bit order, and each present field must advance offset
        // even if unused, or every later field is misread. For example, flags 0x0104 give speed at
        // bytes 2-3, distance at 4-6 and heart rate at 7.
        final int intFlags = mGattParser.getIntValue(data,
                BluetoothGattCharacteristic.FORMAT_UINT16, offset);
        offset += 2;
        Log.i(TAG, "(FTMP_TS) ParseTreadmillDataCharacteristic, intFlags:" + intFlags);


        // In FTMS a cleared bit 0 means instantaneous speed is present, so this test is inverted
        // relative to the others.
        if ((intFlags & 0x01) == 0) {
            // 瞬时速度
            int instantSpeedIntValue = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;
            Log.i(TAG, "(FTMP_TS)  ParseTreadmillDataCharacteristic, instantSpeed:" + instantSpeedIntValue);
            // Integer division by 10: a raw 1234 becomes 123.
            int ispeed = instantSpeedIntValue / 10;
            mTreadmillDataInfo.setSpeed(ispeed);
            changeCCountDataValue(ispeed, 0);
        }
        if ((intFlags & 0x02) != 0) {
            // 平均速度
            int averageSpeedIntValue = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;

        }
        if ((intFlags & 0x04) != 0) {
            // 总距离

            int distance = mGattParser.getInt24Value(data, offset);
            offset += 3;
            mTreadmillDataInfo.setDistance(distance);
        }
        // Bit 3 covers two signed 16-bit fields, inclination then ramp angle. Both must be
        // consumed.
        if ((intFlags & 0x08) != 0) {

            int inclination = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_SINT16, offset);
            offset += 2;


            mTreadmillDataInfo.setSlope(inclination);
            int rampAngleSetting = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_SINT16, offset);
            offset += 2;
        }
        if ((intFlags & 0x10) != 0) {

            int positiveElevationGain = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;

            int negativeElevationGain = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;

        }
        if ((intFlags & 0x20) != 0) {

            int stepPerMinute = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;

        }
        if ((intFlags & 0x40) != 0) {

            int averageStepRate = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;

        }
        // Bit 7 covers five bytes: total energy (uint16), energy per hour (uint16) and energy per
        // minute (uint8).
        if ((intFlags & 0x80) != 0) {

            int totalEnergy = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            mTreadmillDataInfo.setEnergy(totalEnergy);
            offset += 2;


            int energyPerHour = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;


            int energyPerMinute = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;


        }
        // Flag bits above 0x100 describe fields after heart rate. They are not read, which leaves
        // the offsets above unaffected.
        if ((intFlags & 0x100) != 0) {
            final int heartRate = mGattParser.getIntValue(data,
                    BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            Log.i(TAG, "(FTMP_TS) ParseTreadmillDataCharacteristic, heartRate:" + heartRate);
            offset += 1;

            mTreadmillDataInfo.setHeartRate(heartRate);
        }
        // This overrides the earlier speed write: while the state is 2 the shared speed stays 0,
        // whatever the frame reported.
        if (mRunningState == 2) {
            changeCCountDataValue(0, 0);
        } else {
            changeCCountDataValue(mTreadmillDataInfo.getSpeed(), 0);
        }


        if (mTreadmillDataInfo.getSpeed() == 0) {
            stateSpeedNotZeroCount = 0;
            stateSpeedZeroCount++;

            // Three zero-speed frames in a row (counter above 2) while in state 8 report a stop
            // and switch to state 2. Sequence 0, 0, 0 triggers on the third frame.
            if (stateSpeedZeroCount > 2) {
                if (mRunningState == 8) {
                    notifySpaxErrorListener(new SPAXError(8, "跑步机停止"));
                    mRunningState = 2;
                }
            }


        } else {
            stateSpeedZeroCount = 0;
            stateSpeedNotZeroCount++;


            // Three nonzero frames in a row switch any state other than 8 to 8 and notify
            // SPAXError 2 once.
            if (stateSpeedNotZeroCount > 2) {

                if (mRunningState != 8) {
                    mRunningState = 8;
                    notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
                }
            }
        }


        notifyDataUpdata(mTreadmillDataInfo);
    }


    private boolean setValue(int opCode, int[] para, byte[] b) {
        // The parameter must be non-null and within 0 to 0xFFFF. It is stored little-endian after
        // the opcode: opcode 2 with 1000 (0x03E8) gives 02 E8 03.
        if (para == null) {
            Log.i(TAG, "setFitnessMachineControl, para is null");
            return false;
        }

        if (para[0] > 0xffff || para[0] < 0) {
            Log.i(TAG, "setFitnessMachineControl, para is invalid");
            return false;
        }
        b[0] = (byte) (opCode & 0xFF); // 操作码

        b[1] = (byte) (para[0] & 0xFF); // 取低8位
        b[2] = (byte) (((para[0] >> 8) & 0xFF));// 取高8位

        return true;
    }

    @Override
    protected boolean checkParseValidData(byte[] mb) {
        // A valid frame has at least four bytes, starts with -3 (0xFD) and ends with -2 (0xFE).
        // Any other frame is rejected before byte 2 is read.
        if (mb == null || mb.length < 4 || mb[0] != -3 || mb[mb.length - 1] != -2) {
            return false;
        }

        ByteBuffer buffer = ByteBuffer.wrap(mb, 0, mb.length - 1);

        // Byte 2 selects the frame type. 0xA0 frames are rejected, and every other type passes.
        int dataType = CommonUtils.byteToInt(mb[2]);
        switch (dataType) {
            case 0xA1:
                mRuningRelyState = mb[3];
                // A zero in byte 3 means stopped. If a safety-key stop was seen earlier, this also
                // sends DeviceState 307/11 and SPAXError 307 once and clears the flag.
                if (mRuningRelyState == 0) {
                    changeCCountDataValue(0, 0);
                    mRunningState = 2;
                    if (hasSaveOut) {
                        notifyDeviceStateChange(new DeviceState(307, 11));
                        notifySpaxErrorListener(new SPAXError(307, "安全锁插入"));
                        hasSaveOut = false;
                        Log.d(TAG, "---save in 插入");

                    }
                }

                break;
            case 0xA0:
                return false;

        }
        return true;
    }

    @Override
    protected void deviceConnectFinish() {

    }

    @Override
    public void setSpeed(int speed) {
        // Clamps to the superclass limits: a request above DEFAULT_MAX_SPEED becomes the maximum.
        // Unlike buildCommand, this path sends opcode 2 without checking the running state.
        mSetSpeed = speed;
        if (speed > DEFAULT_MAX_SPEED) {
            mSetSpeed = DEFAULT_MAX_SPEED;
        }
        if (speed < DEFAULT_MIN_SPEED) {
            mSetSpeed = DEFAULT_MIN_SPEED;
        }
        mCurrentSpeed = mSetSpeed;
        mRetryCount = 4;
        // Speed is scaled by 10 as in buildCommand. For example, speed 60 is sent as 600 (0x0258),
        // bytes 02 58 02.
        setFitnessMachineControl(2, new int[]{mCurrentSpeed * 10});
    }

    private boolean checkValidRuningState() {
        // Only states 3 and 306 block commands. Every other value, including stopped (2), lets
        // them through.
        return mRunningState != 3 && mRunningState != 306;
    }

    @Override
    public int getRuningState() {
        return mRunningState;
    }

    private void changeCCountDataValue(int speed, int stepjiff) {
        // Writes both fields into the shared snapshot returned by getCurrentCountData. Every
        // caller in this class passes 0 for stepjiff.
        mTreadmillCCountData.speed = speed;
        mTreadmillCCountData.stepjiff = stepjiff;

    }

    @Override
    public TreadmillCCountData getCurrentCountData() {
        return mTreadmillCCountData;
    }


}
