/*
 * Builds the request that sets ten program speed segments and handles its reply.
 * compactRequestData writes the client and meter IDs from the shared WorkoutStatus, then two bytes
 * per segment, and finishes with encodeCommandData and the base class. handleReceivedData only
 * logs the reply and posts onSetProgramResponsed to the listener.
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

public class TMSetProgramSpeed1 extends CommandHandler {
    /**
     * Segment speeds in order, where index i feeds segment i.
     */
    private ArrayList<Number> items = new ArrayList<Number>();

    public TMSetProgramSpeed1() {}
    /**
     * Copies the caller's elements, so later changes to that list do not alter the request.
     */
    public TMSetProgramSpeed1(List<Number> options) { items.addAll(options); }

    public byte getActionCode() { return (byte)0xA6; }
    public byte getResponseCode() { return (byte)0xB6; }
    public int getCommandLength() { return 25; }
    public int getResponseLength() { return 25; }

    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // ten segments, each speed sent as (value * 10) split into hundreds and remainder
        for (int i = 0; i < 10; i++) {
            double value = 0;
            // Segments past the end of the list are sent as zero, and entries beyond the tenth are
            // never read.
            if (items.size() > i)
                value = items.get(i).doubleValue();
            // The cast truncates, so 12.57 gives 125, which is sent as b = 1 and c = 25.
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

        if (listener != null)
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetProgramResponsed();
                }
            });
    }
}
