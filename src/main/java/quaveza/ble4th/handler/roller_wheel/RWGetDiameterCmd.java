/*
 * Reads the wheel diameter and the distance setting from the roller wheel. The request carries
 * only the client and meter IDs. In the reply, the two diameter bytes are divided by 10 to give
 * centimetres and then by 2.54 to give inches. The result is stored in WorkoutStatus together with
 * the distance flag and passed to the listener.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWGetDiameterCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 8;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Bytes 4 and 5 hold the diameter and byte 6 holds the distance flag, inside the 8-byte
        // reply.
        int wheelDiameter = toInteger(data[4], data[5]);
        int distanceFlag = toInteger(data[6]);
        // Only a flag of exactly 1 enables distance; 0 and every other value count as disabled.
        boolean isDistanceEnabled = (distanceFlag == 1);

        // Worked example: a raw value of 660 gives 66.0 cm, and 66.0 / 2.54 ≈ 25.98 inches, which
        // is the value both stored and reported.
        final double diameterInCM = (wheelDiameter / 10.0);
        final double diameterInInch = (diameterInCM / 2.54);
        // Final copies so the posted Runnable can capture them.
        final boolean distanceEnabled = isDistanceEnabled;

        WorkoutStatus.getInstance().setWheelDiameter(diameterInInch);
        WorkoutStatus.getInstance().setDistanceEnabled(isDistanceEnabled);

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetDiameterResponse(diameterInInch, distanceEnabled);
                }
            });
        }
    }
}
