/*
 * Polls the rower for its live workout figures and folds them into the shared WorkoutStatus.
 * compactRequestData sends only the client and meter IDs. handleReceivedData decodes the 23-byte
 * reply, rebuilds each figure from its byte pair, and adds only the distance gained since the last
 * poll to the stored total. It then posts the figures to the listener. Distance accumulation
 * depends on the static latestDistance, so replies must be handled one after another.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROGetWorkoutStatusCmd extends CommandHandler {
    /**
     * The raw distance from the previous reply; it is static, so every instance of this command
     * shares it across polls.
     */
    static double latestDistance;

    @Override
    public Buffer compactRequestData() {
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb2;
    }

    @Override
    public int getResponseLength() {
        return 23;
    }

    @Override
    public void handleReceivedData(byte[] received, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received));

        byte[] bytes = decodeCommandBytes(received);

        byte minute = bytes[4];
        byte second = bytes[5];
        byte stroke1 = bytes[6];
        byte stroke2 = bytes[7];
        byte spm1 = bytes[8];
        byte spm2 = bytes[9];
        byte distance1 = bytes[10];
        byte distance2 = bytes[11];
        byte calories1 =  bytes[12];
        byte calories2 =  bytes[13];
        byte pulse1 = bytes[14];
        byte pulse2 = bytes[15];
        byte watt1 = bytes[16];
        byte watt2 = bytes[17];
        byte time50001 = bytes[18];
        byte time50002 = bytes[19];
        byte resistance = bytes[20];
        byte workoutState = bytes[21];

        // Time fields are minutes and seconds in base 60: minute 2 and second 5 give 125 s.
        final int durationInSecond = toInteger(minute)*60 + toInteger(second);
        // Other pairs are base-100 digits, high byte times 100 plus low byte: stroke bytes 3 and
        // 25 give 325.
        final int stroke = toInteger(stroke1)*100 + toInteger(stroke2);
        final int spm = toInteger(spm1)*100 + toInteger(spm2);
        // The base-100 distance count is divided by 1000.0: bytes 1 and 50 give 150 / 1000.0 =
        // 0.15.
        final double distance = (toInteger(distance1)*100 + toInteger(distance2))/1000.0;
        final int calories = toInteger(calories1)*100 + toInteger(calories2);
        final int pulse = toInteger(pulse1)*100 + toInteger(pulse2);
        final double watt = toInteger(watt1)*100 + toInteger(watt2);
        final int time500 = toInteger(time50001)*60+toInteger(time50002);

        // a smaller reported distance means the device counter restarted
        if(distance < latestDistance) {
            latestDistance = 0;
        }

        double totalDistance = 0.0;
        // Only the gain since the last reply is added to the stored total: stored 1.0,
        // latestDistance 0.15 and new 0.20 give 1.05. After a reset latestDistance is 0, so the
        // whole new reading is added.
        totalDistance = WorkoutStatus.getInstance().getDistance() + (distance - latestDistance);
        latestDistance = distance;

        WorkoutStatus.getInstance().setDuration(durationInSecond);
        // Stroke count is stored through setSpeed and strokes per minute through setRPM. The
        // resistance byte goes to setLevel as it is, without toInteger.
        WorkoutStatus.getInstance().setSpeed(stroke);
        WorkoutStatus.getInstance().setRPM(spm);
        WorkoutStatus.getInstance().setDistance(totalDistance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLevel(resistance);

        // A state byte of exactly 1 maps to 1; any other value, including 2 or 3, is reported as
        // 0.
        final int state = workoutState == 1?1:0;

        if(listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Duration, distance and calories are read back from WorkoutStatus when the
                    // task runs. The other values are the ones decoded in this call.
                    listener.onGetRowerWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                            stroke,
                            spm,
                            WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            watt,
                            time500,
                            resistance,
                            state);
                }
            });
        }
    }
}
