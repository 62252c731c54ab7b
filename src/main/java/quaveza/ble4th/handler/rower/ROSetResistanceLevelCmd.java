/*
 * Sends a new resistance level to the rower and records the level it confirms. compactRequestData
 * writes the level given to the constructor after the client and meter IDs. That gives a
 * one-byte-longer payload than the get commands, in line with a command length of 6.
 * handleReceivedData takes the level from byte 4 of the decoded reply, stores it as the current
 * level in WorkoutStatus and posts it to the listener.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetResistanceLevelCmd extends CommandHandler {
    /**
     * Stays 0 when the no-argument constructor is used, so such a command asks for level 0.
     */
    private int mResistanceLevel = 0;

    public ROSetResistanceLevelCmd(){

    }

    public ROSetResistanceLevelCmd(int resistanceLevel) {
        this.mResistanceLevel = resistanceLevel;
    }

    @Override
    public Buffer compactRequestData() {
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        this.commandData.writeByte(toByte(mResistanceLevel));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa6;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] received, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received));

        byte[] bytes = decodeCommandBytes(received);

        byte level = bytes[4];

        final int newResistanceLevel = toInteger(level);

        // The stored level is the one the device sends back, not mResistanceLevel, so
        // WorkoutStatus follows the device's answer.
        WorkoutStatus.getInstance().setLevel(newResistanceLevel);

        if(listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse(newResistanceLevel);
                }
            });
        }
    }
}
