/*
 * Drives one treadmill model over Bluetooth LE by supplying the service and characteristic UUIDs,
 * command encoding and notification parsing to the SPAXDevice base class. Control entry points
 * (buildCommand, setSpeed) write byte commands built by YWBluetoothTMCommand, and tag start, stop
 * and speed writes so that writecmdDataCaback can resend them when a write fails. Incoming frames
 * pass through checkParseValidData, which tracks status and safety-key reports, and
 * parseDataChange, which decodes readings with DataParseUtil. Both update the shared mRunningState
 * and the single TreadmillCCountData instance that getRuningState and getCurrentCountData expose.
 * After connecting it requests equipment memory once, and invokeGetInfoValue then sends sport-data
 * requests while the connect state is 2.
 */
package com.brinetor.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.treadmill.command.YWBluetoothTMCommand;
import com.brinetor.util.CommonUtils;
import com.brinetor.util.DataParseUtil;

import java.util.UUID;

public class YWDevice extends SPAXDevice {

    private static final String TAG = YWDevice.class.getSimpleName();
    /**
     * Short 16-bit UUIDs fff0, fff2 and fff1 expanded on the standard Bluetooth base UUID: one
     * service, its write characteristic and its notify characteristic.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
    private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());
    public static final String BRAND_MODEL_VALUE = "";
    public static final int BRAND_VALUE_INT = 4;

    /**
     * Tags attached to start, stop and speed writes; writecmdDataCaback matches on them to choose
     * what to resend.
     */
    private static final String YW_STAT_CMD_TAG = "yw_command_start";
    private static final String YW_STOP_CMD_TAG = "yw_command_stop";
    private static String YW_CHANGE_CMD_TAG = "yw_command_change";
    /**
     * Running state code shared by frame parsing and command checks; the values set here are 2, 7,
     * 8 and 306, and start/stop commands are refused while it is 3, 7 or 306.
     */
    private int mRunningState = 0;
    /**
     * Single instance handed out by getCurrentCountData and updated in place, so callers holding
     * it see later speed changes.
     */
    private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
    private int KEEP_ALIVE_DELAY_TIME = 220;
    /**
     * Set when a safety-key frame reports 0x0A; the next 0xD3 status frame then reports state 307
     * once and clears it.
     */
    private boolean hasSaveOut = false;

