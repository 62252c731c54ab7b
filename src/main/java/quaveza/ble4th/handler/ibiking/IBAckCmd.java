/*
 * Handles the iBiking acknowledge exchange. compactRequestData writes the stored client and meter
 * IDs after the base command data. handleReceivedData reads the IDs the device returns from a
 * five-byte reply, stores them in the WorkoutStatus singleton and asks the peripheral to prepare
 * its next command. The listener is told of the reply on the posted thread.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBAckCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        // The cast is needed because 0x0a2 is an int literal above 127, so it becomes a negative
        // byte value.
        return (byte)0x0a2;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0x0b2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 19;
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

        // Only a five-byte reply updates the IDs and advances the command sequence; a reply of any
        // other length leaves both untouched.
        if (received_bytes.length==5) {
            WorkoutStatus.getInstance().setClientID(received_bytes[2]);
            WorkoutStatus.getInstance().setMeterID(received_bytes[3]);
            peripheral.prepareCommandHandler(); //do the next command
        }

        // The callback is posted even when the length check failed, so onAckResponse does not
        // prove new IDs were stored.
        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
