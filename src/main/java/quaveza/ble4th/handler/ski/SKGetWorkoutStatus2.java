/*
 * Polls the second block of live ski figures. The request holds just the client and meter IDs. The
 * 21-byte reply carries four high/low pairs from decoded index 4, then one resistance-level byte
 * and one workout-state byte. The values are stored in WorkoutStatus and posted to the listener
 * through the same skiWorkoutStateChanged name as SKGetWorkoutStatus, but with six arguments.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetWorkoutStatus2 extends CommandHandler {

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa3 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 21;
    }

    @Override
    public byte getResponseCode() {
        return (byte) (0xb3 & 0xff);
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

        byte lStrokeHi = lBytes[5 - 1];
        byte lStrokeLo = lBytes[6 - 1];
        byte lRPMHi = lBytes[7 - 1];
        byte lRPMLo = lBytes[8 - 1];
        byte lTime500Hi = lBytes[9 - 1];
        byte lTime500Lo = lBytes[10 - 1];
        byte lMeter30MinHi = lBytes[11 - 1];
        byte lMeter30MinLo = lBytes[12 - 1];
        final byte lResistanceLevel = lBytes[13 - 1];
        final byte lWorkoutState = lBytes[14 - 1];

        // Each pair counts its high byte as hundreds, so 1 and 5 give 105 strokes; rpm and time500
        // are built the same way.
        final int stroke = (toInteger(lStrokeHi) * 100 + toInteger(lStrokeLo));
        final int rpm = (toInteger(lRPMHi) * 100 + toInteger(lRPMLo));
        final int time500 = (toInteger(lTime500Hi) * 100 + toInteger(lTime500Lo));
        // This pair is then read in tenths: 12 and 34 give 1234 / 10 = 123.4.
        final double meter30Min = (double) (toInteger(lMeter30MinHi) * 100 + toInteger(lMeter30MinLo)) / 10d;

        WorkoutStatus.getInstance().setSpeed(lMeter30MinHi);
        WorkoutStatus.getInstance().setTime500(time500);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setStroke(stroke);
        WorkoutStatus.getInstance().setLevel(lResistanceLevel);

        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener gets the computed meter30Min, while the level and state bytes
                    // pass through only widened to int.
                    aListener.skiWorkoutStateChanged(stroke, rpm, time500, meter30Min, (int)lResistanceLevel, (int)lWorkoutState);
                }
            });
        }
    }
}
