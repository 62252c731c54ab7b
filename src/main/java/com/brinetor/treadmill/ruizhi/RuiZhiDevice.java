/*
 * Drives a treadmill over the Bluetooth GATT service with short id fff0, on top of SPAXDevice: it
 * writes RuiZhiCommand frames to fff2 and reads notified frames from fff1. After connecting it
 * sends three connect frames; the replies set the model name and the speed and slope limits,
 * report connect success and start the cycle timer. checkParseValidData checks the 0xFD/0xFE
 * markers and drives mRunningState and the listener notifications. parseDataChange extracts
 * running data and debounces speed-based state changes. When getConnectState() returns 2,
 * invokeGetInfoValue sends status queries that echo mRuningRelyState, so parsing, queries and
 * command building share that state.
 */
package com.brinetor.treadmill.ruizhi;

import android.bluetooth.BluetoothDevice;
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
import java.util.UUID;

public class RuiZhiDevice extends SPAXDevice {

    private static final String TAG = RuiZhiDevice.class.getSimpleName();

    public static final int BRAND_VALUE_INT = 7;
    public static final String BRAND_MODEL_VALUE = "";
    public static final String TYPE_GROUP_LOWNAME = "rz_tread";

    /**
     * Short ids on the standard Bluetooth base UUID.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
    private static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());

    /**
     * Marks speed writes so writecmdDataCaback can recognise a failed one and resend it.
     */
    private static String CHANGE_CMD_TAG         = "rz_command_change";    //更改速度
    private static final String YW_STAT_CMD_TAG        = "rzcommand_start"; //开始命令
    private static final String YW_STOP_CMD_TAG        = "rz_command_stop"; //停止命令

    /**
     * setSpeed resets this to 4, and each failed speed write counts it down; resends happen while
     * it stays above zero.
     */
    private int mRetryCount;
    private int mSetSpeed;
    /**
     * Values set here: 2 ready or stopped, 7 countdown, 8 running, 306 safety key out; 0 until the
     * first state frame.
     */
    private int mRunningState = 0;
    /**
     * This one instance is updated in place and returned by getCurrentCountData, so callers see
     * later changes.
     */
    private TreadmillCCountData mTreadmillCCountData = new TreadmillCCountData();
    /**
     * Set when the safety key is reported out. The next ready state (0x00) reports the key as
     * inserted and clears it.
     */
    private boolean hasSaveOut = false;
    /**
     * Counts consecutive frames with zero or non-zero speed; a state change needs three in a row,
     * that is, a count above 2.
     */
    private int stateSpeedZeroCount = 0;
    private int stateSpeedNotZeroCount = 0;
    /**
     * The last state byte from a 0xA1 frame, echoed in each status query.
     */
    private byte mRuningRelyState = 0;



