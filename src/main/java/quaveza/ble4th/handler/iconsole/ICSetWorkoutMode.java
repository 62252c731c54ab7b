/*
 * Sets the iConsole workout mode. The mode, chosen at construction, is written as one byte after
 * the client and meter IDs, and the request is then encoded. The decoded reply's fifth byte is
 * stored in WorkoutStatus as the mode in force. No listener is called, so callers learn the result
 * only by reading WorkoutStatus.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutMode extends CommandHandler {

    /**
     * Fixed per instance and defaults to 0 from the no-argument constructor.
     */
    private int mMode = 0;

    @Override
    public byte getActionCode() {
        return (byte)0xA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB3;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    public ICSetWorkoutMode(int mode) {
        mMode = mode;
    }

    public ICSetWorkoutMode() {
        mMode = 0;
    }


    @Override
    public Buffer compactRequestData() {
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // toByte limits the mode to one byte on the wire.
        commandData.writeByte(toByte(mMode));
        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        byte[] commands_bytes = decodeCommandBytes(received_bytes);

        // The mode stored comes from the device reply, not from mMode.
        byte mode = commands_bytes[4];

        // toInteger turns the reply byte into the int that WorkoutStatus takes.
        WorkoutStatus.getInstance().setWorkoutMode(toInteger(mode));
    }
}
