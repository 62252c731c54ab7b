/*
 * Adapts a BLE treadmill to the SPAXDevice base class by handing connection and control to the
 * shared ConnectManager from SPAXBleManager. connnetDevice registers commandCallback and
 * connectCallback and arms a 20-second timeout. Connection changes are written to
 * mCurrentConnectState (0 disconnected, 1 connecting, 2 connected) and passed to listeners on
 * mWorker. A successful connect asks for the speed range, and the reply later bounds speed
 * commands. Each heartbeat maps the device state into mRunningState, which decides whether data is
 * published and how count data is filled. Speed commands work from currentSpeed, which
 * buildCommand and setSpeed change and which heartbeats resync from the device.
 */
package com.brinetor.treadmill;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceState;
import com.brinetor.model.SPAXError;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.util.DebugLogger;
import com.evnera.protocol.ConnectManager;
import com.evnera.protocol.bean.BluetoothDevice;
import com.evnera.protocol.command.ErrorCode;
import com.evnera.protocol.command.HeartBeat;
import com.evnera.protocol.command.KeyCode;
import com.evnera.protocol.command.ResponCommand;
import com.evnera.protocol.command.TreadmillCache;
import com.evnera.protocol.command.TreadmillInfo;
import com.evnera.protocol.command.TreadmillOtherState;
import com.evnera.protocol.command.TreadmillRang;
import com.evnera.protocol.command.TreadmillSlope;
import com.evnera.protocol.command.TreadmillSpeed;
import com.evnera.protocol.command.TreadmillState;
import com.evnera.protocol.control.callback.CommandCallback;
import com.evnera.protocol.control.callback.ConnectCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class YSDevice  extends SPAXDevice {
    public static final int BRAND_VALUE_INT  =  2;
    public static final String BRAND_MODEL_VALUE =  "";
    private static final String TAG = YSDevice.class.getSimpleName();
    public static final String BYTES_GROUPID = "45534C696E6B65724852";
    public static final UUID SERVICE_UUID =
            UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE_UUID =
            UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    private static final UUID NOTIFY_UUID =
            UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static byte[] TREADMILL_SERVICE = {(byte) 0xfb, (byte) 0x34, (byte) 0x9b, 0x5f,
            (byte) 0x80, 0x00, 0x00, (byte) 0x80, 0x00, 0x10, 0x00, 0x00,
            (byte) 0xf0, (byte) 0xff, 0x00, 0x00};
    /**
     * ParcelUuid forms of the three UUIDs above, handed out by getServiceUUID, getReadUUID and
     * getWriteUUID; the read side is the notify characteristic.
     */
    public static ParcelUuid mServiceUUID = ParcelUuid.fromString(SERVICE_UUID.toString());
    public static ParcelUuid mReadTreadmillUUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
    public static ParcelUuid mWriteTreadmillUUID = ParcelUuid.fromString(WRITE_UUID.toString());
    /**
     * Last speed sent or taken from the device. The range log divides speeds by 10 to print km/h,
     * so a step of 5 reads there as 0.5 km/h.
     */
    private int currentSpeed;
    private int currentSlope;
    /**
     * Codes set from heartbeats and errors: 5 standby, 7 countdown, 8 running, 6 about to pause or
     * stop, 1 paused, 2 stopped, 10 cannot start, 306 safety lock off.
     */
    private int mRunningState=0;
    private HashMap<String, BluetoothDevice> mRxBluetoothDevices;
    private Disposable heartBeatSubscription;
    /**
     * Speed from the previous heartbeat, used to tell whether the device's speed changed.
     */
    private int mLastSpeed;
    /**
     * A single instance, changed in place and returned as is by getCurrentCountData.
     */
    private TreadmillCCountData mTreadmillCCountData=new TreadmillCCountData();
    private ConnectManager mConnectManager;
    /**
     * Stays null until onTreadmillRang delivers a range; while null the speed clamps are skipped
     * and getMaxSpeed and getMinSpeed use the base class values.
     */
    private TreadmillRang mTreadmillRang;


    public YSDevice(android.bluetooth.BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice,YSDevice.BRAND_VALUE_INT);
    }

    @Override
    public void init(Context mContext) {
        this.mContext=mContext;
        this.mDefaultBrandValue=BRAND_VALUE_INT;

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
    public byte[] buildCommand(int command) {
        // Sends each command straight through mConnectManager and always returns null. Codes are
        // not passed through one for one: command 2 goes out as controlTreadmill(3).
        switch (command){
            case 0:
                mConnectManager.controlTreadmill(0);
                break;
            case 1:
                mConnectManager.controlTreadmill(1);
                break;
            case 2:
                mConnectManager.controlTreadmill(3);
                break;
            case 4:
                // Steps up by 5 and caps at the device maximum, e.g. 58 with a maximum of 60 gives
                // 63, which is cut to 60.
                currentSpeed = currentSpeed+5;
                if (mTreadmillRang!=null&&currentSpeed>mTreadmillRang.getMaxSpeed()){
                    currentSpeed=mTreadmillRang.getMaxSpeed();
                }
                mConnectManager.controlSpeed(currentSpeed);
                break;
            case 5:
                // Steps down by 5 and holds at the device minimum, e.g. 12 with a minimum of 10
                // gives 7, which is raised to 10.
                currentSpeed = currentSpeed-5;
               if (mTreadmillRang!=null&&currentSpeed<mTreadmillRang.getMinSpeed()){
                   currentSpeed=mTreadmillRang.getMinSpeed();
               }
                mConnectManager.controlSpeed(currentSpeed);
                break;
            // Commands 6 and 7 send nothing from this class.
            case 6:
                break;
            case 7:
                break;
            case 8:
                // Jumps straight to the device maximum, or to the base class maximum until
                // mTreadmillRang has been received.
                currentSpeed=getMaxSpeed();
                mConnectManager.controlSpeed(currentSpeed);
                break;
        }
        return null;
    }

    @Override
    public void setSpeed(int speed) {
        // Clamps into the received range before sending, e.g. with range 10 to 60 a request of 70
        // sends 60. Before the range arrives the value is sent unchanged.
        if (mTreadmillRang!=null&&speed<mTreadmillRang.getMinSpeed()){
            currentSpeed=mTreadmillRang.getMinSpeed();
        }else if (mTreadmillRang!=null&&speed>mTreadmillRang.getMaxSpeed()){
            currentSpeed=mTreadmillRang.getMaxSpeed();
        }else {
            currentSpeed=speed;
        }
        mConnectManager.controlSpeed(currentSpeed);
    }

    /**
     * The reply arrives later through commandCallback.onTreadmillRang; nothing comes back from
     * this call.
     */
    private void queryMaxSpeedRange(){
        if (mConnectManager==null)
            return;
        mConnectManager.queryRange();
    }
    @Override
    public void  disconnectDevice(){
        // The state is reset before the null check, so the device reads as disconnected even when
        // no manager was ever obtained.
        mCurrentConnectState.set(0);
        if (mConnectManager==null)
            return;
        // Removing the listener first stops later heartbeats and errors from reaching this device
        // once the link closes.
        mConnectManager.removeCommandListener(commandCallback);
        // Cancels a pending connect timeout so it cannot report an error after a deliberate
        // disconnect.
        mWorker.removeCallbacks(mConnectTimeOutRunable);
        mConnectManager.disconnect();
        DebugLogger.d("times","----disconnectDevice");
    }
    @Override
    public void connnetDevice() {
        DebugLogger.d(TAG,"---connnetDevice--=");
        // The manager is shared through SPAXBleManager, and it is created on demand only when none
        // exists yet.
        mConnectManager=SPAXBleManager.getInstance().getRxConnectManager();
        if(mConnectManager==null){
            SPAXBleManager.getInstance().initYSManager();
            mConnectManager=SPAXBleManager.getInstance().getRxConnectManager();
        }
        if (mConnectManager==null)
            return;
        // Without a MAC address the method returns before any listener is added or timeout is
        // armed.
        if (TextUtils.isEmpty(getMacAddress()))
            return;

        mConnectManager.addCommandListener(commandCallback);
        if(connectCallback!=null){
            DebugLogger.d(TAG,"---getMacAddress()="+getMacAddress());
            mConnectManager.connect(getMacAddress(),connectCallback);
        }
        // Clearing before posting keeps repeated connect calls from stacking several timeouts.
        mWorker.removeCallbacks(mConnectTimeOutRunable);
        // 20*1000 ms is 20 seconds. The runnable reports an error only if the state is still 1
        // (connecting) by then.
        mWorker.postDelayed(mConnectTimeOutRunable,20*1000);
    }

    private void notifyTreadmillData(HeartBeat data) {
        // Fields are copied one by one; if a getter throws, the info filled so far is still
        // published below.
        TreadmillDataInfo info = new TreadmillDataInfo();
        try {
            int sec = data.getTime();
            info.setDuration(sec);
            info.setDistance(data.getDistance());
            // Calorie is scaled by 10 here, e.g. 250 becomes 2500, while the heartbeat log prints
            // the raw value divided by 100.
            info.setEnergy(data.getCalorie()*10);
            info.setSpeed(data.getSpeed());
            info.setHeartRate(data.getHeartRate());
            info.setSteps(data.getStep());
            info.setStatus(data.getState());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Count data holds live speed and steps only while running (state 8); in every other state
        // it is zeroed.
        if (mRunningState ==8) {
            changeCCountDataValue(data.getSpeed(),data.getStep());
        } else {
            changeCCountDataValue(0,0);
        }
        notifyDataUpdata(info);
        // Takes over the device's speed only when it changed and the treadmill is neither paused
        // (1) nor stopped (2). For example, a running belt changed on the console from 40 to 45
        // sets currentSpeed to 45, so the next increment sends 50.
        if (mLastSpeed!=info.getSpeed()&&(getRuningState()!= 1&&getRuningState()!= 2)){
            currentSpeed=info.getSpeed();
        }
        mLastSpeed=info.getSpeed();
    }



    @Override
    public int getRuningState() {
        return mRunningState;
    }

    @Override
    public void setSlope(float gradient) {

    }

    @Override
    public int getMaxSpeed() {
        // Once the range has arrived the device's own limits win; onTreadmillRang also copies them
        // into the base defaults.
        if (mTreadmillRang!=null){
           return  mTreadmillRang.getMaxSpeed();
        }
        return super.getMaxSpeed();
    }

    @Override
    public int getMinSpeed() {
        if (mTreadmillRang!=null){
            return  mTreadmillRang.getMinSpeed();
        }
        return super.getMinSpeed();
    }

    @Override
    public int getCurrentSpeed() {
        return currentSpeed;
    }

    private void changeCCountDataValue(int speed,int stepjiff) {
        mTreadmillCCountData.speed = speed;
        mTreadmillCCountData.stepjiff =stepjiff;
    }

    @Override
    public TreadmillCCountData getCurrentCountData() {
        return mTreadmillCCountData;
    }

    private void sendHeartBeat() {
        // Disposing any earlier subscription keeps at most one heartbeat timer alive.
        if (heartBeatSubscription != null && !heartBeatSubscription.isDisposed()) {
            heartBeatSubscription.dispose();
        }

        // Fires at once and then every 1000 ms, calling syncHeartbeats(0,10,10) each time.
        heartBeatSubscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mConnectManager.syncHeartbeats(0,10,10);
                    }
                });
    }

    @Override
    public int getSpeedGap() {
        return 5;
    }

    @Override
    protected boolean openHandleOnCharacteristicChanged() {
        return true;
    }

    private ConnectCallback connectCallback=new ConnectCallback() {
        @Override
        public void connectState(ConnectionState connectionState) {
            Log.d("times","----connectionState"+ connectionState);
            switch(connectionState){
                case CONNECTED:
                    /**
                     * 连接回调
                     */
                    mCurrentConnectState.set(2);
                    // The range query is sent as soon as the link is up, before listeners are told
                    // about the connection.
                    queryMaxSpeedRange();
                    // Listeners run on mWorker, not on the manager's callback thread, and are
                    // walked by index in list order.
                    mWorker.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mConnectorStateChangeListeners.isEmpty()) {
                                for (int i=0;i<mConnectorStateChangeListeners.size();i++) {
                                    mConnectorStateChangeListeners.get(i).onConnected(YSDevice.this);
                                }
                            }
                        }
                    });
                    break;
                case DISCONNECTED:
                    /**
                     *  断开回调
                     */
                    mCurrentConnectState.set(0);
                    // No range query or timeout handling here; the timeout runnable only acts
                    // while the state is still 1.
                    mWorker.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mConnectorStateChangeListeners.isEmpty()) {
                                for (int i=0;i<mConnectorStateChangeListeners.size();i++) {
                                    mConnectorStateChangeListeners.get(i).onDisconnected(YSDevice.this);
                                }
                            }
                        }
                    });
                    break;
                case CONNECTING:
                    // This is the state the timeout checks; it stays 1 until a CONNECTED or
                    // DISCONNECTED callback arrives.
                    mCurrentConnectState.set(1);
                    mWorker.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mConnectorStateChangeListeners.isEmpty()) {
                                for (int i=0;i<mConnectorStateChangeListeners.size();i++) {
                                    mConnectorStateChangeListeners.get(i).onConnecting(YSDevice.this);
                                }
                            }
                        }
                    });
                    break;
            }
            DebugLogger.d(TAG,"---mCurrentConnectState="+mCurrentConnectState.get());
        }
    };

    /**
     * Armed by connnetDevice. It reports error code 100 only when the state is still 1
     * (connecting) once the delay has passed.
     */
    private Runnable mConnectTimeOutRunable=new Runnable() {
        @Override
        public void run() {
            if (mCurrentConnectState.get()==1){
                connectError("连接超时",100);
            }
        }
    };

    private CommandCallback commandCallback=new CommandCallback() {
        // Set by onError when the safety lock comes off, and cleared by the next heartbeat, which
        // is taken to mean the lock is back in.
        private boolean hasSafeOut;

        @Override
        public void onHeartBeat(HeartBeat heartBeat) {
            super.onHeartBeat(heartBeat);
            String xingNcation="待机";
            /**
             *心跳回调
             */
            switch(heartBeat.getState()){
                case 0:
                    /**
                     *待机
                     */
                    if (mRunningState!=5) {
                        mRunningState= 5;
                    }
                    xingNcation="待机";
                    break;
                case 1:
                    /**
                     * 3秒倒计时启动
                     */
                    if (mRunningState!=7) {
                        mRunningState= 7;
                        // Code 2 marks the start of the countdown; later countdown heartbeats skip
                        // it because the state is already 7.
                        notifySpaxErrorListener(new SPAXError(
                                2, "跑步机倒计时"));
                    }
                    xingNcation="3秒倒计时启动";
                    break;
                case 2:
                    /**
                     * 运行中
                     */
                    if (mRunningState!=8) {
                        mRunningState= 8;
                    }
                    xingNcation="运行中";
                    break;
                case 3:
                    /**
                     * 即将暂停
                     */
                    if (mRunningState!=6) {
                        mRunningState= 6;
                    }
                    xingNcation="即将暂停";
                    break;
                case 4:
                    /**
                     * 暂停
                     */
                    if (mRunningState!=1) {
                        mRunningState= 1;
                        notifySpaxErrorListener(new SPAXError(
                                65, "跑步机暂停"));
                    }
                    xingNcation="暂停";
                    break;
                case 5:
                    /**
                     * 即将停止
                     */
                    if (mRunningState!=6) {
                        // About to pause and about to stop share state 6, so listeners cannot tell
                        // them apart from mRunningState.
                        mRunningState= 6;
                    }
                    xingNcation="即将停止";
                    break;
                case 6:
                    /**
                     *  停止
                     */
                    if (mRunningState!=2) {
                        mRunningState= 2;
                        // Code 8 marks the stop; it is sent once per change into state 2.
                        SPAXError mSPAXError=new SPAXError(8, "跑步机停止");
                        notifySpaxErrorListener(mSPAXError);
                    }
                    xingNcation="停止";
                    break;

                case 7:
                    /**
                     * 不可启动
                     */
                    if (mRunningState!=10) {
                        mRunningState= 10;
                    }
                    xingNcation="不可启动";
                    break;
                default:
                    break;
            }
            // Data is published only in states 8, 1, 5, 7 and 6. While stopped (2), cannot start
            // (10) or lock off (306) the count data keeps its last values.
            if (mRunningState==8||mRunningState==1||mRunningState==5||mRunningState==7||mRunningState==6){
                notifyTreadmillData(heartBeat);
            }
            // Any heartbeat after a lock-off error is treated as the lock being reinserted. It
            // raises state 307 and error 307 once, then clears the flag.
            if (hasSafeOut) {
                notifyDeviceStateChange(new DeviceState(307, 11));
                SPAXError mSPAXError = new SPAXError(307, "安全锁插入");
                notifySpaxErrorListener(mSPAXError);
                hasSafeOut = false;
                DebugLogger.d(TAG, "--anquan-save  intput-------- ");
            }
            // Log units: calorie/100 as kcal and distance/1000 as km, e.g. calorie 250 and
            // distance 1500 print 2.5kcal and 1.5 km.
            String values=((float)heartBeat.getCalorie()/100)+"kcal"+((float)heartBeat.getDistance()/1000)+"千米"+heartBeat.getTime()+"秒速度:"+heartBeat.getSpeed()+"状态："+xingNcation;
            DebugLogger.d("times","-----valules="+values);
        }

        @Override
        public void onError(final ErrorCode code) {
            /**
             * 错误信息，ErrorCode2 为 7：安全锁脱落
             */
            super.onError(code);
            // Error code 2 value 7 means the safety lock came off. The state check reports it
            // once, until a heartbeat replaces state 306 with a mapped state.
            if (code.getErrorCode2()==7&&mRunningState!=306){
                SPAXError mSPAXError=new SPAXError(1, "安全锁脱落");
                notifySpaxErrorListener(mSPAXError);
                mRunningState=306;
                notifyDeviceStateChange(new DeviceState(306, 1));
                DebugLogger.d(TAG,"--anquan-save  ----out ");
                hasSafeOut=true;
            }

            // Any error, not only a lock-off, zeroes the speed and steps in the count data.
            changeCCountDataValue(0,0);
            Log.d("times","-----errorCode2="+code.getErrorCode2());
        }

        @Override
        public void onKeyCode(KeyCode keyCode) {
            super.onKeyCode(keyCode);
            /**
             *运动机按键码回调
             */
        }

        @Override
        public void onTreadmillState(TreadmillState treadmillState) {
            super.onTreadmillState(treadmillState);
        }

        @Override
        public void onTreadmillRang(TreadmillRang mTreadmillRang) {
            super.onTreadmillRang(mTreadmillRang);
            /**
             * 运动机范围
             */
            if(mTreadmillRang!=null){
                try {
                    // YSDevice.this is needed because the parameter has the same name as the
                    // field.
                    YSDevice.this.mTreadmillRang=mTreadmillRang;
                    // Overwrites the base class defaults as well, so code that reads them directly
                    // also sees the device's limits.
                    DEFAULT_MIN_SPEED=mTreadmillRang.getMinSpeed();
                    DEFAULT_MAX_SPEED=mTreadmillRang.getMaxSpeed();
                    // Sets the slope to the device minimum; setSlope does not change it.
                    currentSlope=mTreadmillRang.getMinSlope();
                    // Speeds are printed divided by 10 as km/h, e.g. a maximum of 120 prints
                    // 12.0km/h.
                    String values="最大速度："+((float)mTreadmillRang.getMaxSpeed()/10)+"km/h,最小速度："+((float)mTreadmillRang.getMinSpeed()/10)+"km/h,最大坡度："+mTreadmillRang.getMaxSlope()+",最小坡度："+mTreadmillRang.getMinSlope();
                    Log.d("times","---rang="+values);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onTreadmillInfo(TreadmillInfo treadmillInfo) {
            super.onTreadmillInfo(treadmillInfo);
        }

        @Override
        public void onTreadmillSpeed(TreadmillSpeed treadmillSpeed) {
            super.onTreadmillSpeed(treadmillSpeed);
        }

        @Override
        public void onTreadmillSlope(TreadmillSlope treadmillSlope) {
            super.onTreadmillSlope(treadmillSlope);

        }

        @Override
        public void onSlopeMotor() {
            super.onSlopeMotor();
        }

        @Override
        public void onSpeedMotor() {
            super.onSpeedMotor();
        }



        @Override
        public void onResponCommand(ResponCommand responCommand) {
            super.onResponCommand(responCommand);

        }

        @Override
        public void onTreadmillRunning() {
            super.onTreadmillRunning();
        }

        @Override
        public void onTreadmillOtherState(TreadmillOtherState treadmillOtherState) {
            super.onTreadmillOtherState(treadmillOtherState);
        }

        @Override
        public void onTreadmillCache(TreadmillCache treadmillCache) {
            super.onTreadmillCache(treadmillCache);
        }

        @Override
        public void onTreadmillCacheClear() {
            super.onTreadmillCacheClear();
        }
    };
}
