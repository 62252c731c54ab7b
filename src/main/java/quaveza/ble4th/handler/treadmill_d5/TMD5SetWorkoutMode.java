/*
 * Sends a workout mode number to the device and stores the mode the device echoes back in
 * WorkoutStatus. The request is the client and meter IDs followed by the mode as one byte. The
 * mode at index 5 of the reply is stored without any listener callback.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetWorkoutMode extends CommandHandler
{
    /**
     * Mode sent by compactRequestData, which is 0 unless given to the constructor.
     */
    private int mMode = 0;

    private int mAge = 0;
    private int mSex = 0;
    private int mHeight = 0;
    private int mWeight = 0;

    public TMD5SetWorkoutMode()
    {
    }

    public TMD5SetWorkoutMode(int mode)
    {
        mMode = mode;
    }

    @Override
    public byte getActionCode()
    {
        return (byte) 0xA3;
    }

    @Override
    public int getCommandLength()
    {
        return 7;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB3;
    }

    @Override
    public int getResponseLength()
    {
        return 7;
    }

    @Override
    public Buffer compactRequestData()
    {
        commandData.writeByte(0x03);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        commandData.writeByte(toByte(mMode));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        int mode = toInteger(cmd[5]);
        // No listener is notified, so callers see the result only through WorkoutStatus.
        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }

}
