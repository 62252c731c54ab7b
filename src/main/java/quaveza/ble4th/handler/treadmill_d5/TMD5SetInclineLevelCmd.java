/*
 * Sends a target incline level to the device and applies the level echoed in its 7-byte reply. The
 * level given to the constructor is written as one byte after the client and meter IDs. The level
 * in the reply is stored as the current level in WorkoutStatus and reported only to listeners that
 * implement TreadmillWithSpeedInclineControlDelegate.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.delegate.TreadmillWithSpeedInclineControlDelegate;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetInclineLevelCmd extends CommandHandler
{
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int inclineLevel = 0;

    public TMD5SetInclineLevelCmd()
    {
        bShouldConsume = false;
    }

    public TMD5SetInclineLevelCmd(int level)
    {
        bShouldConsume = false;
        inclineLevel = level;
    }

    @Override
    public byte getActionCode()
    {
        return (byte) 0xA8;
    }

    @Override
    public int getCommandLength()
    {
        return 7;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB8;
    }

    @Override
    public int getResponseLength()
    {
        return 7;
    }

    @Override
    public Buffer compactRequestData()
    {
        // This is the count of bytes that follow: client ID, meter ID and the level.
        commandData.writeByte(0x03);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        commandData.writeByte(toByte(inclineLevel));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        int fLevel = toInteger(cmd[5]);
        WorkoutStatus.getInstance().setLevel(fLevel);

        // Other listeners get no callback, but the level is still stored above.
        if (listener != null && listener instanceof TreadmillWithSpeedInclineControlDelegate)
        {
            TreadmillWithSpeedInclineControlDelegate delegate = (TreadmillWithSpeedInclineControlDelegate) listener;
            post(() -> delegate.onSetTreadmillInclineResponse(fLevel));
        }
    }

}
