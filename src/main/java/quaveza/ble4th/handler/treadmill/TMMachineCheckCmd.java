/*
 * Sends the treadmill a machine check carrying the stored client and meter IDs, encoded like the
 * other treadmill requests. When the decoded reply is exactly five bytes, its bytes 2 and 3
 * replace the stored IDs and the peripheral is told to prepare its command handlers. The listener
 * then gets the same acknowledge callback used by the step counter handshake.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Treadmill machine check command; a 5-byte response carries the client and meter IDs.
 */
public class TMMachineCheckCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xAB; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBB;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 6; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        bytes = decodeCommandBytes(bytes);
        // The length test runs on the decoded array. Any other decoded length leaves the stored
        // IDs unchanged and skips prepareCommandHandler, but the listener is still notified.
        if (bytes.length == 5)
        {
            WorkoutStatus.getInstance().setClientID(bytes[2]);
            WorkoutStatus.getInstance().setMeterID(bytes[3]);

            peripheral.prepareCommandHandler();
        }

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
