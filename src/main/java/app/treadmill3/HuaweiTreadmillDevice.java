/*
 * Drives a treadmill over Bluetooth LE. After service discovery it reads every characteristic
 * through a config handler, picks out the FTMS control point and an extension characteristic,
 * stores identity fields and checks whether the device is recognized, then after 100 ms sends an
 * unlock code and an opcode 0 request. Incoming notifications are routed by UUID: treadmill data
 * updates the shared data record and the speed counters, while machine status, training status and
 * control point replies drive a stopped/running/safety-lock state machine that reports StatusCode
 * events through notifyError. Outgoing commands pass through sendFitnessControlPoint, which first
 * offers the code to the extension path, then writes only if lastCommand contains "unlock" or
 * hw_control is "1", and finally builds a little-endian frame. Each write is posted 200 ms later
 * and retried while writeCharacteristic returns false. Speeds on the wire are ten times
 * currentSpeed, so reads divide by 10 and writes multiply by 10.
 */
package app.treadmill3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.FitnessDataParser;
import app.ble.gatt.GattHandler;
import app.ble.gatt.HuaweiConfigHandler;
import app.ftms.FtmsControlCodes;
import app.ftms.FtmsStatusCodes;
import app.ftms.HuaweiErrorCodes;
import app.ftms.BitFieldReader;
import app.ftms.HuaweiCommands;
import app.util2.ByteUtils;
import app.util2.HexCodec;
import app.util2.LogUtil;

import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.treadmill.huawei.v2port.ftms.MachineControlPointResponse;
import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;
import com.brinetor.util.AuthCodeCache;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * 华为 BLE 跑步机设备类。
 *
 * <p>通过 FTMS（Fitness Machine Service）控制跑步机，支持速度和坡度设置，
 * 并接收跑步机数据（速度、距离、热量、心率等）的 notify 推送。</p>
 *
 * <p>实现要点：</p>
 * <ul>
 *     <li>使用 {@link HuaweiConfigHandler} 读取各特征值</li>
 *     <li>解析 Treadmill Data 特征值获取跑步数据</li>
 *     <li>通过 Control Point 特征值发送 FTMS 控制指令</li>
 *     <li>支持解锁码开锁流程（hw_control）</li>
 *     <li>监听安全锁状态并维护运行/停止状态机</li>
 * </ul>
 */
@SuppressLint("MissingPermission")
public class HuaweiTreadmillDevice extends BluetoothMtuDevice {
    /** Service UUID */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** 写入特征 UUID */
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** 通知（Notify）特征 UUID */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** Service UUID 的 ParcelUuid */
    private static ParcelUuid SERVICE_PARCEL_UUID = ParcelUuid.fromString(SERVICE_UUID.toString());
    /** Notify UUID 的 ParcelUuid */
    private static ParcelUuid NOTIFY_PARCEL_UUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
    /** Write UUID 的 ParcelUuid */
    private static ParcelUuid WRITE_PARCEL_UUID = ParcelUuid.fromString(WRITE_UUID.toString());
    /** FTMS 控制点特征 */
    private BluetoothGattCharacteristic controlPointCharacteristic;
    /** 华为扩展控制特征 */
    private BluetoothGattCharacteristic extensionCharacteristic;
    /** 目标速度设定值 */
    private int speedSetting;
    /** C 计数（已废弃） */
    @Deprecated
    private TreadmillCCountData cCountData = new TreadmillCCountData();

    /** 附加信息（解锁后为 "unlock"） */
    private String lastCommand = "";
    /** 坡度步进值 */
    private int inclineStep = 1;
    /** 当前速度（由 FTMS 通知实时更新） */
    private volatile int currentSpeed2 = 0;
    /** 为 true 表示安全锁已脱落 */
    private boolean securityLockInserted = false;
    /**
     * Decodes raw treadmill data notifications into a FitnessDeviceData whose flag bits say which
     * fields are present; only parseTreadmillData2 uses it.
     */
    private FitnessDataParser fitnessParser = new FitnessDataParser();
    /**
     * Receives the results of gattHelper.readAll started in onServicesReady; its callbacks fill
     * the two writable characteristics and finish the connection sequence.
     */
    private GattHandler gattHelper = new HuaweiConfigHandler(new GattHandler.GattListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord record) {
            // A null record has nothing to match, so it is skipped before the description
            // comparisons.
            if (record == null) {
                return;
            }
            // Matching compares the record description with a lower-case literal using
            // case-sensitive equals; a later match for the same UUID overwrites the earlier
            // characteristic.
            if ("00002ad9-0000-1000-8000-00805f9b34fb".equals(record.getDescription()))
                controlPointCharacteristic = record.getCharacteristic();
            if ("d18d2c10-c44c-11e8-a355-529269fb1459".equals(record.getDescription()))
                extensionCharacteristic = record.getCharacteristic();
        }

