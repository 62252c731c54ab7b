/*
 * Sends the workout mode with the user's age, sex, height and weight, and stores the mode the
 * device returns. The profile values are copied from WorkoutStatus in the constructor, so later
 * changes there do not reach a command that is already built. The decoded reply byte at index 4
 * goes to WorkoutStatus.setWorkoutMode, and no listener callback is made.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutMode extends CommandHandler {
    /**
     * With the no-argument constructor, this field and the profile fields all stay 0.
     */
    private int mMode = 0;
    private int mAge = 0;
    private int mSex = 0;
    private int mHeight = 0;
    private int mWeight = 0;

    public TMSetWorkoutMode() {}
    public TMSetWorkoutMode(int mode) {
        mMode = mode;

        mAge = WorkoutStatus.getInstance().getAge();
        mSex = WorkoutStatus.getInstance().getSex();
        mHeight = WorkoutStatus.getInstance().getHeight();
        mWeight = WorkoutStatus.getInstance().getWeight();
    }

    public byte getActionCode() { return (byte)0xA3; }
    public byte getResponseCode() { return (byte)0xB3; }
    public int getCommandLength() { return 12; }
    public int getResponseLength() { return 12; }

    public Buffer compactRequestData() {
        // height and weight are each sent as hundreds and remainder
        int a = mHeight / 100;
        // Height 175 gives a = 1 and b = 75, and weight 68 gives c = 0 and d = 68.
        int b = mHeight % 100;
        int c = mWeight / 100;
        int d = mWeight % 100;
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // After the IDs the byte order is mode, age, sex, the height pair and the weight pair.
        commandData.writeByte(toByte(mMode));
        commandData.writeByte(toByte(mAge));
        commandData.writeByte(toByte(mSex));
        commandData.writeByte(toByte(a));
        commandData.writeByte(toByte(b));
        commandData.writeByte(toByte(c));
        commandData.writeByte(toByte(d));

        encodeCommandData();
        return super.compactRequestData();
    }

    public void handleReceivedData(byte[] dataRead, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(dataRead));

        byte[] resultRead = decodeCommandBytes(dataRead);

        // Index 4 of the decoded reply holds the mode now in effect.
        int result = toInteger(resultRead[4]);

        WorkoutStatus.getInstance().setWorkoutMode(result);
    }
}
