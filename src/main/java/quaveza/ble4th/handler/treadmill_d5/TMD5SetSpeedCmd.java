/*
 * Sends a target treadmill speed and reports the speed the device echoes back. The speed is scaled
 * to tenths and split into two base-100 bytes after the client and meter IDs. The two bytes in the
 * reply are recombined the same way and passed only to a TreadmillWithSpeedInclineControlDelegate
 * listener; nothing is written to WorkoutStatus.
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

public class TMD5SetSpeedCmd extends CommandHandler
{
    private double speed = 0;

    public TMD5SetSpeedCmd()
    {
        bShouldConsume = false;
    }

    public TMD5SetSpeedCmd(double s)
    {
        bShouldConsume = false;
        speed = s;
    }

    @Override
    public byte getActionCode()
    {
        return (byte) 0xA6;
    }

    @Override
    public int getCommandLength()
    {
        return 8;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB6;
    }

    @Override
    public int getResponseLength()
    {
        return 8;
    }

    @Override
    public Buffer compactRequestData()
    {
        // +0.1 keeps floating-point error from truncating, e.g. 10.499999 x 10 + 0.1 => 105.09999 => 105
        double s = (speed * 10) + 0.1;

        // The cast binds before the division, so 12.5 becomes 125.1, then 125, giving p1 = 1 and
        // p2 = 25.
        int p1 = (int) s / 100;
        int p2 = (int) s % 100;

        // Four payload bytes follow: client ID, meter ID, p1 and p2.
        commandData.writeByte(0x04);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        commandData.writeByte(toByte(p1));
        commandData.writeByte(toByte(p2));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);
        byte byteHigh = cmd[5];
        byte byteLow = cmd[6];

        // Reverses the request encoding: bytes 1 and 25 give 125, reported as 12.5.
        double fSpeed = (toInteger(byteHigh) * 100 + toInteger(byteLow)) / 10.0;
        if (listener != null && listener instanceof TreadmillWithSpeedInclineControlDelegate)
        {
            TreadmillWithSpeedInclineControlDelegate delegate = (TreadmillWithSpeedInclineControlDelegate) listener;
            post(() -> delegate.onSetTreadmillSpeedResponse(fSpeed));
        }
    }

}
