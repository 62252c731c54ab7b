/*
 * Builds a watt-setting request for the OX30 bike. The target watts given to the constructor are
 * scaled and split into two bytes, which are written after the client and meter IDs held in
 * WorkoutStatus, then encoded and handed to the base class. Replies are only logged: no listener
 * callback fires and no state changes.
 */
package quaveza.ble4th.handler.ox30_bike;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class OX30BikeSetWattCmd extends CommandHandler {

    /**
     * Target watts; stays zero when the no-argument constructor is used.
     */
    private double mWatt = 0.0;

    public OX30BikeSetWattCmd () {}
    public OX30BikeSetWattCmd(double watt) { mWatt = watt; }

    @Override
    public byte getActionCode() {
        return (byte) 0xA8;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB8;
    }

    @Override
    public int getCommandLength() {
        return 7;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }

    @Override
    public Buffer compactRequestData() {
        // The value is scaled by 10 and then split at 100. For 123.4 W this gives 1234, so the
        // first byte is 12 and the second is 34. The int cast truncates, so 123.45 W also gives
        // 1234.
        int wattInteger = (int) (mWatt * 10) / 100;
        int wattDecimal = (int) (mWatt * 10) % 100;
        // The client and meter IDs come from the shared WorkoutStatus, so they must already be set
        // before this request is built.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(wattInteger));
        commandData.writeByte(toByte(wattDecimal));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
    }

}
