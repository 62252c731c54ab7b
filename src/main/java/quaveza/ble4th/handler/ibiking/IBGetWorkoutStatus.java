/*
 * Polls an iBiking device for a workout snapshot. The reply is parsed into duration, speed, rpm,
 * distance, calories and pulse, each built from two base-100 digits, and the results are written
 * to WorkoutStatus. Watt and level are zeroed because this reply carries neither. The rpm also
 * drives IBikingHelper, whose time, speed, distance and calories are what the listener receives,
 * together with the raw rpm and pulse.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.util.IBikingHelper;

import okio.Buffer;

public class IBGetWorkoutStatus extends CommandHandler {

    @Override
    public byte getActionCode() {
        // The action and response codes are the same as those in IBAckCmd.
        return (byte)0x0a2;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0x0b2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 19;
    }


    @Override
    public Buffer compactRequestData() {
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        //end of write command

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        // Fixed offsets 4 to 17 are read with no length check, so the reply must hold at least 18
        // bytes. Example: M = 5 and S = 30 give a duration of 5 * 60 + 30 = 330 seconds.
        byte M = received_bytes[4];
        byte S = received_bytes[5];
        byte h = received_bytes[6];
        byte l = received_bytes[7];
        // Example: h = 2 and l = 55 give a speed of 255 / 10.0 = 25.5. H = 0 and L = 80 give an
        // rpm of 80.
        byte H = received_bytes[8];
        byte L = received_bytes[9];
        byte unused1 = received_bytes[10];
        byte unused2 = received_bytes[11];
        byte dh = received_bytes[12];
        byte dl = received_bytes[13];
        byte ch = received_bytes[14];
        byte cl = received_bytes[15];
        byte ph = received_bytes[16];
        byte pl = received_bytes[17];


        //m:s
        final int duration = toInteger(M) * 60 + toInteger(S);
        //speed
        final double speed = (toInteger(h) * 100 + toInteger(l))/10.0;
        //rpm
        final int rpm = toInteger(H) * 100 + toInteger(L);

        int do_not_known1 = toInteger(unused1);
        int do_not_known2 = toInteger(unused2);

        // Distance is in tenths, like speed: dh = 1 and dl = 5 give 105 / 10.0 = 10.5. Calories
        // and pulse are whole numbers, so 1 and 20 give 120.
        final double distance = (toInteger(dh) * 100 + toInteger(dl)) / 10.0;
        final int calories = toInteger(ch) * 100 + toInteger(cl);
        final int pulse = toInteger(ph) * 100 + toInteger(pl);


        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        // Zeroing watt and level clears any values a different device type left in the shared
        // status.
        WorkoutStatus.getInstance().setWatt(0.0);
        WorkoutStatus.getInstance().setLevel(0);


        // An exception from tick is swallowed, so the stored status and the listener callback
        // still go ahead.
        try {
            IBikingHelper.tick(rpm);
        }
        catch (Exception ex) {

        }

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Time, speed, distance and calories are read from IBikingHelper when the
                    // runnable runs, not when the reply was parsed. The last three arguments are a
                    // fixed watt of 0.0, level 0 and state 1.
                    listener.onGetWorkoutStatusResponse(
                            IBikingHelper.getTime(),
                            IBikingHelper.getSpeed(),
                            rpm,
                            IBikingHelper.getDistance(),
                            IBikingHelper.getCalories(),
                            pulse,
                            0.0,
                            0,
                            1);
                }
            });

        }
    }
}
