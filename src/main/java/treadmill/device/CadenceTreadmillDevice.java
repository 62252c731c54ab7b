/*
 * Turns notifications from a cadence-reporting treadmill into speed and count readings, and zeroes
 * them when notifications stop. Frames that pass isValidData (at least 3 bytes, first byte
 * rendering as "00" in hex) go to parseTreadmillData, which reads a two-byte interval, derives
 * cadence and speed, stamps lastDataTime and copies both values into the shared countData. After
 * service discovery the periodic task is switched on with an 8000 ms period. Each tick that finds
 * the link connected and no frame for over 8 seconds posts a zeroed reading 300 ms later.
 */
package treadmill.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.ByteUtils;
import app.util2.LogUtil;

public class CadenceTreadmillDevice extends SPAXDevice {
    private static final String logTag = "";
    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID notifyUuid = UUID.fromString("");
    public static final UUID writeUuid = UUID.fromString("");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(serviceUuid.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(writeUuid.toString());
    /**
     * Never assigned in this class, so getMode always reports 0.
     */
    private int runningState = 0;
    /**
     * Uptime in milliseconds of the last parsed frame; it stays 0 until the first frame, which
     * stops onPeriodicTick from zeroing a device that has not sent data yet.
     */
    private long lastDataTime;
    /**
     * Single instance handed out by getCountData and overwritten both by parsed frames and by the
     * idle reset.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();

    private void updateCountData(int totalCount, int stepCount) {
        countData.totalCount = totalCount;
        countData.stepCount = stepCount;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    @Override
    protected int getTimerPeriod() {
        return 8000;
    }

    @Override
    public int getMode() {
        return runningState;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    public int getScanType() {
        return 4;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    public CadenceTreadmillDevice(BluetoothDevice device) {
        super(device, 25);
    }

    @Override
    public byte[] buildCommand2(int command) {
        return super.buildCommand2(command);
    }

    @Override
    protected boolean isValidData(byte[] data) {
        return data != null && data.length >= 3 && (ByteUtils.toHexString(data).startsWith("00"));
    }

    @Override
    protected void onAfterServices() {
        super.onAfterServices();
        togglePeriodicTask(true);
    }

    @Override
    protected boolean isSpecialService() {
        return true;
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
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        // Big-endian interval from bytes 1 and 2, e.g. 0x03,0xE8 gives 1000; a zero interval
        // returns null before the division below.
        int interval = (data[1] & 0xff) * 256 + (data[2] & 0xff);
        if (interval == 0) {
            return null;
        }
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        lastDataTime = SystemClock.uptimeMillis();
        // Integer division, so interval 1000 gives cadence 600 and speed ceil(600 × 3.546) =
        // ceil(2127.6) = 2128.
        int value = 600000 / interval;
        byte flagByte = data[3];
        int speed = (int) (Math.ceil(value * 3.546));
        dataInfo.setOvalSpeed(speed);
        dataInfo.setType(4);
        updateCountData(speed, value);
        LogUtil.logInfo(logTag, "----spped=" + speed + ",---time=" + ((data[1] & 0xff) * 256 + (data[2] & 0xff)) + ",--cadence=" + value);
        return dataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        // The validity flags are set again on every call, so the caller always sees speed and
        // cadence valid and time invalid.
        countData.speedValid = true;
        countData.cadenceValid = true;
        countData.timeValid = false;
        return countData;
    }

    @Override
    protected void onPeriodicTick() {

        // 连接中且超过 8 秒无数据时清零
        if (getConnectState() == BluetoothProfile.STATE_CONNECTED && lastDataTime > 0 && (SystemClock
                .uptimeMillis() - lastDataTime) > 8000) {
            // lastDataTime is not cleared here, so each later tick without a fresh frame posts
            // another zeroed reading.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TreadmillDataInfo dataInfo = new TreadmillDataInfo();
                    dataInfo.setOvalSpeed(0);
                    dataInfo.setRpm(0);
                    dataInfo.setWt(0);
                    handleDataInfo(dataInfo);
                    updateCountData(0, 0);
                }
            }, 300);
        }

    }
}
