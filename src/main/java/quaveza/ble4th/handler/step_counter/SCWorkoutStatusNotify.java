/*
 * Handles step-count notifications from the step counter. It writes no request payload of its own,
 * and for each reply it combines bytes 3 and 4 into one count that it posts to the listener. The
 * count is not stored in WorkoutStatus.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Step counter notification carrying the current step count.
 */
public class SCWorkoutStatusNotify extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA3; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 6; }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        // The reply must hold at least five bytes. The two-argument form of toInteger decides how
        // the pair is combined.
        final int count = toInteger(bytes[3], bytes[4]);

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetStepCountNotify(count);
                }
            });
        }
    }
}
