/*
 * Polls the device for a snapshot of the running workout. The five-byte request carries the client
 * and meter IDs. The 21-byte reply is decoded into duration, speed, cadence, distance, calories,
 * power, pulse, level and a run state. Each value is written into the WorkoutStatus singleton, and
 * the listener then receives them on the shared handler.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCGetWorkoutStatus extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xa2;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb2;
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
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);

        // After decoding, bytes 4 through 18 hold the fields as digit pairs in base 100 or base
        // 60. Every byte is read unsigned except the level.
        byte hourHex = decoded_datas[4];
        byte minuteHex = decoded_datas[5];

        byte kmh100Hex = decoded_datas[6];
        byte kmh010Hex = decoded_datas[7];

        byte pace60Hex = decoded_datas[8];
        byte pace01Hex = decoded_datas[9];

        byte kmc100Hex = decoded_datas[10];
        byte kmc010Hex = decoded_datas[11];

        byte cal100Hex = decoded_datas[12];
        byte cal001Hex = decoded_datas[13];

        byte watt100Hex = decoded_datas[14];
        byte watt010Hex = decoded_datas[15];

        byte pulseHex = decoded_datas[16];
        byte levelHex = decoded_datas[17];
        byte workoutHex = decoded_datas[18];

        int hour = this.toInteger(hourHex);
        int minute = this.toInteger(minuteHex);
        // Hours and minutes become total minutes: 1 and 25 give 85.
        int duration = (hour * 60) + minute;

        int kmh100 = this.toInteger(kmh100Hex);
        int kmh010 = this.toInteger(kmh010Hex);
        // The hundreds byte is multiplied by 100 and added to the rest, in tenths: 0 and 85 give
        // 8.5.
        double speed = (double) (kmh100 * 100 + kmh010) / 10.0;

        int pace60 = this.toInteger(pace60Hex) * 60;
        int pace01 = this.toInteger(pace01Hex);
        // The first byte counts sixties: 5 and 30 give 330.
        int rpm = pace60 + pace01;

        int kmc100 = this.toInteger(kmc100Hex) * 100;
        int kmc010 = this.toInteger(kmc010Hex);
        // Uses the same tenths scheme as speed: 1 and 23 give 12.3.
        double distance = (double) (kmc100 + kmc010) / 10.0;

        int cal100 = this.toInteger(cal100Hex) * 100;
        int cal001 = this.toInteger(cal001Hex);
        // The first byte counts hundreds: 2 and 15 give 215.
        int calories = cal100 + cal001;

        int watt100 = this.toInteger(watt100Hex) * 100;
        int watt10 = this.toInteger(watt010Hex);
        // Tenths again: 1 and 50 give 15.0.
        double watt = (double) (watt100 + watt10) / 10.0;

        // pulse is taken as an unsigned byte and level as a signed byte
        final int pulse = pulseHex & 0xff;
        // A decoded 0xFF therefore yields -1.
        final int level = levelHex;

        int wk = this.toInteger(workoutHex);
        // Only 1 and 2 pass through unchanged; any other workout byte maps to state 0.
        int state = 0;
        if (wk == 2) {
            state = 2;
        }
        else if (wk == 1) {
            state = 1;
        }

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLevel(level);

        if (listener != null) {
            final int finalState = state;
            post(new Runnable() {
                public void run() {
                    // Duration, distance and calories are re-read from WorkoutStatus when the
                    // runnable runs, so the listener sees any later update stored before then. The
                    // other arguments are the values captured here.
                    listener.onGetWorkoutStatusResponse(
                            WorkoutStatus.getInstance().getDuration(),
                            speed,
                            rpm,
                            WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            watt,
                            level,
                            finalState);
                }
            });
        }
    }
}
