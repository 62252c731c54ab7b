/*
 * Sets the resistance level on an iConsole device. The level, chosen at construction, is sent
 * after the client and meter IDs and then encoded. The decoded reply's fifth byte is taken as the
 * level now in force; it is stored in WorkoutStatus and passed to the listener.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetResistanceLevelCmd extends CommandHandler {

    /**
     * The level is fixed per instance, so changing it means building a new command. The
     * no-argument constructor leaves it at 0.
     */
    private int mResistanceLevel = 0;

    @Override
    public byte getActionCode() {
        return (byte)0xA6;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB6;
    }

    @Override
    public int getCommandLength() {
        // One byte longer than the five-byte requests, which matches the extra level byte written
        // below.
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // The level is squeezed into one byte by toByte, so values beyond a byte's range cannot
        // reach the device as given.
        commandData.writeByte(toByte(mResistanceLevel));
        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        byte[] commands_bytes = decodeCommandBytes(received_bytes);
        // The stored level comes from the device's reply rather than from mResistanceLevel, so a
        // level the device adjusts is what the app sees.
        byte resistance_levelb = commands_bytes[4];
        final int resistance_level = toInteger(resistance_levelb);

        WorkoutStatus.getInstance().setLevel(resistance_level);

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse(resistance_level);
                }
            });

        }
    }

    public ICSetResistanceLevelCmd(int resistance_level) {
        mResistanceLevel = resistance_level;
    }

    public ICSetResistanceLevelCmd() {
        mResistanceLevel = 0;
    }
}
