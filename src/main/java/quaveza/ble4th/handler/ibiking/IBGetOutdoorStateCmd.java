/*
 * Sends the iBiking outdoor-state request with the stored client and meter IDs. handleReceivedData
 * logs the reply in hex. It writes nothing to WorkoutStatus, calls no listener and does not
 * advance the peripheral, so the caller sees no result beyond the log line.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBGetOutdoorStateCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        // The action and response codes differ only in the high nibble, a pattern the other
        // handlers here share.
        return  (byte)0xa4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0x0b4;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    /**
     * The body is only the two ID bytes; the base class adds the rest of the frame.
     */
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

        if (received_bytes.length==6) {
            boolean rpm = received_bytes[4]!=0;
        }
    }
}
