/*
 * Describes the 0xA6 direction query: a 4-byte request with an empty payload and a 5-byte reply
 * that handleReceivedData ignores, so no state or listener changes.
 */
package quaveza.ble4th.handler.lateral;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

public class LMGetDirectionCmd extends LMCommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA6;
    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xA6;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
    }
}
