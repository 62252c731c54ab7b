/*
 * Decodes a machine-error frame from the device and forwards its error code to the listener. It
 * builds no request of its own and touches no shared workout state.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class TMD5MachineErrorNotify extends CommandHandler
{
    @Override
    public byte getActionCode()
    {
        return (byte) 0xAE;
    }

    @Override
    public int getCommandLength()
    {
        return 5;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xBE;
    }

    @Override
    public int getResponseLength()
    {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        // Unlike the other replies, the single payload byte sits at index 4 of the decoded frame.
        int errorCode = toInteger(cmd[4]);

        if (listener != null)
        {
            post(() -> listener.onErrorOccur(errorCode));
        }
    }

}
