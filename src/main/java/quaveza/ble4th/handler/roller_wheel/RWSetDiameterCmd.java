/*
 * Writes a new wheel diameter to the roller wheel. The constructor stores the diameter,
 * multiplying it by 2.54 when is_css is true. The request sends that value in tenths, as two bytes
 * after the client and meter IDs. The diameter echoed in the reply is converted to inches and
 * stored in WorkoutStatus, without notifying the listener.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetDiameterCmd extends CommandHandler {

    /**
     * Stays 0.0 with the no-argument constructor, so such a request sends a diameter of zero.
     */
    private double mDiameterInCM = 0.0;

    public RWSetDiameterCmd() {
    }

    public RWSetDiameterCmd(double diameterInCm, boolean is_css) {
        if (is_css)
            mDiameterInCM = diameterInCm * 2.54;
        else
            mDiameterInCM = diameterInCm;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getCommandLength() {
        return 7;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }

    @Override
    public Buffer compactRequestData() {
        // Example: 66.04 becomes 660 after truncation, so the high byte is 0x02 and the low byte
        // is 0x94. Values above 65535 lose their upper bits because only two bytes are written.
        int diameterValue = (int) (mDiameterInCM * 10);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte((diameterValue >> 8) & 0xFF));
        commandData.writeByte(toByte((diameterValue) & 0xFF));
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        // A returned 660 gives 660 / 10 / 2.54 ≈ 25.98 inches.
        int wheelDiameter = toInteger(data[4], data[5]);
        // the device reports the diameter in tenths of a centimetre
        double diameterInInch =  (wheelDiameter / 10.0 / 2.54);
        WorkoutStatus.getInstance().setWheelDiameter(diameterInInch);
    }
}
