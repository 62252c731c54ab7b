/*
 * Asks an iBiking device for its wheel size and stores the value in WorkoutStatus. The request
 * carries only the stored client and meter IDs. The reply holds the size as two base-100 digits in
 * tenths, which are rebuilt into a double. No listener is called.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBAskWheelCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte)0xa1;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0x0b1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 7;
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
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        // Indexes 4 and 5 are read without a length check, so the reply must hold at least six
        // bytes.
        byte H = received_bytes[4];
        byte L = received_bytes[5];

        // Example: H = 2 and L = 60 give (200 + 60) / 10.0 = 26.0.
        double wheelsize = (toInteger(H) * 100 + toInteger(L)) / 10.0;
        // A zero size keeps the diameter stored before.
        if (wheelsize>0) {
            WorkoutStatus.getInstance().setWheelDiameter(wheelsize);
        }
    }
}
