/*
 * Sends the treadmill a program incline table: the stored client and meter IDs followed by twenty
 * stage levels of one byte each, encoded before sending. The payload has the same length as each
 * duration table, two ID bytes plus twenty data bytes. Any reply is reported as
 * onSetProgramResponsed without being parsed.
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
 * Treadmill program incline levels, 20 stages of one byte each.
 */
public class TMSetProgramIncline extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA8; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB8;
    }

    @Override
    public int getCommandLength() { return 25; }

    @Override
    public int getResponseLength() { return 25; }

    /**
     * Stage levels copied from the constructor list. The no-argument constructor leaves it empty,
     * which sends twenty zero levels.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramIncline() { }
    public TMSetProgramIncline(final List<Number> levels) {
        items.addAll(levels);
    }

    @Override
    public okio.Buffer compactRequestData() {
        int level = 0;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID
        // Exactly twenty bytes follow the IDs. A list of five levels sends those five and then
        // fifteen zeros, and entries past the twentieth are ignored. Each value is narrowed
        // through toByte.
        for (int i = 0 ; i < 20 ; i++)
        {
            if (items.size() > i)
                level = items.get(i).intValue();
            else
                level = 0;

            commandData.writeByte(toByte(level));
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
