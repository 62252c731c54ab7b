/*
 * Asks the step counter for a total reset by sending machine ID 1 and a flag byte of 1. The reply
 * is logged and its byte 3 is read, but no shared state or listener is touched.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Step counter total reset command.
 */
public class SCTotalResetCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA2; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 5; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(toByte(1));   //Machine ID
        // The flag is always 1, since no constructor lets a caller pick another value.
        commandData.writeByte(toByte(1));   //Boolean

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        int reset = toInteger(bytes[3]);
    }
}
