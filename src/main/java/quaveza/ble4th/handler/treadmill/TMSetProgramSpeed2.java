/*
 * Does the same request and reply handling as TMSetProgramSpeed1, but under action code 0xA7 and
 * response code 0xB7, so it carries another block of ten speed segments. Client and meter IDs come
 * from WorkoutStatus and the segments follow as byte pairs. The reply leads to
 * onSetProgramResponsed through post.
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

import okio.Buffer;

public class TMSetProgramSpeed2 extends CommandHandler {
    /**
     * Segment speeds read by position, so a shorter list leaves the trailing segments at zero.
     */
    private ArrayList<Number> items = new ArrayList<Number>();

    public TMSetProgramSpeed2() {}
    /**
     * Takes a copy of the given numbers, so the caller's list stays independent.
     */
    public TMSetProgramSpeed2(List<Number> options) { items.addAll(options); }

    public byte getActionCode() { return (byte)0xA7; }
    public byte getResponseCode() { return (byte)0xB7; }
    public int getCommandLength() { return 25; }
    public int getResponseLength() { return 25; }

    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // ten segments, each speed sent as (value * 10) split into hundreds and remainder
        for (int i = 0; i < 10; i++) {
            double value = 0;
            // Only the first ten entries are used.
            if (items.size() > i)
                value = items.get(i).doubleValue();
            // Speed is sent in tenths, so 8.0 becomes 80 (sent as 0 and 80) and 15.5 becomes 155
            // (sent as 1 and 55).
            int a = (int)(value * 10);
            int b = a / 100;
            int c = a % 100;
            commandData.writeByte(toByte(b));
            commandData.writeByte(toByte(c));
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    public void handleReceivedData(final byte[] dataRead, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(dataRead));

        // The reply content is logged but not parsed, and with a null listener nothing is
        // notified.
        if (listener != null)
            post(new Runnable() {
            @Override
            public void run() {
                listener.onSetProgramResponsed();
            }
        });
    }
}
