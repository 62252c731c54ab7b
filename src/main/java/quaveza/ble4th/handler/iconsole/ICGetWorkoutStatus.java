/*
 * Polls an iConsole device for a workout snapshot. The decoded reply yields duration, speed, rpm,
 * distance, calories, pulse, watt, resistance level and a run state. Each two-byte field is
 * rebuilt from base-100 digits, and the results are written to WorkoutStatus before the listener
 * is posted. Compared with the iBiking reply, this one adds watt, level and state and has no
 * filler bytes.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICGetWorkoutStatus extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte)0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 21;
    }

    @Override
    public Buffer compactRequestData() {
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        // The fields below come from fixed offsets 4 to 19 of the decoded bytes, so the decoded
        // reply must hold at least 20 of them.
        byte[] commands_bytes = decodeCommandBytes(received_bytes);

        // Example: M = 12 and S = 5 give 12 * 60 + 5 = 725 seconds.
        byte M = commands_bytes[4];
        byte S = commands_bytes[5];
        // Speed is in tenths (h = 3 and l = 2 give 30.2), and rpm is whole (H = 0 and L = 75 give
        // 75).
        byte h = commands_bytes[6];
        byte l = commands_bytes[7];
        byte H = commands_bytes[8];
        byte L = commands_bytes[9];
        byte dh = commands_bytes[10];
        byte dl = commands_bytes[11];
        byte ch = commands_bytes[12];
        byte cl = commands_bytes[13];
        byte ph = commands_bytes[14];
        byte pl = commands_bytes[15];
        byte wh = commands_bytes[16];
        byte wl = commands_bytes[17];
        byte resistancelevel = commands_bytes[18];
        byte state = commands_bytes[19];


        //m:s
        final int duration = toInteger(M) * 60 + toInteger(S);
        //speed
        final double speed = (toInteger(h) * 100 + toInteger(l))/10.0;
        //rpm
        final int rpm = toInteger(H) * 100 + toInteger(L);

        final double distance = (toInteger(dh) * 100 + toInteger(dl)) / 10.0;
        final int calories = toInteger(ch) * 100 + toInteger(cl);
        final int pulse = toInteger(ph) * 100 + toInteger(pl);
        // Watt is in tenths like distance: wh = 1 and wl = 50 give 150 / 10.0 = 15.0.
        final double watt = (toInteger(wh) * 100 + toInteger(wl)) / 10.0;
        // Level takes the byte directly instead of going through toInteger, so it keeps Java's
        // signed byte value.
        final int level = resistancelevel;

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLevel(level);

        int tmpstate = 0;
        //states other than 0, 1 and 2 are reported as 0
        switch (state)
        {
            case 0:
                tmpstate = 0;
                break;
            case 1:
                tmpstate = 1;
                break;
            case 2:
                tmpstate = 2;
                break;
        }
        final int final_state = tmpstate;

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Duration, distance and calories are read back from WorkoutStatus when the
                    // runnable runs, so a later poll may already have replaced them. The other
                    // values are the ones captured here.
                    listener.onGetWorkoutStatusResponse(
                            WorkoutStatus.getInstance().getDuration(),
                            speed,
                            rpm,
                            WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            watt,
                            level,
                            final_state);
                }
            });

        }
    }


}
