/*
 * Builds the acknowledge request from the client and meter IDs held in the shared WorkoutStatus
 * singleton. On a 5-byte reply it stores the IDs the device returns and asks the peripheral to
 * prepare its command handlers. Unlike the treadmill commands, this payload is sent without a call
 * to encodeCommandData, and the reply is read without decoding.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Step counter acknowledge command; the response carries the client and meter IDs.
 */
public class SCAckCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA0; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB0;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 5; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
        // Only a reply of exactly 5 bytes updates the IDs. Bytes 2 and 3 become the new client and
        // meter IDs, and later requests read them back in compactRequestData.
        if (bytes.length == 5)
        {
            WorkoutStatus.getInstance().setClientID(bytes[2]);
            WorkoutStatus.getInstance().setMeterID(bytes[3]);

            peripheral.prepareCommandHandler();
        }

        // The listener is told of the reply at any length, even when the IDs were left as they
        // were.
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
