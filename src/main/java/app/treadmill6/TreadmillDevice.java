/*
 * Drives a treadmill over BLE. After services are found it writes an init frame, sets limits and
 * enables notifications 100 ms later. isValidData acks frames whose byte 1 nibbles differ, and
 * turns status frames into error notices and changes of state. state moves among 0 (idle), 2
 * (stopped), 8 (running) and 0x132 (safety lock removed). Speed changes are clamped, tagged
 * COMMAND_CHANGE and retried once on failure. Data frames supply the belt speed, which is also
 * copied into cCountData.
 */
package app.treadmill6;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.ByteUtils;
import app.util2.LogUtil;

public class TreadmillDevice extends SPAXDevice {
    private static final String TAG = TreadmillDevice.class.getSimpleName();
    public static final UUID SERVICE_UUID = UUID.fromString("0000feb7-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fea7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fea8-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(WRITE_UUID.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(NOTIFY_UUID.toString());
    private static String COMMAND_CHANGE = "tmjl_command_change";
    /**
     * Clamped speed most recently requested; a resend after a failed write reuses this value.
     */
    private int targetSpeed;
    private int retryCount;
    private int state = 0;

    private TreadmillCCountData cCountData = new TreadmillCCountData();
    private boolean safetyLockPending = false;

    public TreadmillDevice(BluetoothDevice device) {
        super(device, 13);
    }

    static String getCommandTag(){
        return COMMAND_CHANGE;
    }

    /**
     * Every call in this class passes 0 for status, so sequence stays 0.
     */
    private void updateCCount(int speed, int status) {
        cCountData.totalCount = speed;
        cCountData.sequence = status;
    }



    /**
     * While state is 0x132, buildCommand2 returns null for start and stop instead of a frame.
     */
    private boolean isRunning(){
        return state != 0x03 && state != 0x132;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return writeParcelUuid;
    }


    @Override
    public int getMode() {
        return state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }


    @Override
    public void setSpeed3(int speed) {
        this.targetSpeed = speed;
        // Clamps to [minSpeed, maxSpeed]; with a max of 100, a request of 120 becomes 100.
        // currentSpeed is set before the write completes.
        if(speed>maxSpeed){
            this.targetSpeed = maxSpeed;
        }
        if(speed<minSpeed){
            this.targetSpeed = minSpeed;
        }
        currentSpeed = targetSpeed;
        // With 2, the first failed write drops the count to 1 and triggers one resend; a second
        // failure drops it to 0 and ends retrying.
        retryCount = 2;
        writeTaskBytesWithTag(TreadmillCommands.getSpeedCommand(targetSpeed), COMMAND_CHANGE);
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return notifyParcelUuid;
    }



    @Override
    protected boolean shouldEnableNotify(){
        return false;
    }

    @Override
    public boolean isNoResponseWrite() {
        return true;
    }

    @Override
    protected void onWriteFinished(boolean success, String tag, boolean isLast){
        // Only failed writes tagged COMMAND_CHANGE with the isLast flag set are resent, after 40 ms
        // and with the latest target speed.
        if(!success && !TextUtils.isEmpty(tag)){
            if(isLast){
                if(tag.equals(COMMAND_CHANGE)){
                    retryCount--;
                    if(retryCount>0) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                byte[] cmd = TreadmillCommands.getSpeedCommand(targetSpeed);
                                writeTaskBytesWithTag(cmd, TreadmillDevice.getCommandTag());
                            }
                        }, 40);
                    }
                }
            }
        }
    }
    @Override
    public byte[] buildCommand2(int command) {
        // Commands 0 and 2 map to stop, 1 and 3 to start, and 4 and 5 to a speed frame built from
        // currentSpeed. Any other value goes to the superclass.
        switch(command){
            case 0:
            case 2:
                if(!isRunning()){
                    return null;
                }else{
                    return TreadmillCommands.getStopCommand();
                }
            case 1:
            case 3:
                if(!isRunning()){
                    return null;
                }else{
                    return TreadmillCommands.getStartCommand();
                }
            case 4:
            case 5:
                LogUtil.logInfo(TAG, "---mCurrentspeed="+currentSpeed);
                return TreadmillCommands.getSpeedCommand(currentSpeed);
        }

        return super.buildCommand2(command);
    }

    @Override
    protected boolean isValidData(final byte[] data) {
        if(data==null){
            return false;
        }
        if(data.length<6){
            return false;
        }

        // The ack index is byte 0 plus 16, cast back to a byte, so 5 gives 21 and 250 gives 10. It
        // is sent 120 ms later and does not depend on whether this method accepts the frame.
        int index = data[0]&0xFF;
        index += 16;
        final int ack = index;
        int commandType = (data[1]&0xF0)>>4;
        int commandFlag = data[1]&0x0F;
        if(commandType!=commandFlag){
            mainHandler.postDelayed(new java.lang.Runnable() {
                @Override
                public void run() {
                    byte[] reply = TreadmillCommands.getCommandAck(ack, data[1]);
                    Log.d("times", "---sendCmdOk=" + ByteUtils.toHexString(reply));
                    writeProfileBytes(reply);
                }
            }, 120);
        }
        // Only frames whose byte 1 is 0x20 can carry status or run data.
        if(data[1]!=0x20){
            return false;
        }
        // data[6] to data[9] are read only when the frame is long enough to hold them.
        if (data[5] == 14 && data.length > 6) {
            int status = ByteUtils.toUnsigned(data[6]);
            // Each of these four codes clears the counts and rejects the frame. 167 sets the
            // safety-lock state and pending flag. The other codes report their error and set state
            // 2, but only when the lock is not already set.
            if (status == 167 || status == 169 || status == 166 || status == 162) {
                if (status == 167) {
                    if(state != 0x132){
                        notifyError(new StatusCode(1000, "安全锁脱落"));
                        state = 0x132;
                    }
                    safetyLockPending = true;
                } else if (status == 169) {
                    if(state != 0x132){
                        notifyError(new StatusCode(8, "E06"));
                        state = 2;
                    }
                } else if (status == 166) {
                    if(state != 0x132){
                        notifyError(new StatusCode(8, "E02"));
                        state = 2;
                    }
                } else if (status == 162) {
                    if(state != 0x132){
                        notifyError(new StatusCode(8, "E01"));
                        state = 2;
                    }
                }
                updateCCount(0, 0);
                return false;
            }
            // The first normal status after a lock removal reports re-insertion and returns the
            // device to stopped.
            if(safetyLockPending) {
                notifyError(new StatusCode(307, "安全锁插入"));
                state = 2;
                safetyLockPending = false;
            }
        }
        if (data.length > 9 && data[7] == 2) {
            int runStatus = ByteUtils.toUnsigned(data[9]);
            if(runStatus!=0 && runStatus!=1){
                return false;
            }
            // Run status 0 in idle state is ignored. Otherwise it reports a stop once, moves to
            // state 2 and clears the counts.
            if (runStatus == 0) {
                if (this.state == 0) {
                    return false;
                }
                if(this.state!=2){
                    notifyError(new StatusCode(8, "跑步机停止"));
                    state = 2;
                    Log.d(TAG, "---stop device");
                }
                updateCCount(0, 0);
                return false;
            } else if (this.state != 8) {
                this.state = 8;
                notifyError(new StatusCode(2, "跑步机倒计时"));
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    @Override
    protected void onAfterServices(){
        // The init frame goes out first. Notifications are enabled 100 ms later so the two writes
        // do not overlap.
        writeProfileBytes(TreadmillCommands.getInitCommand());
        setSpeedSlopeLimits(100, 10, 0, 0);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCharacteristicNotify();
            }
        }, 100);

    }
    @Override
    protected boolean isSpecialService(){
        return true;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    protected boolean isDirectNotify(){
        return true;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        // The frame must reach byte 18, even though only byte 17 is read as the unsigned belt
        // speed. That speed also becomes cCountData.totalCount.
        if(data.length < 19){
            return null;
        }
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        int cSpeed = data[17]&0xFF;
        dataInfo.setSpeed(cSpeed);
        updateCCount(cSpeed, 0);
        return dataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return this.cCountData;
    }

}
