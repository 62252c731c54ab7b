/*
 * Sends the treadmill a key lock value after the stored client and meter IDs, so its request is
 * one byte longer than the two-ID commands. Any reply, whatever it contains, is only logged and
 * then reported to the listener as onWaitForStart.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Treadmill key lock command.
 */
public class TMSetKeyLock extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xAF; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBF;
    }

    @Override
    public int getCommandLength() { return 6; }

    @Override
    public int getResponseLength() { return 6; }

    /**
     * Defaults to 1 for the no-argument constructor. The field is package-visible, so classes in
     * this package can change it before the request is built.
     */
    int mKeyLock = 1;

    public TMSetKeyLock() { mKeyLock = 1; }
    public TMSetKeyLock(int keyLock) { mKeyLock = keyLock; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID
        commandData.writeByte(toByte(mKeyLock));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onWaitForStart();
                }
            });
        }
    }
}
