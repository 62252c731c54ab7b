/*
 * Handles the 0xA1 device-information reply. It parses the wheel diameter, a two-byte speed ratio,
 * the watt table and the manual flag, and stores them in the shared WorkoutStatus instance, where
 * LMNotifyWorkoutStatus later reads the speed ratio; no listener is called.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

public class LMGetDeviceInfoCmd extends LMCommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA1;
    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xA1;
    }

    @Override
    public int getResponseLength() {
        return 10;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));

        // Payload fields start at index 3, and the six reads cover indices 3 to 8 of the 10-byte
        // reply.
        int idx = 3;

        int wheelDiameter = toInteger(incomingData[idx++]);
        // Each byte is masked on its own so a signed byte can't sign-extend; for example 0x01 and
        // 0x2C combine to 300.
        int speedRatio1 = incomingData[idx++]<<8 & 0xFF00;
        int speedRatio2 = incomingData[idx++] & 0xFF;
        int wattTable = toInteger(incomingData[idx++]);
        int isManual = toInteger(incomingData[idx++]);
        // EX Func byte, read but not used
        toInteger(incomingData[idx++]);
        // The ratio arrives in hundredths, so 300 becomes 3.0.
        double ratio = (speedRatio1|speedRatio2)/100.0;
        WorkoutStatus.getInstance().setSpeedRatio(ratio);
        WorkoutStatus.getInstance().setWattTable(wattTable);
        WorkoutStatus.getInstance().setIsManual(isManual);
        WorkoutStatus.getInstance().setWheelDiameter(wheelDiameter);
    }
}