    public YWDevice(BluetoothDevice device) {
        super(device,BRAND_VALUE_INT);
        // Overrides the inherited resend delay for this model.
        SENDRETRY_DELAY_MILLIS = 100;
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

    /**
     * Writes the command itself and returns null for every action it handles; only unknown actions
     * return the base class result. Actions 0 and 2 send stop and 1 and 3 send start, both dropped
     * when checkValidRuningState fails; 4 to 7 send the current speed with the slope truncated to
     * an int; 8 does nothing.
     */
    @Override
    public byte[] buildCommand(int action) {
        switch (action) {
            case 0:
            case 2:
                boolean checkStop = checkValidRuningState();
                if(!checkStop)return null;
                writeTaskSettingBytes(YWBluetoothTMCommand.stopSport(), YW_STOP_CMD_TAG);
                break;

            case 1:
            case 3:
                boolean checkStart = checkValidRuningState();
                if(!checkStart)return null;
                writeTaskSettingBytes(YWBluetoothTMCommand.startSport(), YW_STAT_CMD_TAG);
                break;

            case 4:
            case 5:
            case 6:
            case 7:
                Log.d("times","---mCurrentSpeed="+mCurrentSpeed);
                writeTaskSettingBytes(YWBluetoothTMCommand.setSpeedAndIncline(mCurrentSpeed, (int)mCurrentSlope));
                break;
            case 8:
                break;
            default:
                Log.e(TAG, "====>command error:" + action);
                return super.buildCommand(action);
        }
        return null;
    }

    @Override
    protected boolean checkParseValidData(byte[] bytes) {
        if (bytes == null || bytes.length < 2)
            return false;

        // Byte 1 selects the frame kind: 0xD3 carries a status byte at index 14, and 0xDD carries
        // the safety-key value at index 3.
        int activeCode = CommonUtils.byteToInt(bytes[1]);

        if (activeCode == 0xD3) {
            int statusTY = CommonUtils.byteToInt(bytes[14]);
            if (hasSaveOut) {
                notifyDeviceStateChange(new DeviceState(307, 11));
                notifySpaxErrorListener(new SPAXError(307, "\u5b89\u5168\u9501\u63d2\u5165"));
                hasSaveOut = false;
                Log.d(TAG, "---save in \u63d2\u5165");
            }
            // Status 1, 4 and 5 move to state 2 and notify only on the first such frame, and 4 and
            // 5 also zero the count data every time. Status 2 moves to 7 with one notification,
            // and status 3 sets 8 silently.
            switch (statusTY) {
                case 0x01:
                    if (mRunningState != 2) {
                        notifySpaxErrorListener(new SPAXError(8, "\u8dd1\u6b65\u673a\u505c\u6b62"));
                        mRunningState = 2;
                        Log.d(TAG, "---stop device");
                    }
                    break;
                case 0x04:
                case 0x05:
                    if (mRunningState != 2) {
                        notifySpaxErrorListener(new SPAXError(8, "\u8dd1\u6b65\u673a\u505c\u6b62"));
                        mRunningState = 2;
                        Log.d(TAG, "---stop device");
                    }
                    changeCCountDataValue(0, 0);
                    break;
                case 0x02:
                    if (mRunningState != 7) {
                        mRunningState = 7;
                        notifySpaxErrorListener(new SPAXError(2, "\u8dd1\u6b65\u673a\u5012\u8ba1\u65f6"));
                        Log.d(TAG, "---start device");
                    }
                    break;
                case 0x03:
                    mRunningState = 8;
                    break;
                default:
                    break;
            }
            return true;

        } else if (activeCode == 0xDD) {
            // safety key state report
            int powerValue = CommonUtils.byteToInt(bytes[3]);
            if (powerValue == 0x0A) {
                if (this.mRunningState != 306) {
                    notifySpaxErrorListener(new SPAXError(1, "\u5b89\u5168\u9501\u8131\u843d"));
                    this.mRunningState = 306;
                    notifyDeviceStateChange(new DeviceState(306, 1));
                }
                hasSaveOut = true;
                changeCCountDataValue(0, 0);
            }
            // Safety-key frames report false whatever their value; all other frame kinds report
            // true.
            return false;
        }
        return true;
    }

    @Override
    public void setSpeed(int speed) {
        // Clamps to the base class speed range; for example, with a maximum of 120, a request of
        // 150 stores 120. It then resets the retry budget and sends a tagged speed-and-incline
        // write.
        this.mSetSpped = speed;
        if(speed > DEFAULT_MAX_SPEED ){
            mSetSpped = DEFAULT_MAX_SPEED;
        }
        if(speed < DEFAULT_MIN_SPEED ){
            mSetSpped = DEFAULT_MIN_SPEED;
        }
        mCurrentSpeed = mSetSpped ;
        mRetryCount = 15;
        writeTaskSettingBytes(YWBluetoothTMCommand.setSpeedAndIncline(mCurrentSpeed, (int)mCurrentSlope), YW_CHANGE_CMD_TAG);

    }

    /**
     * Clamped target from setSpeed; delayed resends use it rather than mCurrentSpeed.
     */
    private int mSetSpped;
    private int mRetryCount;

    private boolean checkValidRuningState() {
        return mRunningState != 7
                && mRunningState != 3
                && mRunningState != 306;
    }

    /**
     * Counts of consecutive zero and non-zero speed readings, used by parseDataChange to debounce
     * running-state changes.
     */
    int stateSpeedZeroCount = 0 ;
    int stateSpeedNotZeroCount = 0 ;
    @Override
    protected TreadmillDataInfo parseDataChange(byte[] value) {
        // A parsed frame with maxSpeed above zero is a limits report: it updates the speed and
        // slope ranges and yields null instead of a reading.
        TreadmillDataInfo data = DataParseUtil.parseYWData(value);
        if (data != null && data.maxSpeed > 0) {
            changeMaxSpeedLope(data.maxSpeed, data.minSpeed, data.maxSlope, data.minSlope);
            return null;
        }
        // While in state 2, the published speed is forced to zero whatever the frame says.
        if (mRunningState == 2) {
            changeCCountDataValue(0,0);
        }else{
            changeCCountDataValue(data.getSpeed(), 0);
        }

        // several consecutive readings are needed before the running state changes
        if ( data.getSpeed() == 0){
            stateSpeedNotZeroCount = 0 ;
            stateSpeedZeroCount ++ ;
        // Acts on the third zero in a row: speeds 5, 0, 0, 0 give counts 1, 2, 3, and only a
        // device in state 8 is then moved to 2 with a stop notification.
        if ( stateSpeedZeroCount > 2){
            if(mRunningState == 8 ){
                notifySpaxErrorListener(new SPAXError(8, "\u8dd1\u6b65\u673a\u505c\u6b62"));
                this.mRunningState = 2;
            }
        }
        }else{
            stateSpeedZeroCount = 0;
            stateSpeedNotZeroCount ++;
            // Likewise, the third non-zero reading in a row switches to state 8, but leaves state
            // 7 as it is.
            if ( stateSpeedNotZeroCount > 2 ){
                if(mRunningState != 8 && mRunningState != 7 )
                    this.mRunningState = 8;
            }
        }
        return data;
    }

    private void changeCCountDataValue(int speed, int stepjiff) {
        this.mTreadmillCCountData.speed = speed;
        mTreadmillCCountData.stepjiff = stepjiff;
    }

    @Override
    public int getRuningState() {
        return mRunningState;
    }

    @Override
    public TreadmillCCountData getCurrentCountData() {
        return mTreadmillCCountData;
    }


    @Override
    protected void deviceConnectFinish() {
        // Requests equipment memory with both arguments zero once the base class reports the
        // connection finished.
        writeTaskSettingBytes(YWBluetoothTMCommand.getEquipmentMemory(0, 0));
    }

    @Override
    protected void writecmdDataCaback(boolean success, String tag , boolean byActive) {
        if(!success){
            // resend commands that were not confirmed
            if(TextUtils.isEmpty(tag) || !byActive )return;
            if(tag.equals(YW_STOP_CMD_TAG)){
                writeTaskSettingBytes(YWBluetoothTMCommand.stopSport() , tag);
            }else if(tag.equals(YW_STAT_CMD_TAG)){
                writeTaskSettingBytes(YWBluetoothTMCommand.startSport() , tag);
            }else if(tag.equals(YW_CHANGE_CMD_TAG)){
                // The counter is decremented before the check, so the budget of 15 set in setSpeed
                // gives at most 14 resends, each posted 40 ms after its failure.
                mRetryCount -- ;
                if(mRetryCount <= 0 )return;
                mWorker.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilt from mSetSpped and the slope when the task runs, so a slope
                        // change made during the delay is included.
                        byte[] resultData = YWBluetoothTMCommand.setSpeedAndIncline(mSetSpped, (int)mCurrentSlope);
                        writeTaskSettingBytes(resultData, YW_CHANGE_CMD_TAG);
                    }
                }, 40);
            }
        }
    }

    @Override
    protected int getRunWhilePeriodTime() {
        return KEEP_ALIVE_DELAY_TIME;
    }

    public void keepAliveCommand(byte[] command) {
        writeTaskSettingBytes(command);
    }

    @Override
    protected void invokeGetInfoValue() {
            // Sport-data requests go out only while getConnectState() returns 2; otherwise the
            // call sends nothing.
            if (getConnectState() == 2) {
                keepAliveCommand(YWBluetoothTMCommand.getEquipmentSportData());
            }
    }

    @Override
    public int getBrandValue() {
        return BRAND_VALUE_INT;
    }

    @Override
    protected boolean openCmdResultCalback() {
        return true;
    }


}
