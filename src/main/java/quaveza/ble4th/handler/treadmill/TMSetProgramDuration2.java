/*
 * Sends a second program duration table to the treadmill. Its layout matches the first table
 * (client and meter IDs, then ten minute and second byte pairs, encoded before sending), but it
 * goes out under its own action and response codes. Which stages go into it is up to the caller.
 * Any reply is reported as onSetProgramResponsed without being parsed.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Treadmill program durations, second part.
 *
 * 10 stages, each sent as minutes and seconds.
 */
public class TMSetProgramDuration2 extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xAA; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBA;
    }

    @Override
    public int getCommandLength() { return 25; }

    @Override
    public int getResponseLength() { return 25; }

    /**
     * Per-stage durations in seconds, copied from the constructor list. An empty list sends ten
     * stages of minute 0 and second 0.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramDuration2() { }
    public TMSetProgramDuration2(final List<Number> levels) {
        items.addAll(levels);
    }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID

        int duration = 0;
        // Always ten pairs: a list of three durations sends those three and then seven zero pairs,
        // and extra entries are dropped.
        for (int i = 0 ; i < 10 ; i++)
        {
            if (items.size() > i)
                duration = items.get(i).intValue();
            else
                duration = 0;

            // 75 seconds becomes minute 1 and second 15. Negative values truncate toward zero in
            // both parts, so -75 gives -1 and -15.
            int minute = duration / 60;
            int second = duration % 60;

            commandData.writeByte(toByte(minute));
            commandData.writeByte(toByte(second));
        }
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
                    listener.onSetProgramResponsed();
                }
            });
        }
    }
}
