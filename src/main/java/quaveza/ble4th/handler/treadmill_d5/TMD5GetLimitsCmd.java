/*
 * Requests the device's speed and level limits and records them in the shared WorkoutStatus
 * singleton. compactRequestData builds the request from the client and meter IDs held in
 * WorkoutStatus. handleReceivedData decodes the 11-byte reply, stores the min and max speed, the
 * level mode and the min and max level, then reports only the max level to the listener.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5GetLimitsCmd extends CommandHandler
{
    @Override
    public byte getActionCode()
    {
        return (byte) 0xA1;
    }

    @Override
    public int getCommandLength()
    {
        return 6;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB1;
    }

    @Override
    public int getResponseLength()
    {
        return 11;
    }

    @Override
    public Buffer compactRequestData()
    {
        // The leading byte equals the number of payload bytes written after it (client ID and
        // meter ID), and the command length of 6 is that count plus 4.
        commandData.writeByte(0x02);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        // The payload begins at index 5 of the decoded frame.
        int fStartSpeed = toInteger(cmd[5]);
        int fStopSpeed = toInteger(cmd[6]);

        int levelMode = toInteger(cmd[7]);
        int fStartLevel = toInteger(cmd[8]);
        int fStopLevel = toInteger(cmd[9]);

        WorkoutStatus.getInstance().setLevelMode(levelMode);
        WorkoutStatus.getInstance().setMinLevel(fStartLevel);
        WorkoutStatus.getInstance().setMaxLevel(fStopLevel);
        // Speeds arrive in tenths, so a raw byte of 125 is stored as 12.5.
        WorkoutStatus.getInstance().setMinSpeed(fStartSpeed / 10.0);
        WorkoutStatus.getInstance().setMaxSpeed(fStopSpeed / 10.0);

        if (listener != null)
        {
            post(() -> listener.onGetMaxResistanceLevelResponse(fStopLevel));
        }
    }

}
