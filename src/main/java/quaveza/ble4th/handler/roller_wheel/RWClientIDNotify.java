/*
 * Handles a 6-byte notification from the roller wheel. When its fifth byte is 0xB4, the client and
 * meter IDs in bytes 2 and 3 are saved to WorkoutStatus, where the request builders here read
 * them. The peripheral is then told to prepare its command handler. The listener is acknowledged
 * in either case.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class RWClientIDNotify extends CommandHandler {
    @Override
    public byte getResponseCode() {
        return (byte) 0xB6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Both the length and the marker byte must match. Otherwise the stored IDs stay as they
        // were and only the acknowledgement below is sent.
        if (data.length == 6 && data[4] == (byte) 0xB4) {
            WorkoutStatus.getInstance().setClientID(data[2]);
            WorkoutStatus.getInstance().setMeterID(data[3]);
            peripheral.prepareCommandHandler();
        }

        // Fires whether or not the IDs were accepted.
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
