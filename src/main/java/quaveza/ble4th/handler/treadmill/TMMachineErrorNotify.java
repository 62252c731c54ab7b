/*
 * Handles error notifications from the treadmill. It writes no payload of its own, decodes each
 * reply and passes byte 4 of the decoded array to the listener as the error code. Nothing is
 * written to WorkoutStatus.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Treadmill notification carrying a machine error code.
 */
public class TMMachineErrorNotify extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xAE; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBE;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 6; }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        bytes = decodeCommandBytes(bytes);

        final int error;
        // The decoded reply must hold at least five bytes. The code is forwarded as toInteger
        // returns it, with no lookup or filtering.
        error = toInteger(bytes[4]);

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorOccur(error);
                }
            });
        }
    }
}
