package app.treadmill3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.treadmill.huawei.MachineControlPointResponse;
import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;
import com.brinetor.util.AuthCodeCache;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.FitnessDataParser;
import app.ble.gatt.GattHandler;
import app.ble.gatt.HuaweiConfigHandler;
import app.treadmill.feature.FitnessFeatureParser;
import app.treadmill.feature.TargetFeatureParser;
import app.treadmill.ftms.FtmsControlCodes;
import app.treadmill.ftms.HuaweiErrorCodes;
import app.treadmill.huawei.BitFieldReader;
import app.treadmill.huawei.HuaweiCommands;
import flags.FlagUtils;
import app.util2.ByteUtils;
import app.util2.HexCodec;
import app.util2.LogUtil;

@SuppressLint("MissingPermission")
public class HuaweiOvlDevice extends BluetoothMtuDevice {
    public static final UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID writeUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(serviceUuid.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(writeUuid.toString());


    private int machineState = 0;

    protected volatile int targetLevel = 0;

    private TreadmillCCountData cCountData = new TreadmillCCountData();

    private BluetoothGattCharacteristic controlPointCharacteristic, extensionCharacteristic;
    private float rpmFactor = 0.5f;

    public HuaweiOvlDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 34);
    }

    /**
     * bytes must hold at least one byte, and opcode 2 also reads byte 1. Other opcodes are ignored
     * and leave machineState unchanged.
     */
    private void parseMachineStatus(byte[] bytes) {
        switch (bytes[0]) {
            case 2:
                int stopOrPauseParam = byteReader.readBits(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
                // A parameter of 1 means stop: state 2 with status 8. Every other value is treated
                // as pause: state 1 with status 65.
                if (stopOrPauseParam == 1) {
                    LogUtil.logInfo(getLogTag(), "parseFitnessMachineStatus() stop");
                    notifyError(new StatusCode(8, "跑步机停止"));
                    machineState = 2;
                } else {
                    LogUtil.logInfo(getLogTag(), "parseFitnessMachineStatus() pause");
                    notifyError(new StatusCode(65, "跑步机停止"));
                    machineState = 1;
                }
                break;
            case 3:
                LogUtil.logInfo(getLogTag(), "parseFitnessMachineStatus() stop for safe lock");
                // The safety-lock stop and the start notice only fire when the state actually
                // changes. Repeated packets therefore do not notify twice.
                if (machineState != 1) {

                    notifyError(new StatusCode(65, "跑步机停止"));
                    machineState = 1;
                }
                break;
            case 4:
                LogUtil.logInfo(getLogTag(), "parseFitnessMachineStatus() start");
                if (machineState != 7) {
                    machineState = 7;
                    notifyError(new StatusCode(2, "跑步机倒计时"));
                }
                break;
        }
    }

    private FitnessDataParser dataParser = new FitnessDataParser();

    /**
     * The speed uses integer division by 10, so a raw 125 becomes 12. Power is re-checked on every
     * packet: a packet without it clears the WT support flag and the distance-valid flag.
     */
    private void parseCrossTrainerData(byte[] bytes) {
        FitnessDeviceData ftmsData = dataParser.parseCrossTrainerData(bytes);
        if ((ftmsData.getFlag() & FitnessDeviceData.speedFlag) != 0) {
            ovalInfo.setOvalSpeed(ftmsData.getSpeed() / 10);
            ovalInfo.setSupportOvalSpeed(true);
            // The count fields here take values from other quantities: restartCount gets the
            // speed, step count and elapsed time get the cadence, calories get the power and
            // pauseCount gets the energy. Code reading cCountData depends on this mapping.
            cCountData.restartCount = ovalInfo.getOvalSpeed();
            cCountData.setSpeedValid(true);
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.cadenceFlag) != 0) {
            ovalInfo.setSupportCadence(true);
            ovalInfo.setSupportRPM(true);
            ovalInfo.setCadence(ftmsData.getCadence());
            ovalInfo.setRpm(ftmsData.getCadence());
            cCountData.setCadenceValid(true);
            cCountData.setEnergyValid(true);
            cCountData.setStepCount(ftmsData.getCadence());
            cCountData.setElapsedTime(ftmsData.getCadence());
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.totalDistanceFlag) != 0) {
            ovalInfo.setDistance(ftmsData.getTotalDistance());
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.cadenceCountFlag) != 0) {
            ovalInfo.setCadenceCount(ftmsData.getCadenceCount());
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.resistanceLevelFlag) != 0) {
            ovalInfo.setLevel(ftmsData.getResistanceLevel());
            ovalInfo.setSpeed(ftmsData.getResistanceLevel());
            // currentSpeed follows the resistance level. Commands 4 and 5 in buildCommand2 send
            // this value back.
            currentSpeed = ftmsData.getResistanceLevel();
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.powerFlag) != 0) {
            ovalInfo.setSupportWT(true);
            ovalInfo.setWt(ftmsData.getPower());
            cCountData.setCalories(ftmsData.getPower());
            cCountData.setDistanceValid(true);
        } else {
            ovalInfo.setSupportWT(false);
            cCountData.setDistanceValid(false);
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.totalEnergyFlag) != 0) {
            ovalInfo.setEnergy(ftmsData.getTotalEnergy());
            ovalInfo.setSupportCalories(true);
            cCountData.setTimeValid(true);
            cCountData.setPauseCount(ftmsData.getTotalEnergy());
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.totalTimeFlag) != 0) {
            ovalInfo.setDuration(ftmsData.getTotalTime());
        }
        if ((ftmsData.getFlag() & FitnessDeviceData.heartRateFlag) != 0) {
            ovalInfo.setSupportHeartRate(true);
            ovalInfo.setHeartRate(ftmsData.getHeartRate());
        }
        ovalInfo.setType(2);
        handleDataInfo(ovalInfo);
    }

    /**
     * Control is refused only in states 3 and 306. Every other state, including 0 before any
     * status has arrived, allows commands.
     */
    private boolean isControllable() {
        if (machineState != 3 && machineState != 306) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * A null array gives a response with default fields. The fourth byte is read only when more
     * than three bytes are present, and the first three are read for any non-null array.
     */
    private MachineControlPointResponse parseControlPointResponse(byte[] bytes) {
        MachineControlPointResponse response = new MachineControlPointResponse();

        if (bytes != null && bytes.length > 3) {
            response.setResultParameter1(byteReader.readBits(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 3));
        }
        if (bytes != null) {
            response.setResponseOpCode(byteReader.readBits(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 0));
            response.setRequestOpCode(byteReader.readBits(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 1));
            response.setResultCode(byteReader.readBits(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 2));

        }
        return response;
    }

    private GattHandler gattHelper = new HuaweiConfigHandler(new GattHandler.GattListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> records) {
            CharacteristicRecord record;
            // Slot 2 is preferred, slot 3 is only used when slot 2 gave nothing
            if ((record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 2))) != null) {
                HuaweiOvlDevice.this.controlPointCharacteristic = record.getCharacteristic();
            }
            // The slot 3 record is read every time, but it is only used when slot 2 left the
            // characteristic null.
            record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 3));
            if (HuaweiOvlDevice.this.controlPointCharacteristic == null && record != null) {
                HuaweiOvlDevice.this.controlPointCharacteristic = record.getCharacteristic();
            }
            if ((record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 2))) != null) {
                HuaweiOvlDevice.this.extensionCharacteristic = record.getCharacteristic();
            }
            record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 3));
            if (HuaweiOvlDevice.this.extensionCharacteristic == null && record != null) {
                HuaweiOvlDevice.this.extensionCharacteristic = record.getCharacteristic();
            }
            if ((record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("00002a25-0000-1000-8000-00805f9b34fb", 0))) != null) {
                byte[] bytes = record.getValue();
                // The serial number is decoded as UTF-8 and trimmed, so padding spaces or trailing
                // whitespace are not kept.
                String serialNumber = new String(bytes, StandardCharsets.UTF_8).trim();
                authInfo.setSerialNumber(serialNumber);
            }
            if ((record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("00002a23-0000-1000-8000-00805f9b34fb", 0))) != null) {
                byte[] bytes = record.getValue();
                // The system ID is stored as hex text, not as raw bytes.
                String systemId = HexCodec.toHex(bytes);
                authInfo.setSystemId(systemId);
            }
            if ((record = records.get(HuaweiOvlDevice.this.gattHelper.updateKey("00002a2a-0000-1000-8000-00805f9b34fb", 0))) != null) {
                byte[] bytes = record.getValue();
                authInfo.setRegCertData(bytes);
            }
            // A manufacturer record counts when it is in the scan record or can be parsed from the
            // stored tag. The tag is checked for null first.
            boolean hasRecord = BleScanSearcher.hasManufacturerRecord(getScanResult().getSpaxScanRecord()) || (authInfo.getTag() != null && BleScanSearcher.parseManufacturerData(authInfo.getTag()) != null);

            // spaxMode is decided here from the auth data just read. From this point getLogTag
            // switches its prefix to match.
            spaxMode = AuthCodeCache.checkInfo(authInfo, HuaweiOvlDevice.this, hasRecord);
            requestMtu();
            // The connect state is set before listeners are notified, so a listener reading it
            // sees 2. The final opcode 0 write is a single byte on the control point found above.
            connectState.set(2);
            notifyConnectState(203, HuaweiOvlDevice.this);
            setFitnessMachineControl2(0, null);
        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord record) {
            if (record == null) {
                return;
            }
            if ("00002ad9-0000-1000-8000-00805f9b34fb".equals(record.getDescription())) {
                HuaweiOvlDevice.this.controlPointCharacteristic = record.getCharacteristic();
            }
            if ("d18d2c10-c44c-11e8-a355-529269fb1459".equals(record.getDescription())) {
                HuaweiOvlDevice.this.extensionCharacteristic = record.getCharacteristic();
            }
        }
    });

    @Override
    public int getMode() {
        return this.machineState;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;

    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    @Override
    public boolean needsBonding() {
        return true;
    }

    private BitFieldReader byteReader = new BitFieldReader();
    private boolean needStart = false;

    @Override
    public String getLogTag() {
        return spaxMode ? "SPAXFTMSOvlDevice" : "HuaweiOvlDevice";
    }

    @Override
    public void decreaseSlope() {
        // The new slope is the current slope minus one step, cut to an int and limited to
        // minSlope. With 50 and a step of 10 the result is 40.
        float inclinationStep = getInclinationStep();
        int newSlope = (int) (currentSpeed3 - inclinationStep);
        float minInc = minSlope;
        if (newSlope < minInc) {
            newSlope = (int) minInc;
        }
        setFitnessMachineControl2(3, toParameterArray(newSlope));
    }

    @Override
    public void increaseSlope() {
        float inclinationStep = getInclinationStep();
        // This works like decreaseSlope but is limited to maxSlope.
        int newSlope = (int) (currentSpeed3 + inclinationStep);
        if (newSlope > maxSlope) {
            newSlope = (int) maxSlope;
        }
        setFitnessMachineControl2(3, toParameterArray(newSlope));
    }


    @Override
    public int getMaxRetries() {
        return noStartStop ? 0 : 1;
    }

    @Override
    public void prepare(Bundle bundle) {
        // A bundle without a "mode" key sends mode 0, because Bundle.getInt defaults to 0. The
        // mode is always written before start.
        if (bundle == null) {
            start();
        } else {
            int mode = bundle.getInt("mode");
            setMode3(mode);
            start();
        }
    }


    private void setMode3(int mode) {
        // The mode write is three bytes: 0x71, the mode in one byte, then 0.
        byte[] commandValue = new byte[]{(byte) 0x71, (byte) mode, (byte) 0x00};
        LogUtil.logInfo(getLogTag(), "setMode() " + ByteUtils.toSpacedHex(commandValue));
        writeCharacteristicBytes(controlPointCharacteristic, commandValue);
    }

    public void setFitnessMachineControl2(int command, int[] para) {
        if (!handleHuaweiExtension(command, para)) {
            byte[] commandValue = null;
            // Only opcodes that fit in one unsigned byte reach the switch below. Anything else is
            // logged and dropped.
            if (command <= 255 && command >= 0) {
                LogUtil.logInfo(getLogTag(), ">>>> Fitness Machine Control Point code = " + command + " : " + FtmsControlCodes.nameOf(command));
            } else {
                LogUtil.logWarn(getLogTag(), "setFitnessMachineControl, invalid opcode!");
                return;
            }

            // Opcodes 2, 3 and 4 need a non-null para of length 1 or 2. Opcode 2 or 3 with one
            // parameter is padded with a zero third byte, while opcode 4 with one parameter stays
            // two bytes long.
            switch (command) {
                case 0:
                case 1:
                    commandValue = new byte[]{(byte) command};
                    break;
                case 2:
                case 3:
                    if (para.length == 1) {
                        commandValue = new byte[]{(byte) (command & 0xff), (byte) (para[0] & 0xff), (byte) 0x00};
                        break;
                    } else if (para.length == 2) {
                        commandValue = new byte[]{(byte) (command & 0xff), (byte) (para[0] & 0xff), (byte) (para[1] & 0xff)};
                        break;
                    }
                    break;
                case 4:
                    if (para.length == 1) {
                        commandValue = new byte[]{(byte) (command & 0xff), (byte) (para[0] & 0xff)};
                        break;
                    } else if (para.length == 2) {
                        commandValue = new byte[]{(byte) (command & 0xff), (byte) (para[0] & 0xff), (byte) (para[1] & 0xff)};
                        break;
                    }
                    break;
                case 7:
                    commandValue = new byte[]{(byte) (command & 0xff)};
                    break;
                case 8:
                    // Opcode 8 takes exactly one parameter in 0..255. A null or out-of-range value
                    // returns before anything is written.
                    if (para == null) {
                        Log.i(getLogTag(), "setFitnessMachineControl, para is null");
                        return;
                    } else if (para[0] > 255 || para[0] < 0) {
                        Log.i(getLogTag(), "setFitnessMachineControl, para is invalid");
                        return;
                    } else {
                        commandValue = new byte[]{(byte) (command & 0xff), (byte) (para[0] & 0xff)};
                        break;
                    }
            }
            LogUtil.logInfo(getLogTag(), "setFitnessMachineControl() " + ByteUtils.toSpacedHex(commandValue));
            writeCharacteristicBytes(controlPointCharacteristic, commandValue);
            return;
        }
    }

    /**
     * Returning true means the command was consumed here and the caller must not build a control
     * point write. Commands outside 0..65535 are consumed and nothing is sent, so they never reach
     * the opcode switch.
     */
    private boolean handleHuaweiExtension(int command, int[] para) {
        if (command > 65535 || command < 0) {
            Log.i(getLogTag(), "handleHuaweiExtensionMachineControl, para is invalid");
            return true;
        }
        // Opcode 0xA5 goes to the extension characteristic, not the control point. An empty para
        // sends nothing but still counts as handled.
        if (command == 0xA5) {
            if (!HuaweiCommands.isEmpty(para)) {
                byte[] commandValue = HuaweiCommands.buildCommand(para, 1);
                writeCharacteristicBytes(extensionCharacteristic, commandValue);
            }
            return true;
        }
        return false;
    }

    // Splits the value into one byte, or two little-endian bytes when it does not fit in 0..255
    private int[] toParameterArray(int speed) {
        // A value inside 0..255 gives one element, for example 30 gives [30]. Any other value
        // gives low byte then high byte, for example 300 gives [44, 1]. A negative value goes out
        // in two's complement, so -10 gives [0xF6, 0xFF].
        int[] intPara = new int[(speed > 255 || speed < 0) ? 2 : 1];
        int para;
        if (speed > 255 || speed < 0) {
            para = speed;
            intPara[0] = para & 255;
            intPara[1] = (para >> 8) & 255;
        } else {
            intPara[0] = speed & 255;
        }
        return intPara;
    }

    private void writeCharacteristicBytes(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // Writes are dropped without retry while gatt or the target characteristic is null, such
        // as before onCharacteristicsReady has run.
        if (gatt == null || characteristic == null) {
            LogUtil.logInfo("times", "---writeCharacteristicValueBytes == null");
            return;
        }
        sendBytesWithRetry(characteristic, bytes, 6);
    }

    /**
     * Each attempt waits 200 ms on the main handler. Another attempt is queued only when
     * writeCharacteristic returns false, so a call with retry 6 tries at most 7 times. The logged
     * attempt number 7 - retry runs from 1 to 7.
     */
    private void sendBytesWithRetry(final BluetoothGattCharacteristic characteristic, final byte[] bytes, final int retry) {
        if (retry < 0) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // gatt is checked again inside the delayed task because the connection can be
                // cleared during the 200 ms wait. A write queued before that point is then
                // dropped.
                if (gatt == null) {
                    return;
                }
                // The value is set on the shared characteristic object just before each write. Any
                // other write that sets a value on the same characteristic in between would
                // replace these bytes.
                characteristic.setValue(bytes);
                boolean ok = gatt.writeCharacteristic(characteristic);
                LogUtil.logInfo(getLogTag(), "sendBytes " + (7 - retry) + " suc = " + ok + " " + ByteUtils.toHexString(bytes));
                if (!ok) {
                    sendBytesWithRetry(characteristic, bytes, retry - 1);
                }
            }
        }, 200L);
    }


    @Override
    public byte[] buildCommand2(int mode) {
        // Handled modes write their own control point commands and return null. Only unknown modes
        // fall through to the superclass.
        switch (mode) {
            case 0:
            case 2:
                if (isControllable()) {
                    // Mode 2 sends opcode 8 with parameter 2 and is treated as pause (state 1).
                    // Mode 0 sends parameter 1 and is treated as stop (state 2). The status is
                    // notified only when the state changes.
                    setFitnessMachineControl2(8, new int[]{mode == 2 ? 2 : 1});
                    if (mode == 2) {
                        if (machineState != 1) {
                            machineState = 1;
                            notifyError(new StatusCode(65, 1));
                        }
                    } else {
                        if (machineState != 2) {
                            machineState = 2;
                            notifyError(new StatusCode(8, 1));
                        }
                    }
                    try {
                        // About 300 ms after a stop or pause, the live values on the last data
                        // record are zeroed and published, so the display does not keep showing
                        // motion. Nothing happens if no bike or rower data has arrived yet.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lastInfo != null) {
                                    lastInfo.setOvalSpeed(0);
                                    lastInfo.setRpm(0);
                                    lastInfo.setWt(0);
                                    lastInfo.setHeartRate(0);
                                    handleDataInfo(lastInfo);
                                    setCountData(0, 0, 0);
                                }
                            }

                        }, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
            case 3:
                if (isControllable()) {
                    // Start moves to state 8 and notifies status 2 once.
                    setFitnessMachineControl2(7, null);
                    if (machineState != 8) {
                        machineState = 8;
                        notifyError(new StatusCode(2, 1));
                    }
                }
                break;
            case 4:
            case 5:
                if (isControllable()) {
                    // Modes 4 and 5 resend currentSpeed as the opcode 4 target.
                    setFitnessMachineControl2(4, toParameterArray(currentSpeed));
                }
                break;
            case 6:
            case 7:
                // Modes 6 and 7 always send inclination 30 and skip the isControllable check.
                setFitnessMachineControl2(3, toParameterArray(30));
                break;
            default:
                return super.buildCommand2(mode);
        }
        return null;
    }

    @Override
    protected boolean isValidData(byte[] characteristicValue) {
        // Packets shorter than four bytes are rejected, as is a null packet.
        if (characteristicValue == null) {
            return false;
        }
        return characteristicValue.length >= 4;
    }


    @Override
    protected boolean needsWriteCallback() {
        return false;
    }

    @Override
    public float getCurrentSlope() {
        return currentSpeed3;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    private void processControlPointIndication(MachineControlPointResponse response) {
        // Only response opcode 128 is accepted, and a result code of 1 means success. Any other
        // result is logged as a failure without a retry.
        if (response.getResponseOpCode() != 128) {
            Log.i(getLogTag(), "processMachineControlPointIndication error");
            return;
        }

        response.getRequestOpCode();
        if (response.getResultCode() == 1) {
            Log.d(getLogTag(), "------processMachineControlPointIndication --sucess");
        } else {
            Log.d(getLogTag(), "------processMachineControlPointIndication --fail");
        }
    }

    public void parseSpeedRange(byte[] characteristicValue) {
        int minSpeed = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT16, 0);

        int maxSpeed = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT16, 2);
        int jspeedstep = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT16, 4);
        Log.d(getLogTag(), "--parseSupportSpeedRange-intvalue=" + minSpeed + ",=" + maxSpeed + ",=" + jspeedstep);
        // The speed limits are divided by 10 with integer division, so 250 becomes 25. The step
        // value is only logged, and the slope limits are passed as 0.
        setSpeedSlopeLimits(maxSpeed / 10, minSpeed / 10, 0, 0);
    }

    public void parseInclinationRange(byte[] characteristicValue) {
        // The inclination limits are signed 16-bit values, so they can be negative. The step is
        // unsigned. A step of 0 is later replaced by 10 in getInclinationStep.
        int fminInclination = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_SINT16, 0);
        int fmaxInclination = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_SINT16, 2);

        int jsubinclinationstep = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT16, 4);
        maxSlope = fmaxInclination;
        minSlope = fminInclination;
        this.inclinationStep = jsubinclinationstep;
        logBytes(characteristicValue,
                "---parseSupportInclinationRange=" + fminInclination + ",=" + fmaxInclination + ",=" + jsubinclinationstep, characteristicValue.length);
    }

    public void parseHeartRateRange(byte[] characteristicValue) {
        int minHeartRate = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        int maxHeartRate = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
        int stepHeartRate = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8, 2);
        Log.d(getLogTag(), "---parseSupportHeartRateRange=" + minHeartRate + ",=" + maxHeartRate + ",=" + stepHeartRate);

    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCustomCharacteristicChanged(gatt, characteristic);
        if (characteristic == null) {
            Log.d(getLogTag(), "bluetoothGattCharacteristic is null");
            return;
        }
        UUID uuidStr = characteristic.getUuid();
        if (uuidStr == null) {
            return;
        }

        // The UUID is compared in uppercase on both sides, so the letter case the stack reports
        // does not matter.
        String uuid = uuidStr.toString().toUpperCase(Locale.ENGLISH);
        byte[] characteristicValue = characteristic.getValue();
        if (characteristicValue == null) {
            return;
        }

        if ("00002ad9-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            logBytes(characteristicValue, "characteristic machine_control_point ", characteristicValue.length);
            MachineControlPointResponse response = parseControlPointResponse(characteristic.getValue());
            processControlPointIndication(response);
            // needStart is set by a successful start acknowledgement and is never cleared in this
            // class. After one start, a later stop acknowledgement always logs the finish message.
            if (response.getRequestOpCode() == 7 && response.getResultCode() == 1) {
                Log.i(getLogTag(), "FTMP_TS onCharacteristicChanged, get a start signal!");
                needStart = true;
            }
            if (needStart && response.getRequestOpCode() == 8 && response.getResultCode() == 1 && response.getResultParameter1() == 1) {
                Log.i(getLogTag(), "FTMP_TS onCharacteristicChanged, get a finish signal!");
            }
        } else if ("00002ada-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            logBytes(characteristicValue, "characteristic changed machine_status ", characteristicValue.length);
            parseMachineStatus(characteristic.getValue());
        } else if ("00002ace-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            logBytes(characteristicValue, "characteristic changed cross_trainer_data ", characteristicValue.length);
            parseCrossTrainerData(characteristicValue);
        } else if ("00002ad1-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            logBytes(characteristicValue, "characteristic changed rower_data ", characteristicValue.length);
            parseRowerData(characteristic.getValue());
        } else if ("00002ad2-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            logBytes(characteristicValue, "characteristic changed bike_data ", characteristicValue.length);
            parseBikeData(characteristic.getValue());
        } else if ("00002ad3-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
            parseTrainingStatus(characteristicValue);
        } else {
            logBytes(characteristicValue, "characteristic other uuid " + uuid, characteristicValue.length);

        }
    }

    private TreadmillDataInfo lastInfo;

    private final TreadmillDataInfo rowerInfo = new TreadmillDataInfo();

    public void parseRowerData(byte[] bytes) {
        FitnessDeviceData ftmsData = dataParser.parseRowerData(bytes);
        try {
            if ((ftmsData.getFlag() & FitnessDeviceData.cadenceFlag) != 0) {
                // The rower cadence is halved with integer division, so 61 becomes 30.
                rowerInfo.setCadence(ftmsData.getCadence() / 2);
                rowerInfo.setRpm(ftmsData.getCadence() / 2);
                rowerInfo.setSupportCadence(true);
                rowerInfo.setSupportRPM(true);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.cadenceCountFlag) != 0) {
                rowerInfo.setCadenceCount(ftmsData.getCadenceCount());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.instantaneous500mPaceFlag) != 0) {
                rowerInfo.setInstantaneous500mPace(ftmsData.getInstantaneous500mPace());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalDistanceFlag) != 0) {
                rowerInfo.setDistance(ftmsData.getTotalDistance());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.speedFlag) != 0) {
                rowerInfo.setSupportOvalSpeed(true);
                rowerInfo.setOvalSpeed(ftmsData.getSpeed());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.powerFlag) != 0) {
                rowerInfo.setWt(ftmsData.getPower());
                rowerInfo.setSupportWT(true);
                cCountData.setDistanceValid(true);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.resistanceLevelFlag) != 0) {
                rowerInfo.setLevel(ftmsData.getResistanceLevel());
                rowerInfo.setSpeed(ftmsData.getResistanceLevel());
                currentSpeed = ftmsData.getResistanceLevel();
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalEnergyFlag) != 0) {
                rowerInfo.setEnergy(ftmsData.getTotalEnergy());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalTimeFlag) != 0) {
                rowerInfo.setDuration(ftmsData.getTotalTime());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.heartRateFlag) != 0) {
                rowerInfo.setSupportHeartRate(true);
                rowerInfo.setHeartRate(ftmsData.getHeartRate());
            }
            rowerInfo.setType(8);
            // The cadence-valid and time-valid flags are set on every rower packet, whatever flags
            // the packet carries.
            cCountData.setCadenceValid(true);
            cCountData.setTimeValid(true);
            cCountData.stepCount = rowerInfo.cadence;
            setCountData(rowerInfo.getSpeed(), rowerInfo.getWt(), rowerInfo.getEnergy());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lastInfo is set and published even when parsing threw. A failed packet therefore
        // republishes values left over from earlier packets.
        lastInfo = rowerInfo;
        handleDataInfo(lastInfo);
    }

    private void setCountData(int totalcount2, int calories, int pausecount) {
        cCountData.totalCount = totalcount2;
        cCountData.calories = calories;
        cCountData.pauseCount = pausecount;
    }

    private int inclinationStep = 1;

    /**
     * Only the second byte is used, so at least two bytes are needed. Code 1 moves to state 1 with
     * status 65, code 13 moves to state 7 with status 2, and other codes change nothing.
     */
    private void parseTrainingStatus(byte[] characteristicValue) {
        byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        int trainstatusextend = byteReader.readBits(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
        logBytes(characteristicValue, "<<< Training Status code = " + trainstatusextend + " : " + HuaweiErrorCodes.nameOf(trainstatusextend) + " :", characteristicValue.length);

        if (trainstatusextend == 1) {
            LogUtil.logVerbose(getLogTag(), "parseTrainingStatusCharacteristic TrainingStatus.IDLE");
            notifyError(new StatusCode(65, "跑步机停止"));
            machineState = 1;
        } else if (trainstatusextend == 13) {
            LogUtil.logVerbose(getLogTag(), "parseTrainingStatusCharacteristic TrainingStatus.RUNNING");
            machineState = 7;
            notifyError(new StatusCode(2, "跑步机倒计时"));
            machineState = 7;
        }
    }

    public void parseBikeData(byte[] bytes) {
        try {
            FitnessDeviceData ftmsData = dataParser.parseIndoorBikeData(bytes);
            if ((ftmsData.getFlag() & FitnessDeviceData.speedFlag) != 0) {
                bikeInfo.setOvalSpeed(ftmsData.getSpeed() / 10);
                bikeInfo.setSupportOvalSpeed(true);
                cCountData.restartCount = bikeInfo.getOvalSpeed();
                cCountData.setSpeedValid(true);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.cadenceFlag) != 0) {
                bikeInfo.setSupportCadence(true);
                bikeInfo.setSupportRPM(true);
                bikeInfo.setCadence(ftmsData.getCadence() / 2);
                bikeInfo.setRpm(ftmsData.getCadence() / 2);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalDistanceFlag) != 0) {
                bikeInfo.setDistance(ftmsData.getTotalDistance());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.resistanceLevelFlag) != 0) {
                // The bike resistance and inclination are scaled by 10, so a level of 5 becomes
                // 50. The slope commands work on this scaled value through currentSpeed3.
                bikeInfo.setLevel(ftmsData.getResistanceLevel() * 10);
                bikeInfo.setSpeed(ftmsData.getResistanceLevel() * 10);
                currentSpeed = ftmsData.getResistanceLevel() * 10;
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.inclinationFlag) != 0) {
                currentSpeed3 = ftmsData.getInclination() * 10;
                bikeInfo.setSlope(ftmsData.getInclination() * 10);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.powerFlag) != 0) {
                bikeInfo.setSupportWT(true);
                bikeInfo.setWt(ftmsData.getPower());
                cCountData.setDistanceValid(true);
                cCountData.setCalories(ftmsData.getPower());
            } else {
                cCountData.setDistanceValid(false);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalEnergyFlag) != 0) {
                bikeInfo.setEnergy(ftmsData.getTotalEnergy());
                bikeInfo.setSupportCalories(true);
                cCountData.setTimeValid(true);
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.totalTimeFlag) != 0) {
                bikeInfo.setDuration(ftmsData.getTotalTime());
            }
            if ((ftmsData.getFlag() & FitnessDeviceData.heartRateFlag) != 0) {
                bikeInfo.setSupportHeartRate(true);
                bikeInfo.setHeartRate(ftmsData.getHeartRate());
            }
            bikeInfo.setType(4);
            cCountData.setCadenceValid(true);
            cCountData.stepCount = bikeInfo.cadence;
            setCountData(bikeInfo.getSpeed(), bikeInfo.getWt(), bikeInfo.getEnergy());
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastInfo = bikeInfo;
        handleDataInfo(lastInfo);
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if (gatt == null) {
            return;
        }
        // Reading every characteristic starts discovery. Setup goes on in onCharacteristicsReady
        // once the records are in.
        gattHelper.readAll(gatt);
    }

    @Override
    public TreadmillCCountData getCountData() {
        // This returns the shared instance, not a copy. It also forces the three valid flags to
        // true, which overrides whatever the parsers set.
        TreadmillCCountData cCountData2 = cCountData;
        cCountData2.cadenceValid = true;
        cCountData2.distanceValid = true;
        cCountData2.timeValid = true;
        return cCountData2;
    }

    private void parseResistanceLevelRange(byte[] characteristicValue) {
        // Each value is a little-endian signed 16-bit number, so bytes 0x0A 0x00 give 10. At least
        // six bytes are needed.
        short minLevelRange = (short) ((characteristicValue[0] & 255) + ((characteristicValue[1] & 255) << 8));
        short maxLevelRange = (short) ((characteristicValue[2] & 255) + ((characteristicValue[3] & 255) << 8));
        short levelStepValue = (short) ((characteristicValue[4] & 255) + ((characteristicValue[5] & 255) << 8));
        this.maxSpeed = maxLevelRange;
        this.minSpeed = minLevelRange;
        this.levelStep = levelStepValue;
        LogUtil.logInfo(getLogTag(), "maxLevel :" + this.maxSpeed + " minLevel: " + this.minSpeed + " levelStep:" + ((int) levelStepValue));
    }

    @Override
    public int getMaxSpeed2() {
        return maxSpeed;
    }

    private int levelStep = 1;


    @Override
    protected void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (characteristic == null) {
            return;
        }
        UUID uuidStr = characteristic.getUuid();
        if (uuidStr != null) {
            byte[] characteristicValue = characteristic.getValue();
            String uuid = uuidStr.toString().toUpperCase(Locale.ENGLISH);
            if ("00002ad6-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                logBytes(characteristicValue, "characteristic read " + "support_resistance_level_range", characteristicValue.length);
                parseResistanceLevelRange(characteristicValue);
            } else if ("00002acc-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                logBytes(characteristicValue, "characteristic read " + "machine_feature", characteristicValue.length);
                fitnessFeature.parse(characteristicValue);
                logFeature("fitness feature ", fitnessFeature.describe());
                // The feature value must hold at least eight bytes. Bytes 4 to 7 hold the target
                // features, and the first four go to the fitness feature parser.
                byte[] targetBytes = new byte[4];
                System.arraycopy(characteristicValue, 4, targetBytes, 0, 4);
                targetFeature.parse(targetBytes);
                logFeature("target feature ", targetFeature.describe());
                // Target feature bit 2 sets noStartStop, which drops getMaxRetries to 0. Fitness
                // bit 7 drives isSpeedLocked, and target bit 1 decides whether getMaxSlope reports
                // a range.
                noStartStop = targetFeature.isSupported(2);
                supportsPause = fitnessFeature.isSupported(7);
                supportsInclination = targetFeature.isSupported(1);

            } else if ("00002a26-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                try {
                    logBytes(characteristicValue, "characteristic read " + "dis_firmware_revision", characteristicValue.length);
                    String fmVersion = new String(characteristicValue);
                    LogUtil.logInfo(getLogTag(), "Get firmware version " + fmVersion.trim());
                    // For two device-name prefixes, firmware below a given version lowers
                    // rpmFactor to 0.25. The check uses String.compareTo on the untrimmed text, so
                    // it orders versions character by character. Any exception, such as a null
                    // deviceName, is ignored and keeps 0.5.
                    String deviceNameLowerCase = deviceName.toLowerCase();

                    if (deviceNameLowerCase.startsWith("merach-mr636")) {
                        if ("V0.3.20".compareTo(fmVersion) > 0) {
                            rpmFactor = 0.25f;
                        }
                    } else if (deviceNameLowerCase.startsWith("merach-mr667")) {
                        if ("V0.7.20".compareTo(fmVersion) > 0) {
                            rpmFactor = 0.25f;
                        }
                    }
                    LogUtil.logInfo(getLogTag(), fmVersion + ", mRPMFactor = " + rpmFactor);
                } catch (Exception e) {
                }
            } else if ("00002ad4-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                logBytes(characteristicValue, "characteristic read " + "support_speed_range", characteristicValue.length);
                parseSpeedRange(characteristicValue);
            } else if ("00002ad5-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                logBytes(characteristicValue, "characteristic read " + "support_inclination_range", characteristicValue.length);
                parseInclinationRange(characteristicValue);

            } else if ("00002ad7-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                parseHeartRateRange(characteristicValue);

            } else if ("00002a29-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuid)) {
                logBytes(characteristicValue, "characteristic read " + "manufacturer_name", characteristicValue.length);
                LogUtil.logInfo(getLogTag(), "Get manufacturer_name " + new String(characteristicValue).trim());
            }
        }
        // Every read value is stored after it is handled, including values for UUIDs not listed
        // above.
        gattHelper.storeValue(characteristic, characteristic.getValue());
    }

    @Override
    public void setSpeed3(int speed2) {

        // The speed is clamped to the level range first. targetLevel and currentSpeed are updated
        // before the write, even if the write is later dropped.
        if (speed2 > getMaxSpeed2()) {
            speed2 = getMaxSpeed2();

        }
        if (speed2 < getMinSpeed2()) {
            speed2 = getMinSpeed2();
        }
        targetLevel = speed2;
        currentSpeed = speed2;

        setFitnessMachineControl2(4, toParameterArray(speed2));
    }

    private TargetFeatureParser targetFeature = new TargetFeatureParser();

    private final TreadmillDataInfo bikeInfo = new TreadmillDataInfo();
    private volatile boolean supportsInclination = false;

    private FitnessFeatureParser fitnessFeature = new FitnessFeatureParser();

    private volatile boolean supportsPause = false;


    private volatile boolean noStartStop = false;

    @Override
    public float getInclinationStep() {
        // A reported step of 0 is replaced by 10 so the slope buttons still move.
        if (inclinationStep == 0) {
            return 10.0f;
        } else {
            return inclinationStep;
        }
    }

    @Override
    public void setSlope(float slope2) {
        // Any fraction is dropped before clamping, so 12.7 is sent as 12.
        int slope3 = (int) slope2;
        if (((float) slope3) > maxSlope) {
            slope3 = (int) maxSlope;
        } else if (((float) slope3) < minSlope) {
            slope3 = (int) minSlope;
        }
        setFitnessMachineControl2(3, toParameterArray(slope3));
    }

    private int sampleIndex = 0;

    private int sampleCount = 0;

    private byte lastFlag = 0;

    @Override
    public int getSpeedStep() {
        return levelStep;
    }

    @Override
    public boolean isSpeedLocked() {
        return supportsPause;
    }


    @Override
    public float getMaxSlope() {
        // Without inclination support the maximum slope is reported as 0, whatever limits were
        // read.
        return supportsInclination ? super.getMaxSlope() : 0.0f;
    }

    private void logFeature(String base, String value) {
        if (value == null) {
            return;
        }
        if (!LogUtil.traceEnabled) {
            Log.d(getLogTag(), base + value);
        } else {
            LogUtil.logWarn(getLogTag(), base + value);
        }
    }

    private void logBytes(byte[] characteristicValue, String base, int len) {
        if (characteristicValue == null) {
            return;
        }
        StringBuilder strB = new StringBuilder();
        // len must not exceed the array length, or the loop throws.
        for (int i = 0; i < len; i++) {
            String strByte = String.format("%02x ", Byte.valueOf(characteristicValue[i]));
            strB.append(strByte);
        }
        if (!LogUtil.traceEnabled) {
            Log.d(getLogTag(), base + " " + strB.toString());
        } else {
            LogUtil.logWarn(getLogTag(), base + " " + strB.toString());
        }
    }

    // The answer is cached once the scan record names a known machine type
    @Override
    public boolean supportsWrite() {
        if (startStopChecked != -1) {
            return supportsStartStop;
        }
        // When the scan type has none of flags 4, 2 or 8, startStopChecked stays -1. The check
        // then runs again on every call and returns false.
        boolean canUseStartStop = true;
        int ftmsType = BleScanSearcher.getFtmsScanType(getScanResult().getSpaxScanRecord());
        if (FlagUtils.hasFlag(ftmsType, 4)) {
            if (BleScanSearcher.isPhilipsDevice(this)) {
                startStopChecked = 1;
            } else {
                canUseStartStop = BleScanSearcher.isSupportStartStop(this);
                startStopChecked = 1;
            }
        } else if (FlagUtils.hasFlag(ftmsType, 2)) {
            canUseStartStop = BleScanSearcher.isSupportStartStop(this);
            startStopChecked = 1;
        } else if (FlagUtils.hasFlag(ftmsType, 8)) {
            canUseStartStop = "philips fit3102r".equalsIgnoreCase(getDeviceName2());
            startStopChecked = 1;
        } else {
            canUseStartStop = false;
        }

        if (startStopChecked != -1) {
            supportsStartStop = canUseStartStop;
        }
        return supportsStartStop;
    }

    private int startStopChecked = -1;

    private boolean supportsStartStop = false;

    private int currentSpeed3 = 0;

    private final TreadmillDataInfo ovalInfo = new TreadmillDataInfo();
}