    public RuiZhiDevice(BluetoothDevice device) {
        super(device, BRAND_VALUE_INT);
        // Both fields are inherited. "IUBU" stays the name until a 0xA0 reply reports model code 1
        // to 5.
        SENDRETRY_DELAY_MILLIS = 100;
        deviceName = "IUBU";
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

    @Override
    public byte[] buildCommand(int i) {
        byte[] connections;
        switch (i) {
            case 0:
            case 2:
                if (!checkValidRuningState()) {
                    return null;
                }
                connections = RuiZhiCommand.stopSport();
                break;
            case 1:
            case 3:
                if (!checkValidRuningState()) {
                    return null;
                }
                connections = RuiZhiCommand.startSport();
                break;
            case 4://设置速度
            case 5:
                connections = RuiZhiCommand.changeSpeedCMD(mCurrentSpeed);
                break;
            case 6://设置坡度
            case 7:
                connections = RuiZhiCommand.changeSlopeCMD((int)mCurrentSlope);
                break;
            default:
                return super.buildCommand(i);
        }
        return connections;
    }

    @Override
    protected void deviceConnectFinish() {

        // The connect frames go out in order, spaced by the 30, 200 and 400 ms delays on mWorker.
        mWorker.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeTaskSettingBytes(RuiZhiCommand.makeConnectCMD1(),"makeConnect");
            }
        },30);

        mWorker.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeTaskSettingBytes(RuiZhiCommand.makeConnectCMD2(),"makeConnect");
            }
        },200);

        mWorker.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeTaskSettingBytes(RuiZhiCommand.makeConnectCMD3(),"makeConnect");
            }
        },400);
    }

    @Override
    protected boolean checkParseValidData(byte[] rawDataBuf) {
        // A frame needs at least 4 bytes, the 0xFD start marker and the 0xFE end marker. Byte 2 is
        // the command group and byte 3 the sub-code or state.
        if(rawDataBuf!=null && rawDataBuf.length>=4 && rawDataBuf[0] ==RuiZhiCommand.RECEIVE_START_CMD && rawDataBuf [rawDataBuf.length-1] ==RuiZhiCommand.RECEIVE_END_CMD){
            // The limit stops before the end marker, so reading past it throws
            // BufferUnderflowException instead of returning 0xFE.
            ByteBuffer buffer = ByteBuffer.wrap(rawDataBuf, 0,rawDataBuf.length-1);
            int command = CommonUtils.byteToInt(rawDataBuf[2]);
            switch (command){
                // This case ends with break, which reaches the final return false, so every 0xA0
                // frame yields false.
                case 0xA0://连接设备成功命令 0x00,0x01,0x02,0x03

                    buffer.position(3);
                    int colum = CommonUtils.byteToInt(buffer.get());
                    // Bytes 4 to 7 are max speed, min speed, max slope and min slope, so this
                    // reply needs at least 9 bytes including the end marker.
                    if(colum == 0x02){ //成功，
                        int maxSpeed = buffer.get() & 0xff;
                        int minSpeed = buffer.get() & 0xff;
                        int maxLope = buffer.get() & 0xff;
                        int minLope= buffer.get() & 0xff;
                        DebugLogger.d(TAG,"maxSpeed="+maxSpeed+"---,minSpeed="+minSpeed);
                        changeMaxSpeedLope(maxSpeed,minSpeed,maxLope,minLope);
                        startStopCycleRunTimer(true);

                    }else if(colum == 0x00){
                        // Byte 4 is logged as the product, bytes 5 and 6 are skipped, and byte 7
                        // selects the model name.
                        int product = buffer.get() & 0xff;
                        buffer.get();//主版
                        buffer.get();//副版
                        int model = buffer.get() & 0xff;
                        String  modelName = "IUBU";
                        switch (model){
                            case 1:modelName = "YB-C2";break;
                            case 2:modelName = "YB-C6";break;
                            case 3:modelName = "YB-V8";break;
                            case 4:modelName = "YB-C711";break;
                            case 5:modelName = "YB-A5";break;
                        }
                        DebugLogger.d(TAG,"product="+product+"---,model="+model);
                        deviceName = modelName;
                        // A failure in the scan result lookup is caught, so the connect-success
                        // notification below still goes out.
                        try {
                            getScanResultBean().setDeviceName(modelName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        makeConnectSucNotify(true);
                    }
                    break;
                case 0xA1://状态命令
                    // Stored before the switch so the next status query echoes it.
                    mRuningRelyState =  rawDataBuf[3];
                    switch (mRuningRelyState){
                        case 0x00://准备
                            changeCCountDataValue(0,0);
                            this.mRunningState = 2;
                             // Code 307 goes to both the state and error listeners only once per
                             // removal, because the flag is cleared here.
                             if(hasSaveOut){
                                 notifyDeviceStateChange(new DeviceState(307, 11));
                                 notifySpaxErrorListener(new SPAXError(307,"安全锁插入"));
                                 hasSaveOut = false;
                                 Log.d(TAG,"---save in 插入");
                             }
                            break;
                        case 0x01://倒计时
                            // The notification fires only on entering state 7, but the reply below
                            // is posted for every countdown frame.
                            if(this.mRunningState != 7) {
                                this.mRunningState = 7;
                                notifySpaxErrorListener(new SPAXError(2, "跑步机倒计时"));
                                Log.d(TAG,"---start device");
                            }
                            mWorker.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    writeTaskSettingBytes(RuiZhiCommand.downCountReply());
                                }
                            }, 200);
                            break;
                        case 0x02://运动
                            this.mRunningState = 8;
                            break;
                        case 0x03://停止
                            // Stop (0x03) and error (0x05) notify only when coming from another
                            // state; repeated frames just clear the count data.
                            if(this.mRunningState!=2){
                                notifySpaxErrorListener(new SPAXError(8,"跑步机停止"));
                                this.mRunningState = 2;
                                Log.d(TAG,"---stop device");
                            }
                            changeCCountDataValue(0,0);
                            break;
                        case 0x04://更改速度
                            break;
                        case 0x05://返回错误命令
                            if(this.mRunningState!=2){
                                notifySpaxErrorListener(new SPAXError(8,"跑步机停止"));
                                this.mRunningState = 2;
                                Log.d(TAG,"---stop device");
                            }
                            changeCCountDataValue(0,0);
                            break;
                        case 0x06://安全锁脱落
                            // Notifies once per removal, while hasSaveOut is set again on every
                            // such frame until a ready frame arrives.
                            if(this.mRunningState!=306) {
                                notifySpaxErrorListener(new SPAXError(1, "安全锁脱落"));
                                this.mRunningState = 306;
                                notifyDeviceStateChange(new DeviceState(306, 1));
                            }
                            hasSaveOut = true;
                            changeCCountDataValue(0,0);
                            // States 0x06, 0x07 and 0x08 return false after clearing the count
                            // data; any other state value falls through to true.
                            return false;
                        case 0x07://上身心带
                            changeCCountDataValue(0,0);
                            return false;
                        case 0x08://下身心带
                            changeCCountDataValue(0,0);
                            return false;
                    }
                    return true;

                // 0xA2 replies and unlisted command groups count as valid without further parsing.
                case 0xA2://开始停止命令
                default:
                    return true;
            }
        }
        return false;
    }

    @Override
    protected TreadmillDataInfo parseDataChange(byte[] rawDataBuf) {
        TreadmillDataInfo info = new TreadmillDataInfo();
        // Same framing as checkParseValidData; the limit excludes the end marker.
        ByteBuffer buffer = ByteBuffer.wrap(rawDataBuf,0,rawDataBuf.length-1);
        int command = CommonUtils.byteToInt(rawDataBuf[2]);
        switch (command){
            case 0xA0:
                break;
            case 0xA1://状态命令
                mRuningRelyState =  rawDataBuf[3];
                switch (mRuningRelyState){
                    case 0x02://运动
                        // Running layout: byte 4 hours, 5 speed, 6 minutes, 7 slope, 8 seconds, 9
                        // and 10 unused, 11 and 12 distance, 13 and 14 energy. Reading byte 14
                        // needs a frame of at least 16 bytes.
                        buffer.position(4);
                        //run time hours
                        int mRunTimeHour = buffer.get() & 0xff;
                        //speed
                        int mSpeed = buffer.get() & 0xff;
                        //run time min
                        int mRunTimeMin = buffer.get() & 0xff;

                        int mSlope = buffer.get() & 0xff;
                        //run time sec
                        int mRunTimeSecond = (buffer.get() & 0xff) ;
                        // Duration is hours, minutes and seconds weighted into seconds; the next two bytes are skipped.
                        buffer.get();
                        buffer.get();
                        // For example, 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723.
                        info.setDuration(mRunTimeHour * 3600 + mRunTimeMin * 60 + mRunTimeSecond);

                        //mileage
                        int mDistance = buffer.get() & 0xff;
                        int mDistanceD = (buffer.get() & 0xff);
                        // The two distance bytes are a decimal digit pair (high*100 + low), as in the
                        // YW running data, then scaled by 10; bytes 3 and 4 give 3040.
                        info.setDistance((mDistance * 100 + mDistanceD)*10);

                        //Energy
                        int mCalorie = buffer.get()& 0xff;
                        int mCalorie2 = buffer.get()&0xff ;
                        // Paired like the distance: bytes 2 and 35 give 235.
                        info.setEnergy(mCalorie * 100 + mCalorie2);

                        //ten second history hr
                        int heartRate = rawDataBuf[rawDataBuf.length-3] & 0xff;

                        info.setSpeed(mSpeed);
                        info.setSlope(mSlope);
                        info.setHeartRate(heartRate);
                        break;

                    case 0x00://请求连接
                    case 0x03:
                    case 0x04:
                    case 0x05:
                        // These states supply only the heart rate; an index error from a short
                        // frame is caught and printed.
                        try {
                            heartRate = rawDataBuf[rawDataBuf.length - 3] & 0xff;
                            info.setHeartRate(heartRate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case 0xA2://开始停止命令
                break;
        }
        // While stopped, the exported count data shows zero speed whatever was parsed.
        if(mRunningState == 2){
            changeCCountDataValue(0,0);
        }else{
            changeCCountDataValue(info.getSpeed(),0);
        }
        // Speeds 0, 0, 0 in state 8 raise the count to 3 on the third frame, which reports a stop
        // and sets state 2. Any non-zero speed resets the zero count.
        if(info.getSpeed() == 0){
            stateSpeedNotZeroCount = 0 ;
            stateSpeedZeroCount++ ;
            if(stateSpeedZeroCount > 2 && mRunningState == 8){
                notifySpaxErrorListener(new SPAXError(8,"跑步机停止"));
                mRunningState = 2;
            }
        }else {
            stateSpeedZeroCount = 0 ;
            stateSpeedNotZeroCount++;
            // Likewise, three non-zero speeds while not in state 8 send the countdown notification
            // and set state 8.
            if(stateSpeedNotZeroCount> 2 && mRunningState!=8){
                mRunningState = 8;
                notifySpaxErrorListener(new SPAXError(2,"跑步机倒计时"));
            }
        }
        return info;
    }

    @Override
    protected void invokeGetInfoValue() {
        if(getConnectState() == 2){
            writeTaskSettingBytes(RuiZhiCommand.queryRuningStateData(mRuningRelyState));
        }
    }

    @Override
    public void setSpeed(int speed) {
        // Clamped to the SPAXDevice default limits; the clamped value becomes mCurrentSpeed and is
        // what retries resend.
        this.mSetSpeed = speed;
        if (speed > SPAXDevice.DEFAULT_MAX_SPEED) {
            mSetSpeed = DEFAULT_MAX_SPEED;
        }
        if (speed < SPAXDevice.DEFAULT_MIN_SPEED) {
            mSetSpeed = SPAXDevice.DEFAULT_MIN_SPEED;
        }
        mCurrentSpeed = mSetSpeed;
        // Allows the first write plus up to three resends: failures count down to 3, 2, 1, and the
        // failure that reaches 0 stops.
        mRetryCount = 4;
        writeTaskSettingBytes(RuiZhiCommand.changeSpeedCMD(mCurrentSpeed), CHANGE_CMD_TAG);
    }

    @Override
    public void setSlope(float slope) {
        super.setSlope(slope);
    }

    @Override
    protected void writecmdDataCaback(boolean resultValue, String tag, boolean isAlive) {
        // Only failed writes that carry a tag are handled. Only speed writes on a live connection
        // are resent, each 40 ms after the failure, using mSetSpeed.
        if (!resultValue && !TextUtils.isEmpty(tag)) {
            if (isAlive && tag.equals(CHANGE_CMD_TAG)) {
                mRetryCount--;
                if (mRetryCount > 0) {
                    mWorker.postDelayed(new Runnable() {
                        public void run() {
                            byte[] changeBytes = RuiZhiCommand.changeSpeedCMD(mSetSpeed);
                            writeTaskSettingBytes(changeBytes, CHANGE_CMD_TAG);
                        }
                    }, 40L);
                }
            }
        }
    }

    @Override
    protected boolean openCmdResultCalback() {
        return true;
    }

    /** 检查是否是合理的状态，如果有问题就不应该发送指令*/
    private boolean checkValidRuningState(){
        // Start and stop frames are refused in state 3 or 306 (safety key out).
        if(mRunningState == 3 || mRunningState == 306){
            return false ;
        }
        return true ;
    }

    @Override
    public int getRuningState() {
        return mRunningState;
    }

    private void changeCCountDataValue(int speed,int stepjiff){
        this.mTreadmillCCountData.speed = speed;
        this.mTreadmillCCountData.stepjiff = stepjiff;
    }
    @Override
    public TreadmillCCountData getCurrentCountData() {
        return this.mTreadmillCCountData;
    }

    @Override
    protected int getRunWhilePeriodTime() {
        return 600 ;
    }

}
