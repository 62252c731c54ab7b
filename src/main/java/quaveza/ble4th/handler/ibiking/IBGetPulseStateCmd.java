/*
 * Asks an iBiking device whether it has a pulse sensor. The request carries the stored client and
 * meter IDs. A six-byte reply sets the shared iBiking pulse flag in WorkoutStatus from its fifth
 * byte. No listener is called.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBGetPulseStateCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte)0x0a5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0x0b5;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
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

        // Replies of other lengths leave the flag as it was.
        if (received_bytes.length==6) {
            // Masking with 0xff reads the byte as unsigned. Without it, 0x80 would be -128 and
            // fail the test below.
            int number = received_bytes[4] & 0xff;
            boolean rpm = number>0;
            WorkoutStatus.getInstance().setIBikingHasPulse(rpm);
        }
    }
}
