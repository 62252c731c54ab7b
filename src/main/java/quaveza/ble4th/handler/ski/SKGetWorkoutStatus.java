/*
 * Polls the machine for the first block of live workout figures. The request carries only the
 * client and meter IDs. The 15-byte reply holds five high/low byte pairs at decoded indexes 4 to
 * 13, which are combined into duration, distance, calories, pulse and watt. These are stored in
 * the WorkoutStatus singleton and then posted to the listener.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetWorkoutStatus extends CommandHandler {

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa2 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 15;
    }

    @Override
    public byte getResponseCode() {
        return (byte) (0xb2 & 0xff);
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] aData, BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);
        byte lDurationHi = lBytes[5 - 1];
        byte lDurationLo = lBytes[6 - 1];
        byte lDistanceHi = lBytes[7 - 1];
        byte lDistanceLo = lBytes[8 - 1];
        byte lCaloriesHi = lBytes[9 - 1];
        byte lCaloriesLo = lBytes[10 - 1];
        byte lPulseHi = lBytes[11 - 1];
        byte lPulseLo = lBytes[12 - 1];
        byte lWattHi = lBytes[13 - 1];
        byte lWattLo = lBytes[14 - 1];

        // Pairs are decimal rather than binary, with the high byte counting hundreds: if toInteger
        // gives 1 and 20, pulse is 1 * 100 + 20 = 120. Watt and calories follow the same rule.
        final int pulse = (toInteger(lPulseHi) * 100 + toInteger(lPulseLo));
        final int watt = (toInteger(lWattHi) * 100 + toInteger(lWattLo));
        // Duration weighs its high byte by 60 instead, so 2 and 30 give 2 * 60 + 30 = 150.
        final int duration = (toInteger(lDurationHi) * 60 + toInteger(lDurationLo));
        // Distance is read in hundredths: 3 and 45 give 345 / 100 = 3.45. This is the inverse of
        // the split SKSetWorkoutParam uses for the target distance.
        final double distance = (double) (toInteger(lDistanceHi) * 100 + toInteger(lDistanceLo)) / 100d;
        final int calories = (toInteger(lCaloriesHi) * 100 + toInteger(lCaloriesLo));

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);

        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Duration, distance and calories are read back from the singleton when the
                    // runnable runs, not taken from the locals. If a later reply updates
                    // WorkoutStatus first, the listener sees those newer values. Calories is cast
                    // to int for the callback.
                    aListener.skiWorkoutStateChanged(
                            WorkoutStatus.getInstance().getDuration(),
                            WorkoutStatus.getInstance().getDistance(),
                            (int)WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            watt);
                }
            });
        }
    }
}
