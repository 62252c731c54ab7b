/*
 * Adapts a Bluetooth device that reports exercise data in notification frames. Incoming bytes are
 * accepted by their first and last bytes. parseTreadmillData then runs each frame through a
 * FrameParser and turns rpm, distance, heart rate and signal into one reused TreadmillDataInfo and
 * a TreadmillCCountData. Exercise time accumulates only while recent rpm samples show motion,
 * measured from the previous read time. A latch lets one near-disconnect event through until the
 * signal drops again.
 */
package treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import flags.FlagUtils;
import protocol.FrameParser;
import protocol.ParsedFrame;
import app.util2.ByteUtils;

public class CrossTrainerDevice extends SPAXDevice {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static ParcelUuid SERVICE_PARCEL_UUID;
    private static ParcelUuid NOTIFY_PARCEL_UUID;
    private static ParcelUuid WRITE_PARCEL_UUID;
    public CrossTrainerDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 20);
        this.state = 0;
        this.countData = new TreadmillCCountData();
        this.dataInfo = new TreadmillDataInfo();
        this.frameParser = new FrameParser();
        elapsedTotal = 0;
        timeoutMs = 908;
        // Starting the clock here means the first frame measures its elapsed time from
        // construction, still capped at one second.
        lastReadTime = SystemClock.elapsedRealtime();
        disconnectWarned = false;
    }


    static {
        SERVICE_PARCEL_UUID = ParcelUuid.fromString(SERVICE_UUID.toString());
        NOTIFY_PARCEL_UUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
        WRITE_PARCEL_UUID = ParcelUuid.fromString(WRITE_UUID.toString());
    }


    private void updateCountData(int speed, int weight) {
        this.countData.totalCount = speed;
        this.countData.stepCount = weight;
    }


    private int state;
    private TreadmillCCountData countData;
    private TreadmillDataInfo dataInfo;
    private FrameParser frameParser;

    @Override
    public ParcelUuid getNotifyUuid() {
        return NOTIFY_PARCEL_UUID;
    }

    private boolean disconnectWarned;

    @Override
    protected void notifyEventCode(int eventCode, String description) {
        // This is a latch: after one event passes, further calls are dropped until
        // parseTreadmillData clears disconnectWarned on a signal below 110.
        if (disconnectWarned) return;

        disconnectWarned = true;
        super.notifyEventCode(eventCode, description);
    }

    @Override
    public int getMode() {
        return this.state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return SERVICE_PARCEL_UUID;
    }


    @Override
    public int getScanType() {
        return 6;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL_UUID;
    }


    @Override
    protected void onPeriodicTick() {
        super.onPeriodicTick();
    }


    @Override
    public boolean needsBonding() {
        return true;
    }

    @Override
    protected boolean isValidData(byte[] data) {

        // Frames shorter than five bytes fail before any hex conversion.
        if (data == null || data.length < 5) {
            return false;
        }
        String isverify = ByteUtils.toHexString(data);
        // A valid frame either starts with 55 and ends with AA in hex, or starts with 5A and ends
        // with A5; anything else is rejected.
        if (isverify.startsWith("55") && isverify.endsWith("AA")) {
            return true;
        } else if (isverify.startsWith("5A") && isverify.endsWith("A5")) {
            return true;
        }
        return false;
    }


    @Override
    protected void onAfterServices() {
        super.onAfterServices();
    }


    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    private final LinkedList<Integer> speedHistory = new LinkedList<Integer>();
    private long elapsedTotal;
    private long timeoutMs;

    private long lastReadTime;

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        ParsedFrame cross = this.frameParser.parse(data);

        // The gap since the previous frame is capped at 1000 ms, so a long silence adds at most
        // one second of exercise time.
        long currentElapsed = SystemClock.elapsedRealtime() - this.lastReadTime;
        long limit = TimeUnit.SECONDS.toMillis(1L);
        if (currentElapsed > limit) currentElapsed = limit;

        this.speedHistory.add(Integer.valueOf(cross.rpm));
        boolean hasMotion = false;

        // time only counts while the recent rpm samples are not all zero
        if (this.speedHistory.size() > 3) {
            // Adding and then trimming keeps the last three samples. With rpm 0, 0, 5 motion is
            // true; with 0, 0, 0 it is false, so time stops only after three still frames. Until a
            // fourth sample arrives, only the current rpm decides.
            this.speedHistory.pollFirst();
            int stillCount = 0;
            for (int i = 0; i < this.speedHistory.size(); i++) {
                if (this.speedHistory.get(i).intValue() == 0) {
                    stillCount++;
                }
            }
            hasMotion = stillCount != this.speedHistory.size();
        } else {
            hasMotion = cross.rpm != 0;
        }
        if (hasMotion) {
            this.elapsedTotal += currentElapsed;
            // Duration is stored in whole seconds, truncated, so 2500 ms gives 2; without motion
            // the previous duration stays in dataInfo.
            this.dataInfo.setDuration((int) TimeUnit.MILLISECONDS.toSeconds(this.elapsedTotal));
        }


        this.dataInfo.setRpm(cross.rpm);
        this.dataInfo.setCadence(cross.rpm);
        this.dataInfo.setHeartRate(cross.heartRate);

        // The value is rounded up: rpm 10 gives 35.46 and so 36.
        double ovalCm = (float) cross.rpm * 3.546;
        int ovalSpeed = (int) Math.ceil(ovalCm);
        this.dataInfo.setOvalSpeed(ovalSpeed);

        // getScanType always returns 6 in this class, so the branch taken depends only on how
        // FlagUtils.hasFlag treats 6 and 1; the second branch overwrites the oval speed set just
        // above.
        if (!FlagUtils.hasFlag(getScanType(), 1)) {
            // For example, rpm 50 with scale 2 gives 50*60*2/100 = 60.
            int speed = (int) (cross.rpm * 60 * cross.scale / 100.0F);
            this.dataInfo.setSpeed(speed);
        } else {
            int ovalSpeedKm = (int) (cross.rpm * 60 * cross.scale / 100.0F);
            this.dataInfo.setOvalSpeed(ovalSpeedKm);
        }

        int distance = (int) (cross.distance * cross.scale);
        this.dataInfo.setDistance(distance);

        // Calories read the distance back from dataInfo, multiply it by energyFactor and divide by
        // 1000, truncated.
        float estimated = this.dataInfo.distance * cross.energyFactor;
        int calories = (int) (estimated / 1000.0F);
        this.dataInfo.setEnergy(calories);

        this.dataInfo.setSupportCalories(true);
        this.dataInfo.setSupportCadence(true);
        this.dataInfo.setSupportRPM(true);
        this.dataInfo.setType(6);

        int signal = cross.signal;
        // A signal strictly between 110 and 130 raises the event and a signal below 110 rearms the
        // latch; 110 itself and values of 130 or more leave the latch as it is.
        if ((signal > 110) && (signal < 130)) {
            notifyEventCode(signal, "蓝牙即将断开");
        } else if (signal < 110) {
            this.disconnectWarned = false;
        }

        // These count fields carry other readings: pauseCount holds the energy, averageSpeed the
        // distance, elapsedTime the rpm and restartCount the oval speed.
        this.countData.stepCount = cross.rpm;
        this.countData.pauseCount = this.dataInfo.getEnergy();
        this.countData.averageSpeed = this.dataInfo.distance;
        this.countData.elapsedTime = this.dataInfo.rpm;
        this.countData.restartCount = this.dataInfo.ovalSpeed;

        // totalCount gets the rounded oval speed and stepCount the rpm again, whatever the
        // parameter names say.
        updateCountData(ovalSpeed, cross.rpm);

        // The stamp is taken after processing, so the next frame's gap is measured from here.
        this.lastReadTime = SystemClock.elapsedRealtime();
        return this.dataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        // Four validity flags are set on every call before the shared count object is returned.
        this.countData.speedValid = true;
        this.countData.energyValid = true;
        this.countData.cadenceValid = true;
        this.countData.timeValid = true;
        return this.countData;
    }
}
