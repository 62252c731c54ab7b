/*
 * Handles the iConsole notification that reports the client and meter IDs. The received frame is
 * decoded first. If its state byte is 3 or 0, the IDs in it are stored in WorkoutStatus and the
 * peripheral prepares its next command. The listener is then told through onAckResponse.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class ICClientIDNotify extends CommandHandler {
    @Override
    public byte getResponseCode() {
        return (byte)0xB7;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        // The length check runs on the raw bytes, but the fields are read from the decoded copy.
        byte[] commands_bytes = decodeCommandBytes(received_bytes);

        if (received_bytes.length==6) {
            byte state = commands_bytes[4];
            // Any other state keeps the old IDs and does not advance the command sequence.
            if (state==0x3 || state==0)
            {
                WorkoutStatus.getInstance().setClientID(commands_bytes[2]);
                WorkoutStatus.getInstance().setMeterID(commands_bytes[3]);
                peripheral.prepareCommandHandler(); //do the next command
            }
        }

        // The acknowledgement is posted whatever the state or length.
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