        // Called with the map of read records; it resolves the characteristics by key, copies
        // identity values into deviceInfo, decides whether the device is recognized, then
        // publishes connect state 2 and schedules unlocking.
        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> concurrentHashMap) {
            // Each characteristic is looked up under two key variants built by updateKey. The
            // variant 2 result always overwrites. The variant 3 result is used only when no
            // control point is set yet, including one already set by onCharacteristicFound.
            CharacteristicRecord record = concurrentHashMap.get(gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 2));
            if (record != null)
                controlPointCharacteristic = record.getCharacteristic();
            CharacteristicRecord record2 = concurrentHashMap.get(gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 3));
            if (controlPointCharacteristic == null && record2 != null)
                controlPointCharacteristic = record2.getCharacteristic();

            CharacteristicRecord record3 = concurrentHashMap.get(gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 2));
            if (record3 != null)
                extensionCharacteristic = record3.getCharacteristic();
            CharacteristicRecord record4 = concurrentHashMap.get(gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 3));
            if (extensionCharacteristic == null && record4 != null)
                extensionCharacteristic = record4.getCharacteristic();
            // The name is decoded as UTF-8 and trimmed, which strips leading and trailing spaces
            // and control characters such as NUL padding.
            CharacteristicRecord recordName = concurrentHashMap.get(gattHelper.updateKey("00002af6-0000-1000-8000-00805f9b34fb", 0));
            if (recordName != null) {
                byte[] array = recordName.getValue();
                String deviceName = new String(array, StandardCharsets.UTF_8).trim();
                deviceInfo.setBleName(deviceName);
            }
            //根据广播判断设备类型
            boolean isManufacturerRecord = BleScanSearcher.hasManufacturerRecord(getScanResult().getSpaxScanRecord());
            // The fallback name is read only when the advertisement has a manufacturer record and
            // the first name record was absent; if the first record exists, its name stands.
            if (isManufacturerRecord && recordName == null) {
                CharacteristicRecord record5 = concurrentHashMap.get(gattHelper.updateKey("00002a25-0000-1000-8000-00805f9b34fb", 0));
                if (record5 != null) {
                    byte[] array5 = record5.getValue();
                    String deviceName = new String(array5, StandardCharsets.UTF_8).trim();
                    deviceInfo.setBleName(deviceName);
                }
            }
            //System ID
            CharacteristicRecord recordSystemId = concurrentHashMap.get(gattHelper.updateKey("00002a23-0000-1000-8000-00805f9b34fb", 0));
            // System ID bytes are stored as a hex string through HexCodec.
            if (recordSystemId != null) {
                byte[] arrayId = recordSystemId.getValue();
                deviceInfo.setSystemId(HexCodec.toHex(arrayId));
            }
            //Regulatory Data
            CharacteristicRecord recordRegulatoryData = concurrentHashMap.get(gattHelper.updateKey("00002a2a-0000-1000-8000-00805f9b34fb", 0));
            // These raw bytes are kept as the flag that is parsed just below to recognize devices
            // whose advertisement lacks a manufacturer record.
            if (recordRegulatoryData != null) {
                byte[] arrayId = recordRegulatoryData.getValue();
                deviceInfo.setSpaxFlag(arrayId);
            }
            // The result goes to AuthCodeCache.checkInfo, whose return value becomes connected and
            // so selects the log tag and makes needsBonding return true.
            boolean isOurDevice = isManufacturerRecord;
            if (!isManufacturerRecord && deviceInfo.getSpaxFlag() != null
                    && BleScanSearcher.parseManufacturerData(deviceInfo.getSpaxFlag()) != null) {
                isOurDevice = true;
            }
            connected = AuthCodeCache.checkInfo(deviceInfo, HuaweiTreadmillDevice.this, isOurDevice);
            //mtu
            requestMtu();
            // Clearing extraParams after state 2 and event 203 removes any earlier hw_control
            // entry. The control-point gate then stays shut until an unlock or mode change opens
            // it again.
            connectState.set(2);
            notifyConnectState(203, HuaweiTreadmillDevice.this);
            extraParams.clear();
            //解锁
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // sendUnlockCode does nothing for an empty code; the opcode 0 request after it
                    // is still written only if the gate in sendFitnessControlPoint is open at that
                    // moment.
                    sendUnlockCode(unlockCode);
                    sendFitnessControlPoint(0, null);
                }
            }, 100);
        }
    });
    /** 机器状态 */
    private int machineStatus = 3;
    /** 跑带状态 */
    private int runState = 3;
    /** 扩展参数（含 hw_control 标志） */
    private HashMap<String, String> extraParams = new HashMap<>();
    /** 解锁码 */
    private String unlockCode = "";
    /** 位域读取器 */
    private BitFieldReader bitReader = new BitFieldReader();
    /** 是否已收到启动信号 */
    private boolean startSignalReceived = false;
    /** 是否跑带已停止 */
    boolean stoppedFlag = true;
    /**
     * Set by notifyRunning when running is reported and cleared by every zero-speed treadmill
     * reading; together with stoppedFlag it decides whether getMode returns 8.
     */
    boolean runningFlag = false;
    /** 跑步机数据 */
    TreadmillDataInfo treadmillData = new TreadmillDataInfo();
    /** 连续速度为 0 的次数 */
    private int zeroSpeedCount = 0;
    /** 连续速度不为 0 的次数 */
    private int xnzeroSpeedCount = 0;
    private byte flagByte = 0;

    /**
     * The value 33 given to the superclass is the same mode number for which onModeChanged sets
     * hw_control.
     */
    public HuaweiTreadmillDevice(BluetoothDevice device) {
        super(device, 33);
    }

    /**
     * Any name of at least six characters is treated as an unlock code and written through the
     * extension characteristic; shorter or empty names are ignored, e.g. "AB12" is dropped and
     * "AB1234" is sent.
     */
    @Override
    public void onNameUpdated(String newName) {
        if (!TextUtils.isEmpty(newName) && newName.length() >= 6) {
            //解锁
            LogUtil.logInfo(getLogTag(), "scanNfcUnlock " + newName);
            sendUnlockCode(newName);
        }
    }

    /**
     * Scanned codes take the same path, so the six-character minimum applies here too.
     */
    @Override
    public void scanNfcUnlock(String code) {
        onNameUpdated(code);
    }

    /**
     * Bonding is requested when the auth check in onCharacteristicsReady succeeded or the scan
     * result marks the device as ours; any exception raised during the check yields false.
     */
    @Override
    public boolean needsBonding() {
        boolean needsBonding = false;
        try {
            boolean isOurDevice = false;
            if (getScanResult() != null) {
                isOurDevice = getScanResult().isOurDevice();
            }
            if (connected || isOurDevice) {
                needsBonding = true;
            }
        } catch (Exception e) {
        }
        return needsBonding;
    }

    /**
     * The tag changes once connected becomes true, so log lines before and after the auth check
     * carry different tags.
     */
    @Override
    public String getLogTag() {
        if (connected) {
            return "SPAXFTMSDevice";
        }
        return "HuaweiDevice";
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return SERVICE_PARCEL_UUID;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return NOTIFY_PARCEL_UUID;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL_UUID;
    }

    /**
     * Every mode change, whatever the mode, sets lastCommand to "unlock", which opens the gate in
     * sendFitnessControlPoint; only mode 33 also sets hw_control. getScanResult() is dereferenced
     * without a check, so it must be non-null here.
     */
    @Override
    public void onModeChanged(int mode) {
        if (mode == 33) {
            if (extraParams != null) {
                extraParams.put("hw_control", "1");
            }
        }
        lastCommand = "unlock";
        getScanResult().setExtraData("unlock");
    }

    /**
     * While the lock flag is set the mode is 1. Otherwise 8 needs a reported run (runningFlag) and
     * a cleared stoppedFlag, and stoppedFlag is cleared only after three consecutive non-zero
     * speed readings.
     */
    @Override
    public int getMode() {
        if (securityLockInserted) {
            return 1;
        }
        if (runningFlag && !stoppedFlag) {
            return 8;
        }
        return 1;
    }

    @Override
    protected void onAfterServices() {
    }

    /**
     * Read results come back through onCharacteristicReadResult, which hands every value to
     * gattHelper.storeValue.
     */
    @Override
    protected void onServicesReady(BluetoothGatt bluetoothGatt, int status) {
        if (bluetoothGatt == null) {
            return;
        }
        //读取全部特征值
        gattHelper.readAll(bluetoothGatt);
    }

    /**
     * This class judges each write only by the boolean result of writeCharacteristic and retries
     * on false.
     */
    @Override
    protected boolean needsWriteCallback() {
        return false;
    }

    /**
     * Both sides of each comparison are upper-cased, so the case of the UUID string does not
     * matter; unmatched UUIDs are ignored after the superclass handler has run.
     */
    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCustomCharacteristicChanged(gatt, characteristic);
        if (characteristic == null) {
            Log.d(getLogTag(), "bluetoothGattCharacteristic is null");
            return;
        }
        UUID type = characteristic.getUuid();
        if (type == null) {
            return;
        }
        String uuid = type.toString().toUpperCase(Locale.ENGLISH);
        final byte[] data = characteristic.getValue();
        if ("00002acd-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseTreadmillData2(characteristic.getValue());
        } else if ("00002ad3-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseTrainingStatus(characteristic.getValue());
        } else if ("00002ada-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            byte[] statusFrame = characteristic.getValue();
            // The value at offset 0 is the machine status op code; only 2, 3 and 4 change state,
            // and other codes are only logged.
            int fitnessMachineStateCode = bitReader.readBits(statusFrame, 17, 0);
            logHex(statusFrame, "<<< Fitness Machine Status Op Code = " + fitnessMachineStateCode +
                    " : " + FtmsStatusCodes.describe(fitnessMachineStateCode) + " ", statusFrame.length);
            switch (fitnessMachineStateCode) {
                // For code 2, a control value of 1 gives stop status 2, which is always reported
                // with error code 8. Any other value gives status 6, which is reported with code
                // 65 only if the belt was not already stopped. Both cases then report the lock
                // inserted.
                case 2:
                    int controlInfoValue = bitReader.readBits(statusFrame, 17, 1);
                    if (controlInfoValue == 1) {
                        notifyStopped(2);
                    } else {
                        notifyStopped(6);
                    }
                    notifySecurityLockInserted();
                    break;
                // Code 4 reports running with status 2, which also resets the non-zero counter,
                // then reports the lock inserted if the flag was set.
                case 4:
                    notifyRunning(2);
                    notifySecurityLockInserted();
                    break;
                // Code 3 records stop status 5, which blocks the three-reading running transition
                // in parseTreadmillData2 until another status replaces it, and reports the safety
                // lock removed.
                case 3:
                    notifyStopped(5);
                    notifySecurityLockRemoved();
                    break;
            }
            Log.d("times", "--CHARACTERISTIC_MACHINE_STATUS data=" + ByteUtils.toHexString(characteristic.getValue()));
        } else if ("00002ad9-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            // Every reply is parsed and logged first. A reply to request op 7 with result 1 marks
            // the start signal, and only after that does a request op 8 reply with result 1 and
            // parameter 1 log the finish message.
            MachineControlPointResponse mcpResponse = parseControlPointResponse(characteristic.getValue());
            processControlPointIndication(mcpResponse);
            if (mcpResponse.getRequestOpCode() == 7 &&
                    mcpResponse.getResultCode() == 1) {
                Log.i(getLogTag(), "FTMP_TS onCharacteristicChanged, get a start signal!");
                startSignalReceived = true;
            }
            if ((startSignalReceived) && (mcpResponse.getRequestOpCode() == 8) && mcpResponse.getResultCode() == 1) {
                if (mcpResponse.getResultParameter1() == 1) {
                    Log.i(getLogTag(), "FTMP_TS onCharacteristicChanged, get a finish signal!");
                }
            }
        }
    }

    /**
     * Parse and handle the training status.
     *
     * @param characteristicValue the payload of the training status characteristic.
     */
    private void parseTrainingStatus(byte[] characteristicValue) {
        //获取标志
        int flags = bitReader.readBits(characteristicValue, 17, 0);
        // Offset 0 holds flags and offset 1 the training state; the flags are read but not used.
        int trainingStateCode = bitReader.readBits(characteristicValue, 17, 1);
        logHex(characteristicValue, "<<< Training Status code = " + trainingStateCode +
                " : " + HuaweiErrorCodes.describe(trainingStateCode) + " :", characteristicValue.length);
        // State 0 reports stop status 4, state 1 stop status 1 (reported even when already
        // stopped) and state 13 running status 1; other states are only logged.
        switch (trainingStateCode) {
            case 0:
                notifyStopped(4);
                break;
            case 1:
                notifyStopped(1);
                break;
            case 13:
                notifyRunning(1);
                break;
        }
    }

    /**
     * Parse the Fitness Machine Control Point response characteristic value. This
     * characteristic value contains the result of any operation that was performed on the machine.
     *
     * @param characteristicValue the payload of the control point characteristic.
     * @return the parsed response.
     */
    private MachineControlPointResponse parseControlPointResponse(byte[] characteristicValue) {
        // Offsets 0 to 2 give the response op, request op and result. Offset 3 is read as result
        // parameter 1 only when the value is longer than three bytes. For a null value no field is
        // set.
        MachineControlPointResponse mcpResponse = new MachineControlPointResponse();
        if ((characteristicValue != null) && (characteristicValue.length > 3)) {
            int resultParameter1 = bitReader.readBits(characteristicValue, 17, 3);
            mcpResponse.setResultParameter1(resultParameter1);
        }
        if (characteristicValue != null) {
            int opCode = bitReader.readBits(characteristicValue, 17, 0);
            int requestOpCode = bitReader.readBits(characteristicValue, 17, 1);
            int resultCode = bitReader.readBits(characteristicValue, 17, 2);
            mcpResponse.setResponseOpCode(opCode);
            mcpResponse.setRequestOpCode(requestOpCode);
            mcpResponse.setResultCode(resultCode);
        }
        return mcpResponse;
    }

    /**
     * Handle processing of the Fitness Machine Control Point indication events.
     *
     * @param mcpResponse parsed machine control response
     */
    private void processControlPointIndication(MachineControlPointResponse mcpResponse) {
        // The response op code is expected to be 0x80.
        if (mcpResponse.getResponseOpCode() != 128) {
            // Any response op other than 128 is logged as an error, and no success or failure line
            // follows.
            Log.i(getLogTag(), "processMachineControlPointIndication error");
            return;
        }

        int mcpReqOp = mcpResponse.getRequestOpCode();

        // Find result code.
        int mcpRespCode = mcpResponse.getResultCode();

        // Result code 1 is logged as success and any other value as failure; no state changes
        // here.
        if (mcpRespCode == 1) {
            Log.d(getLogTag(), "------processMachineControlPointIndication --sucess");
        } else {
            Log.d(getLogTag(), "------processMachineControlPointIndication --fail");
        }
    }

    /**
     * Writes into the count record that getCountData returns; stop handling passes 0, 0 and each
     * speed reading passes the speed with sequence 0.
     */
    private void updateCountData(int totalCount, int sequence) {
        cCountData.totalCount = totalCount;
        cCountData.sequence = sequence;
    }

    /**
     * After the range parsers update the limits, every read result, matched or not, is logged and
     * handed to gattHelper.storeValue.
     */
    @Override
    protected void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (null == characteristic) {
            return;
        }
        UUID type = characteristic.getUuid();
        if (null == type) {
            return;
        }
        byte[] data = characteristic.getValue();
        String uuid = type.toString().toUpperCase(Locale.ENGLISH);
        // The manufacturer name and the model number are decoded as UTF-8 without trimming and are
        // only logged.
        if ("00002a29-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            String manufacturerName = new String(data, StandardCharsets.UTF_8);
            LogUtil.logInfo(getLogTag(), "onFitnessCharacteristicRead MANUFACTURER_NAME:" + manufacturerName);
        } else if ("00002ad4-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseSpeedRange(data);
        } else if ("00002ad5-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseInclinationRange(data);
        } else if ("00002ad7-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseHeartRateRange(data);
        } else if ("00002acc-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseMachineFeatures(data);
        } else if ("00002a24-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            String modelNumber = new String(data, StandardCharsets.UTF_8);
            LogUtil.logInfo(getLogTag(), "onFitnessCharacteristicRead MODEL_NUMBER_STRING:" + modelNumber + " compare string H1_NO_QRCODE");
        }
        LogUtil.logInfo(getLogTag(), type + " onFitnessCharacteristicRead btyes=: " + ByteUtils.toHexString(data));
        gattHelper.storeValue(characteristic, data);
    }

    /**
     * Reads three 16-bit fields at offsets 0, 2 and 4 and only logs the increment. The limits are
     * divided by 10 with truncation: raw 10 and 165 give minSpeed 1 and maxSpeed 16.
     */
    public void parseSpeedRange(byte[] data) {
        int bitReaderOffset = 0;
        int u16MinimumSpeed = bitReader.readBits(data, 18, bitReaderOffset);
        bitReaderOffset += 2; // u16
        int u16MaximumSpeed = bitReader.readBits(data, 18, bitReaderOffset);
        bitReaderOffset += 2;// u16
        int u16MinimumIncrement = bitReader.readBits(data, 18, bitReaderOffset);
        logHex(data, "--parseSupportSpeedRange-intvalue=" + u16MinimumSpeed + ",=" + u16MaximumSpeed + ",=" + u16MinimumIncrement, data.length);
        minSpeed = u16MinimumSpeed / 10;
        maxSpeed = u16MaximumSpeed / 10;
    }

    /**
     * Limits at offsets 0 and 2 and the step at offset 4 are stored unscaled, e.g. raw -30, 150
     * and 5 give minSlope -30, maxSlope 150 and inclineStep 5.
     */
    public void parseInclinationRange(byte[] data) {
        int bitReaderOffset = 0;
        int minimumInclination = bitReader.readBits(data, 34, bitReaderOffset);
        bitReaderOffset += 2; // s16
        int maximumInclination = bitReader.readBits(data, 34, bitReaderOffset);
        bitReaderOffset += 2;// s16
        int minimumIncrement = bitReader.readBits(data, 18, bitReaderOffset);
        maxSlope = maximumInclination;
        minSlope = minimumInclination;
        inclineStep = minimumIncrement;
        Log.d(getLogTag(), "---parseSupportInclinationRange=" + minimumInclination + ",=" + maximumInclination + ",=" + minimumIncrement);
        logHex(data, "---parseSupportInclinationRange=" + minimumInclination + ",=" + maximumInclination + ",=" + minimumIncrement, data.length);
    }

    /**
     * Reads one-byte fields at offsets 0, 1 and 2 and only logs them; no heart-rate limit is
     * stored.
     */
    public void parseHeartRateRange(byte[] data) {
        int bitReaderOffset = 0;
        int minimumHeartRate = bitReader.readBits(data, 17, bitReaderOffset);
        bitReaderOffset += 1; // uint8
        int maximumHeartRate = bitReader.readBits(data, 17, bitReaderOffset);
        bitReaderOffset += 1;// uint8
        int minimumIncrement = bitReader.readBits(data, 17, bitReaderOffset);
        Log.d(getLogTag(), "---parseSupportHeartRateRange=" + minimumHeartRate + ",=" + maximumHeartRate + ",=" + minimumIncrement);
    }

    /**
     * The status is recorded first, so even a suppressed report changes machineStatus and thus how
     * parseTreadmillData2 treats speed. Each status except 3 resets the zero counter and the count
     * data. Once stopped, only statuses 1 and 2 are reported again; extra 1 marks the
     * speed-derived stop (status 3).
     */
    private void notifyStopped(int status) {
        machineStatus = status;
        if (3 != status) {
            zeroSpeedCount = 0;
        }
        if (3 != status) {
            updateCountData(0, 0);//复位为0
        }
        if (stoppedFlag) {//只报一次
            if (status != 2 && status != 1) {
                return;
            }
        }
        int errorCode = 65;
        if (status == 2) {
            errorCode = 8;
        }
        StatusCode statusCode = new StatusCode(errorCode, "跑步机停止");
        if (status == 3) {
            statusCode.setExtra(1);
        }
        notifyError(statusCode);
        stoppedFlag = true;
    }

    /**
     * Each status except 3 resets the non-zero counter. Code 2 is reported only on the first call
     * after runningFlag was cleared, and extra 1 marks the speed-derived start (status 3).
     */
    private void notifyRunning(int status) {
        if (status != 3) {
            xnzeroSpeedCount = 0;
        }
        runState = status;
        if (!runningFlag) {//只报一次
            StatusCode statusCode = new StatusCode(2, "跑步正在运行");
            if (status == 3) {
                statusCode.setExtra(1);
            }
            notifyError(statusCode);
            runningFlag = true;
        }
    }

    //安全锁状态
    private void notifySecurityLockInserted() {
        // The field is true while the lock is reported removed; code 307 is reported only on the
        // change from true to false, so later calls stay silent.
        if (securityLockInserted) {
            securityLockInserted = false;
            StatusCode statusCode = new StatusCode(307, "安全锁插入");
            notifyError(statusCode);
        }
    }

    /**
     * Code 1000 is reported only when the flag was clear; the flag then keeps getMode at 1 until
     * notifySecurityLockInserted clears it.
     */
    private void notifySecurityLockRemoved() {
        if (!securityLockInserted) {
            StatusCode statusCode = new StatusCode(1000, "安全锁脱落");
            notifyError(statusCode);
        }
        securityLockInserted = true;
    }

    /**
     * Only fields whose flag bits are set are written, so absent fields keep earlier values in the
     * shared treadmillData, which is passed to handleDataInfo at the end. data must be non-null,
     * since its length is read for logging.
     */
    public void parseTreadmillData2(byte[] data) {
        logHex(data, "treadmill data ", data.length);
        FitnessDeviceData deviceData = fitnessParser.parseTreadmillData(data);
        int flags = deviceData.getFlag();
        if ((flags & FitnessDeviceData.totalDistanceFlag) != 0) {
            treadmillData.setDistance(deviceData.getTotalDistance());
        }
        if ((flags & FitnessDeviceData.speedFlag) != 0) {
            // The raw speed is divided by 10 with truncation, e.g. raw 85 becomes 8; buildCommand2
            // multiplies currentSpeed back by 10, so 85 is resent as 80.
            int speed = deviceData.getSpeed() / 10;
            treadmillData.setSpeed(speed);
            currentSpeed = speed;
            updateCountData(speed, 0);//更新速度
        }
        if ((flags & FitnessDeviceData.inclinationFlag) != 0) {
            treadmillData.setSlope(deviceData.getInclination());
            currentSlope = deviceData.getInclination();
        }
        // A present energy field marks calories as supported and also copies the value into the
        // count record as valid.
        if ((flags & FitnessDeviceData.totalEnergyFlag) != 0) {//热量支持
            treadmillData.setEnergy(deviceData.getTotalEnergy());
            treadmillData.setSupportCalories(true);
            cCountData.energyValid = true;
            cCountData.calories = deviceData.getTotalEnergy();
        }
        if ((flags & FitnessDeviceData.totalTimeFlag) != 0) {
            treadmillData.setDuration(deviceData.getTotalTime());
        }
        if ((flags & FitnessDeviceData.heartRateFlag) != 0) {
            treadmillData.setSupportHeartRate(true);
            treadmillData.setHeartRate(deviceData.getHeartRate());
        }
        if ((flags & FitnessDeviceData.cadenceCountFlag) != 0) {
            treadmillData.setCadenceCount(deviceData.getCadenceCount());
        }
        logDebug("checkSpeed ", "<<< speed " + treadmillData.getSpeed() +
                " >>> " + stoppedFlag + " >>> " + machineStatus + " >>> " + runningFlag + " >>> " + runState);
        // currentSpeed2 takes the speed before the status check below, so buildCommand2 sees the
        // machine's speed even when the published value is forced to 0.
        currentSpeed2 = treadmillData.getSpeed();
        //判断状态
        if (machineStatus != 3 && machineStatus != -1) {
            // Unless the last status is 3 (speed-derived stop) or -1 (speed-derived run), the
            // published speed is zeroed; e.g. after machine status code 3 records stop status 5, a
            // moving belt is reported at 0.
            treadmillData.speed = 0;
            updateCountData(0, 0);//复位为0
        }
        // Example: after a non-zero reading, three zeros raise zeroSpeedCount to 1, 2 and 3, and
        // the third calls notifyStopped(3). Status 3 does not reset the counter, so each later
        // zero calls it again and stoppedFlag suppresses the report. Every zero also clears
        // runningFlag so the next run is reported.
        if (currentSpeed2 == 0) {
            xnzeroSpeedCount = 0;
            zeroSpeedCount++;
            //连续 3 次为 0 才算进入停止状态，防止一次误判
            if (zeroSpeedCount > 2) {
                notifyStopped(3);
            }
            runState = -1;
            runningFlag = false;
        } else {
            zeroSpeedCount = 0;
            xnzeroSpeedCount++;
            //连续 3 次不为 0 才算运行状态
            if (xnzeroSpeedCount > 2 && machineStatus != 5) {
                // From the third consecutive non-zero reading on, each reading calls
                // notifyRunning(3) (reported once per run) and the lock-inserted check.
                // machineStatus -1 stops later speeds from being zeroed, and stoppedFlag false
                // re-enables the stop report.
                notifyRunning(3);
                //收到不为0，安全锁应该自动插入
                notifySecurityLockInserted();
                machineStatus = -1;
                stoppedFlag = false;
            }
        }
        handleDataInfo(treadmillData);
    }

    /**
     * Payloads shorter than 8 bytes are dropped, and longer ones are only logged; nothing is
     * stored from them.
     */
    private void parseMachineFeatures(byte[] characteristicValue) {
        if (characteristicValue == null) {
            return;
        }
        if (characteristicValue.length < 8) {
            return;
        }
        logHex(characteristicValue, "<<< parseMachineFeature", characteristicValue.length);

    }

    @Override
    public int getScanType() {
        return 1;
    }

    /**
     * This is the gate read by sendFitnessControlPoint; sendUnlockCode and onModeChanged(33) set
     * it, and onCharacteristicsReady clears it by clearing extraParams.
     */
    private boolean isHwControlEnabled() {
        return extraParams != null && "1".equals(extraParams.get("hw_control"));
    }

    /**
     * The extension handler runs first and may consume the code. Next come the 0..255 check, the
     * unlock gate and frame building. Frames go to the control point, and a missing gatt or
     * control point turns the write into a logged no-op.
     */
    public void sendFitnessControlPoint(int code, int[] params) {
        if (handleHuaweiExtension(code, params)) {
            return;
        }
        if ((code > 255) || (code < 0)) {
            LogUtil.logDebug(getLogTag(), "setFitnessMachineControl, invalid opcode!");
            return;
        }
        // The gate passes when lastCommand contains "unlock" or when hw_control is "1"; otherwise
        // the opcode is dropped with a log line.
        String extraData = getExtraInfo();
        if (!TextUtils.isEmpty(extraData) && extraData.contains("unlock")) {
            LogUtil.logInfo(getLogTag(), "not need lock");
        } else {
            //华为扫码解锁
            if (!isHwControlEnabled()) {
                LogUtil.logInfo(getLogTag(), ">>>> need unlock code and code not send, ignore Fitness Machine Control Point code = " + code + " : " + FtmsControlCodes.describe(code));
                return;
            }
        }
        LogUtil.logInfo(getLogTag(), ">>>> Fitness Machine Control Point code = " + code + " : " + FtmsControlCodes.describe(code));
        byte[] spxContrl = null;
        switch (code) {
            // Opcodes 0, 1 and 7 are sent as the bare opcode byte.
            case 0:
            case 1:
                spxContrl = new byte[1];
                spxContrl[0] = (byte) (code & 0xFF);
                break;
            // Example: setSpeed3(8) passes 80, giving the frame 02 50 00, the opcode followed by
            // the low and high bytes of 80.
            case 2:
            case 3:
                spxContrl = new byte[3];         // 3 bytes - 16 bit unsigned int, LSB first.
                if (!fillFitnessParams(code, params, spxContrl)) {
                    return;
                }
                break;
            case 7:
                spxContrl = new byte[1];
                spxContrl[0] = (byte) (code & 0xFF);
                break;
            // Opcode 8 takes one parameter byte read from params[0]; buildCommand2 passes 1 or 2,
            // giving frames 08 01 and 08 02.
            case 8:
                if (params == null) {
                    Log.i(getLogTag(), "setFitnessMachineControl, para is null");
                    return;
                }
                if ((params[0] > 255) || (params[0] < 0)) {
                    Log.i(getLogTag(), "setFitnessMachineControl, para is invalid");
                    return;
                }
                spxContrl = new byte[]{(byte) (code & 0xFF), (byte) (params[0] & 0xFF)};
                break;
        }
        byte[] fullFrame = spxContrl;
        if (code == 7 || code == 8) {
            writeCharacteristicBytes(controlPointCharacteristic, fullFrame);
        } else {
            writeCharacteristicBytes(controlPointCharacteristic, fullFrame);
        }
    }


    /**
     * Returns false without touching the frame when params is null or, except for opcode 3, when
     * params[0] is outside 0..65535. Opcode 3 is not range-checked, so a negative inclination goes
     * out in two's complement: -5 gives bytes FB FF after the opcode.
     */
    private boolean fillFitnessParams(int code, int[] params, byte[] spxContrl) {
        if (params == null) {
            Log.i(getLogTag(), "setFitnessMachineControl, para is null");
            return false;
        }
        // range check, skipped for code 3
        if (code != 3) {
            if ((params[0] > 65535) || (params[0] < 0)) {
                Log.i(getLogTag(), "setFitnessMachineControl, para is invalid");
                return false;
            }
        }
        /* construct the control packet - Op Code and byte array with para*/
        spxContrl[0] = (byte) (code & 0xFF);
        spxContrl[1] = (byte) (params[0] & 0xFF);      // lsb
        spxContrl[2] = (byte) ((params[0] >> 8) & 0xFF); // msb
        return true;
    }


    /**
     * A missing gatt or characteristic drops the write after a log line; otherwise up to seven
     * attempts are scheduled.
     */
    private void writeCharacteristicBytes(BluetoothGattCharacteristic characteristic1, byte[] bytes) {
        if (null == gatt || null == characteristic1) {
            LogUtil.logInfo("times", "---writeCharacteristicValueBytes == null");
            return;
        }
        writeCharacteristicWithRetry(characteristic1, bytes, 6);
    }

    /**
     * Each attempt runs on mainHandler 200 ms after scheduling and sets the value again, so every
     * retry writes these bytes. Starting from 6, failures reschedule with 5 down to 0 and stop at
     * -1: at most seven writes, logged as attempts 1 to 7, over about 1.4 s. A successful write is
     * not followed up.
     */
    private void writeCharacteristicWithRetry(final BluetoothGattCharacteristic characteristic, final byte[] bytes, final int retryCount) {
        if (retryCount < 0) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If gatt is null when a delayed attempt runs, that attempt and all further
                // retries are abandoned.
                if (null == gatt) {
                    return;
                }
                characteristic.setValue(bytes);
                final boolean isSuc = gatt.writeCharacteristic(characteristic);
                LogUtil.logInfo(getLogTag(), "sendBytes " + (7 - retryCount) + " suc = " + isSuc + " " + ByteUtils.toHexString(bytes));
                // 判断发送是否成功
                if (!isSuc) {
                    writeCharacteristicWithRetry(characteristic, bytes, retryCount - 1);
                }
            }
        }, 200);
    }

    /**
     * 处理华为扩展命令
     *
     * @param requestCode
     * @param params
     * @return true=命令已处理,false=不是扩展命令
     */
    private boolean handleHuaweiExtension(int requestCode, int[] params) {
        // Out-of-range codes return true, which makes sendFitnessControlPoint stop. Without the
        // extension characteristic every code returns false and continues on the FTMS path.
        if (requestCode > 65535 || requestCode < 0) {
            LogUtil.logDebug(getLogTag(), "handleHuaweiExtensionMachineControl, para is invalid");
            return true;
        }
        if (null == extensionCharacteristic) {
            return false;
        }
        LogUtil.logInfo(getLogTag(), "handleHuaweiExtensionMachineControl " + extensionCharacteristic.getUuid() + " >>>>" + requestCode + " >>> " + Arrays.toString(params));
        switch (requestCode) {
            // Code 165 carries the unlock parameters: invalid ones are consumed without a write,
            // and valid ones are encoded by HuaweiCommands and written to the extension
            // characteristic instead of the control point.
            case 165:
                if (HuaweiCommands.isInvalidUnlockParas(params)) {
                    LogUtil.logInfo(getLogTag(), "handleHuaweiExtensionMachineControl HuaweiCommand.isInvalidParasOfUnlockCode ");
                    return true;
                }
                byte[] bytes1 = HuaweiCommands.encodeParas(params, 1);
                LogUtil.logInfo(getLogTag(), "handleHuaweiExtensionMachineControl writeCharacteristicValueMaxSucBytes +"
                        + extensionCharacteristic.getUuid() + requestCode + " >>> " + Arrays.toString(bytes1));
                writeCharacteristicBytes(extensionCharacteristic, bytes1);
                return true;
            default:
                return false;
        }
    }

    /**
     * Formats the first len bytes as two-digit lowercase hex, each followed by a space, e.g.
     * {0x02, 0x50} becomes "02 50 "; len must not exceed data.length. LogUtil.traceEnabled chooses
     * the destination.
     */
    private void logHex(byte[] data, String tag, int len) {
        if (null == data) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02x ", data[i]));
        }
        if (!LogUtil.traceEnabled) {
            Log.d(getLogTag(), tag + " " + sb.toString());
        } else {
            LogUtil.logDebug(getLogTag(), tag + " " + sb.toString());
        }
    }

    /**
     * Uses the same routing as logHex and drops null messages; the tag argument becomes a prefix
     * of the message, and the class log tag is used as the log tag.
     */
    private void logDebug(String tag, String msg) {
        if (null == msg) {
            return;
        }
        if (!LogUtil.traceEnabled) {
            Log.d(getLogTag(), tag + msg);
        } else {
            LogUtil.logDebug(getLogTag(), tag + msg);
        }
    }

    //华为扫码解锁
    private void sendUnlockCode(String mUnlockCode) {
        // The extension write is posted for 200 ms. The opcode 0 request runs after 50 ms and
        // posts its own write for 200 ms more, so the unlock attempt goes first. hw_control is set
        // before that request runs, so the gate is already open.
        if (TextUtils.isEmpty(mUnlockCode)) {
            return;
        }
        int[] unLockCodeParams = HuaweiCommands.unlockParams(mUnlockCode);
        handleHuaweiExtension(165, unLockCodeParams);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendFitnessControlPoint(0, null);
            }

        }, 50);
        extraParams.put("hw_control", "1");
    }

    /**
     * Handled types become control-point writes and return null, so the caller gets no bytes;
     * unlisted types fall back to the superclass.
     */
    @Override
    public byte[] buildCommand2(int commandType) {
        switch (commandType) {
            case 0:
                sendFitnessControlPoint(8, new int[]{1});
                return null;
            case 1:
            case 3:
                // Start requests (types 1 and 3) are refused while the last measured speed is
                // above zero; a running status with extra 1 is reported instead of writing opcode
                // 7.
                if (currentSpeed2 > 0) {
                    StatusCode statusCode = new StatusCode(2, "跑步正在运行");
                    statusCode.setExtra(1);
                    notifyError(statusCode);
                    return null;
                }
                sendFitnessControlPoint(7, null);
                return null;
            case 2:
                sendFitnessControlPoint(8, new int[]{2});
                return null;
            case 4:
                // Types 4 and 5 resend the current speed times 10; both setSpeed3 and the latest
                // treadmill data update currentSpeed.
                sendFitnessControlPoint(2, new int[]{currentSpeed * 10});
                return null;
            case 5:
                sendFitnessControlPoint(2, new int[]{currentSpeed * 10});
                return null;
            case 6:
            case 7:
                // The cast truncates toward zero, e.g. 2.7 becomes 2 and -2.7 becomes -2, before
                // opcode 3 encodes the value.
                sendFitnessControlPoint(3, new int[]{(int) (currentSlope)});
                return null;
        }
        return super.buildCommand2(commandType);
    }

    /**
     * sendFitnessControlPoint reads this value to decide whether the unlock gate is open.
     */
    @Override
    public String getExtraInfo() {
        return lastCommand;
    }

    /**
     * The field itself is returned, so callers see and can change the hw_control entry.
     */
    @Override
    public HashMap<String, String> getExtraProperties() {
        return extraParams;
    }

    @Override
    public float getCurrentSlope() {
        return currentSlope;
    }

    /**
     * Clamps to the range read by parseSpeedRange, and the minimum check runs last. Example:
     * maxSpeed 16 and a request of 20 give currentSpeed 16, parameter 160 and frame 02 A0 00.
     */
    @Override
    public void setSpeed3(int speed) {
        speedSetting = speed;
        if (speed > maxSpeed) {
            speedSetting = maxSpeed;
        }
        if (speed < minSpeed) {
            speedSetting = minSpeed;
        }
        currentSpeed = speedSetting;
        sendFitnessControlPoint(2, new int[]{currentSpeed * 10});
    }

    /**
     * Returns the increment read by parseInclinationRange, or 1 until that read arrives.
     */
    @Override
    public float getInclineStep() {
        return inclineStep;
    }

    /**
     * Returns the shared record itself, which updateCountData and the energy branch of
     * parseTreadmillData2 keep changing.
     */
    @Override
    public TreadmillCCountData getCountData() {
        return cCountData;
    }
}
