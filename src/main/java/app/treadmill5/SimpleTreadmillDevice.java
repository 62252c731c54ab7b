/*
 * Simulates a treadmill behind a fixed Bluetooth LE service: commands from the base class only
 * change local fields, and a timer started by beginConnect reports those fields back.
 * buildCommand2 and setSpeed3 write the shared currentSpeed and state. SpeedReportTask reads
 * currentSpeed every 600 ms and hands a TreadmillDataInfo to handleDataInfo. disconnectDevice2
 * zeroes the speed, so later reports show a stopped belt. Incoming notification frames are
 * accepted without checks and parsed only for speed and slope limits.
 */
package app.treadmill5;

import android.os.ParcelUuid;
import android.util.Log;

import app.util2.DataParseUtil;
import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 自定义的设备
 */
public class SimpleTreadmillDevice extends SPAXDevice {
    private static final String TAG = SimpleTreadmillDevice.class.getSimpleName();

    private static String COMMAND_CHANGE_KEY = "yw_command_change";

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid mainServiceParcel = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid notifyParcel = ParcelUuid.fromString(NOTIFY_CHAR_UUID.toString());
    private static ParcelUuid writeParcel = ParcelUuid.fromString(WRITE_CHAR_UUID.toString());
    /**
     * Run state returned by getMode: 0 before any command, 8 after a start command and 2 after a
     * stop command.
     */
    private int state = 0;
    /**
     * Count data returned by getCountData; the report task stores the current speed in totalCount
     * and zero in sequence, and stop commands reset both to zero.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();
    private int speed;
    private int maxSpeedLimit=220;
    private boolean ready = false;
    private final Timer timer3= new Timer();
    int pollCount=0;
    int lastPolled=0;


    public SimpleTreadmillDevice() {
        super(null, 0);
    }

    private void setCountData(int step, int time) {
        this.countData.totalCount = step;
        this.countData.sequence = time;
    }


    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcel;
    }

    @Override
    public int getMode() {
        return this.state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return mainServiceParcel;
    }




    /**
     * 自定义设备设置速度
     */
    @Override
    public void setSpeed3(int value) {
        // Clamps the request into the inherited minSpeed–maxSpeed range, so 150 with a maximum of
        // 120 becomes 120. No command is sent; the next timer report carries the new currentSpeed.
        speed = value;
        if (value > maxSpeed) {
            speed = maxSpeed;
        }

        if (value < minSpeed) {
            speed = minSpeed;
        }
        currentSpeed=speed;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcel;
    }



    @Override
    public void beginConnect() {
        super.beginConnect();
        // The first report runs 200 ms after connecting, then every 600 ms.
        timer3.schedule(new SpeedReportTask(),200,600);
    }

    @Override
    public void disconnectDevice2() {
        super.disconnectDevice2();
        // Later timer reports then carry speed 0.
        currentSpeed=0;
    }

    @Override
    public byte[] buildCommand2(int command) {
        switch (command) {
            case 1:
            case 3:
                // Status 2 is raised only when moving into state 8 from another state; a repeated
                // start only resets the speed to 10.
                if (state != 8) {
                    state = 8;
                    notifyError(new StatusCode(2, "跑步机倒计时"));
                    Log.d(TAG, "---start device");
                }
                state = 8;
                currentSpeed = 10;
                return null;
            case 0:
                //stop
            case 2:
                // Both stop codes zero the speed and the count data; status 8 is raised only on
                // the move into state 2.
                if (state != 2) {
                    notifyError(new StatusCode(8, "跑步机停止"));
                    state = 2;
                    Log.d(TAG, "---stop device");
                }
                currentSpeed = 0;
                setCountData(0, 0);
                return null;
            case 4:
            case 5:
            case 6:
            case 7:
                // Speed and incline step commands only re-clamp the current speed and send
                // nothing.
                setSpeed3(currentSpeed);
                return null;
            case 8:
                return null;
        }
        // Only command codes outside 0–8 reach the base class.
        Log.e(TAG, "====>command error:" + command);
        return super.buildCommand2(command);
    }
    @Override
    protected boolean isValidData(byte[] data) {
        return true;
    }


    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {

        //如果解析到设备速度更改数据包,不上报速度
        TreadmillDataInfo dataInfo= DataParseUtil.parseExtendedFrame(data);
        // A parsed frame with a positive maxSpeed is a limits packet: the limits are applied and
        // null is returned, so no speed is reported. Any other result, including null, is returned
        // unchanged.
        if(dataInfo!=null&&dataInfo.maxSpeed>0){
            //解析到设备速度更改包
            setSpeedSlopeLimits(dataInfo.maxSpeed,dataInfo.minSpeed,dataInfo.maxSlope,dataInfo.minSlope);
            return null;
        }
        return dataInfo;
    }


    @Override
    public int getDeviceModel() {
        return 0;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return this.countData;
    }

    private class SpeedReportTask extends TimerTask{
        @Override
        public void run() {
            // Limits of 250 and 10 go out on every report, whatever limits parseTreadmillData has
            // set.
            TreadmillDataInfo dataInfo=new TreadmillDataInfo();
            dataInfo.setSpeed(currentSpeed);
            dataInfo.setMaxSpeed(250);
            dataInfo.setMinSpeed(10);
            handleDataInfo(dataInfo);
            setCountData(currentSpeed, 0);
        }
    }

}
