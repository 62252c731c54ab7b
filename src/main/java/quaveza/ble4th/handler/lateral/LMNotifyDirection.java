/*
 * Matches 5-byte 0xD3 direction notifications. It extends CommandHandler directly rather than
 * LMCommandHandler, builds no request, and its handler discards the data.
 */
package quaveza.ble4th.handler.lateral;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyDirection extends CommandHandler {

    @Override
    public byte getResponseCode() {
        return (byte)0xD3;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
    }
}
