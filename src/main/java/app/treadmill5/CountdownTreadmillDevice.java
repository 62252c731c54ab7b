/*
 * Drives a treadmill over one Bluetooth LE characteristic, which is used both for writing commands
 * and for notifications. Once services are found, a self-rescheduling task sends a poll frame
 * every 500 ms. Each valid reply of at least 16 bytes is parsed into speed, energy, distance and
 * duration. Start and stop commands and parsed replies share the runningState and started fields.
 * runningState moves between 0 (initial), 2 (stopped) and 8 (running), and each change is
 * announced once through notifyError. closeAndReset cancels the polling before the superclass
 * tears down.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class CountdownTreadmillDevice extends SPAXDevice {
    public static final String TAG = "e";
    public final static UUID SERVICE_UUID = UUID
            .fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public final static UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public CountdownTreadmillDevice(BluetoothDevice bluetoothDevice) {
        // The model number 26 passed here matches the value returned by getDeviceModel.
        super(bluetoothDevice, 26);
    }

    @Override
    public int getMode() {
        return this.runningState;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return ParcelUuid.fromString(SERVICE_UUID.toString());
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return ParcelUuid.fromString(CHARACTERISTIC_UUID.toString());
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        // Notifications come from the same characteristic that commands are written to.
        return ParcelUuid.fromString(CHARACTERISTIC_UUID.toString());
    }

    @Override
    public void initialize2(Context ctx) {
        super.initialize2(ctx);
    }

    /**
     * Polls the treadmill data every 500 ms.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            sendBytes(buildCommand2(8));
            mainHandler.postDelayed(this, 500);
        }
    };

    @Override
    public boolean isNoResponseWrite() {
        return true;
    }

    /**
     * Adds bytes 1 through length-3 modulo 256 and stores the sum in the second-to-last byte,
     * ahead of the trailing 0x0d. For the poll frame bf 07 a1 00 00 00 0d, 0x07 + 0xa1 + 0 + 0 =
     * 0xa8, giving bf 07 a1 00 00 a8 0d.
     */
    private byte[] addChecksum(byte[] data) {
        int checksum = 0;
        for (int i = 1, len = data.length - 2; i < len; i++) {
            checksum = (checksum + data[i]) & 0xff;
        }
        data[data.length - 2] = (byte) checksum;
        return data;
    }

    @Override
    public byte[] buildCommand2(int spaxState) {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put((byte) 0xbf);
        buffer.put((byte) 0x07); // 相当于长度
        switch (spaxState) {
            case 0: // 停止跑步
            case 2: // 停止跑步
                buffer.put((byte) 0xc2);
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x00);
                LogUtil.logInfo(TAG, "stop() mRunningState = " + runningState);
                // The status is only sent on a change of state, so repeated stop commands don't
                // notify again.
                if (runningState != 2) {
                    runningState = 2;
                    notifyError(new StatusCode(8, "\u8dd1\u6b65\u673a\u505c\u6b62"));
                    Log.d(TAG, "---stop device");
                }
                break;
            case 1: // 开始跑步
            case 3: // 开始跑步
                // started reflects the device's last reported flag. If the belt isn't running yet,
                // c1 01 00 is sent, followed 320 ms later by a fixed second frame on the worker
                // thread. If it is already running, c2 01 00 is sent instead.
                if (!started) {
                    // 开始命令是c1 01
                    buffer.put((byte) 0xc1);
                    buffer.put((byte) 0x01);
                    buffer.put((byte) 0x00);
                    workerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeProfileBytes(new byte[]{(byte)-65, 7, (byte)-62, 1, 0, (byte)-54, 13});
                        }
                    }, 320);
                } else {
                    buffer.put((byte) 0xc2);
                    buffer.put((byte) 0x01);
                    buffer.put((byte) 0x00);
                }
                LogUtil.logInfo(TAG, "start() mRunningState = " + runningState);
                if (runningState != 8) {
                    runningState = 8;
                    notifyError(new StatusCode(2, "\u8dd1\u6b65\u673a\u5012\u8ba1\u65f6"));
                    Log.d(TAG, "---start device");
                }
                break;
            case 4: // 设置速度
            case 5: // 设置速度
                buffer.put((byte) 0xc3);
                // Speed is raised to at least 10, the minimum reported by getMinSpeed2. For
                // example, a speed of 30 (0x1e) gives the checksum 0x07 + 0xc3 + 0x1e = 0xe8.
                buffer.put((byte) Math.max(currentSpeed, 10));
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x0d);
                return addChecksum(buffer.array());
            case 8: // 轮询数据，速度、里程、时间、能量
                buffer.put((byte) 0xa1);
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x00);
                buffer.put((byte) 0x0d);
                return addChecksum(buffer.array());
            default:
                return null;
        }

        // Stop and start frames share this tail: the padding byte, which the checksum later
        // overwrites, and the 0x0d terminator.
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x0d);
        return addChecksum(buffer.array());
    }

    /**
     * This is the same instance that getCountData returns. It is updated in place on each parsed
     * reply.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }

    private void setCountValues(int totalCount, int sequence) {
        countData.totalCount = totalCount;
        countData.sequence = sequence;
    }

    /**
     * Holds 0 before any command or moving reply, 2 after a stop and 8 after a start. getMode
     * exposes it.
     */
    private int runningState = 0;

    @Override
    public int getDeviceModel() {
        return 26;
    }

    @Override
    protected boolean isValidData(byte[] data) {
        // This guarantees that the reads in parseTreadmillData, which go up to index 13, stay in
        // bounds.
        return (data != null && data.length >= 16 && data[0] == (byte) 0xaf);
    }

    private boolean started = false;

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        TreadmillDataInfo info = new TreadmillDataInfo();

        // The final byte is left out of the view.
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, data.length - 1);
        buffer.position(2);
        buffer.get(); // skipped byte

        // Starting: 01; Stopped: 00
        started = (buffer.get() == 0x01);

        // Speed is read from byte 6. Energy, distance and duration are big-endian pairs in bytes
        // 7–12. For example, energy bytes 01 2c give 300, which is reported as 30.
        buffer.position(4 + 2);
        byte speed = buffer.get();
        info.setSpeed(speed);
        // 算是用目前速度当进度
        countData.speed = speed;

        // each value below is combined from the next two bytes
        int iKCal = (buffer.get() << 8) + (buffer.get() & 0xff);
        info.setEnergy(iKCal / 10);

        int iTotalDistance = (buffer.get() << 8) + (buffer.get() & 0xff);
        info.setDistance(iTotalDistance * 10);

        int iTotalTime = (buffer.get() << 8) + (buffer.get() & 0xff);
        info.setDuration(iTotalTime);

        // Byte 13 is an error code, where any non-zero value is reported as status 101.
        byte empty = buffer.get();
        if (empty != 0) {
            LogUtil.logDebug(TAG, "parseDataChange() Error code: " + Integer.toString(empty, 16));
            notifyError(new StatusCode(101, "\u9519\u8bef:" + (int) empty));
        }

        // A moving belt seen before any command moves the state from 0 to 8.
        if (runningState == 0 && info.getSpeed() > 0) {
            // 刚开始开启，初始状态为0
            runningState = 8;
            notifyError(new StatusCode(4, "\u8dd1\u6b65\u673a\u5012\u8ba1\u65f6"));
        } else if (runningState == 2) {
            info.getSpeed();
        }
        // totalCount takes the current speed, and sequence is always 0.
        setCountValues(info.getSpeed(), 0);
        LogUtil.logInfo(TAG, "parseDataChange() => " + info.toString());
        return info;
    }

    @Override
    protected void onAfterServices() {
        setSpeedSlopeLimits(60, 10, 0.0F, 0.0F);
        // This starts the 500 ms polling loop once the characteristic is available.
        mainHandler.post(pollTask); // 开始轮询
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    @Override
    public int getMaxSpeed2() {
        return 60;
    }

    @Override
    public int getMinSpeed2() {
        return 10;
    }

    @Override
    public void closeAndReset() {
        try {
            if (pollTask != null) {
                // Removes any pending poll so that no further frames are sent after teardown.
                mainHandler.removeCallbacks(pollTask);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.closeAndReset();
    }
}
